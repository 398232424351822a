/*
 * Follows one user on behalf of another in the background. On success it also adds the followed
 * user, built from the id and name given to the constructor, to the local mention-friend list kept
 * by MentionFriendService. followUser returns null on success and an error code otherwise.
 * onPostExecute shows a long success toast or a short error toast, then calls the optional
 * delegate's executeSuccess or executeFail. No onPreExecute callback is made.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.MentionFriendService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;

/**
 * 此类用于执行关注用户的后台任务
 *
 */
public class FollowUserAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * Id of the user doing the following; also the owner of the local mention list that receives
     * the new entry.
     */
    private long userId;
    /**
     * Id of the user being followed; it becomes the id of the cached userInfo.
     */
    private long attentionUserId;
    private Context context;
    private UserService userService;
    /**
     * Built in the constructor from attentionUserId and the passed name, and stored locally only
     * after a successful follow.
     */
    private UserInfoModel userInfo;
    private MCResource resource;

    private TaskExecuteDelegate taskExecuteDelegate;

    //@mention列表缓存类
    private MentionFriendService mentionFriendService;

    // 构造方法，初始化基本信息
    public FollowUserAsyncTask(Context context, long userId, long attentionUserId,
                               String attentionUserName) {
        this.context = context;
        resource = MCResource.getInstance(context);
        this.userId = userId;
        this.attentionUserId = attentionUserId;

        userService = new UserServiceImpl(context);

        mentionFriendService = new MentionFriendServiceImpl(context);
        userInfo = new UserInfoModel();
        userInfo.setUserId(attentionUserId);
        userInfo.setNickname(attentionUserName);
    }

    @Override
    protected String doInBackground(Void... params) {
        // 字符串resultCode为空值，则表示关注成功
        String resultCode = userService.followUser(userId, attentionUserId);
        // The local list is updated only after the server call succeeds, and still on the
        // background thread, so a failed follow leaves it unchanged.
        if (resultCode == null) {
            mentionFriendService.addLocalForumMentionFriend(userId, userInfo);
        }

        // The same code is handed to onPostExecute, where null again means success.
        return resultCode;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Success gets a long toast, while failure uses a short one.
        if (result == null) {
            Toast.makeText(context, resource.getStringId("mc_forum_follow_succ"),
                    Toast.LENGTH_LONG).show();
            if (taskExecuteDelegate != null) {
                taskExecuteDelegate.executeSuccess();
            }
        } else {
            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, result),
                    Toast.LENGTH_SHORT).show();
            if (taskExecuteDelegate != null) {
                taskExecuteDelegate.executeFail();
            }
        }
    }

    public TaskExecuteDelegate getTaskExecuteDelegate() {
        return taskExecuteDelegate;
    }

    public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
        this.taskExecuteDelegate = taskExecuteDelegate;
    }


}
