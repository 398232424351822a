package com.brasanix.base.msg.activity.fragment;

import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.observer.ObserverHelper;

import java.util.List;

/**
 * Lists the notices of replies to the logged-in user's posts, fetched since the stored reply time
 * for that user.
 */
public class CommentMessage1Fragment extends BaseAtComment1Fragment {

    @Override
    protected void initData() {
        super.initData();
        // The ad slot comes from a string resource; a non-numeric value throws here.
        adTopPosition = Integer.valueOf(resource.getString("mc_forum_comment_list_position"));
    }

    @Override
    protected List<PostsNoticeModel> getPostsNoticeList() {
        // Only notices since the stored reply time of the current user are fetched.
        return postsService.getReplyPostsNoticeList(page, pageSize,
                sharedPreferencesDB.getReplyLastTime(sharedPreferencesDB.getUserId()));
    }

    @Override
    protected void changeCount(List<PostsNoticeModel> result) {
        // Called with a non-empty, error-free first page: the newest reply becomes the last one
        // seen and the unread count goes to 0.
        sharedPreferencesDB.setReplyLastModel(result.get(0).getReplyDate(), 0, sharedPreferencesDB.getUserId());
        // Keeps the stored reply time and sets the unread count to 0.
        sharedPreferencesDB.setReplyModel(sharedPreferencesDB.getReplyTime(sharedPreferencesDB.getUserId()), 0, sharedPreferencesDB.getUserId());
        // Observers get the count 0 for this user.
        ObserverHelper.getInstance().getActivityObservable().updateMsgNum(activity, 2, 0, sharedPreferencesDB.getUserId());
    }
}
