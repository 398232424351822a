/*
 * Lets the user pick someone to mention. A background task fetches the current user's
 * mention-friend list, and the result is merged with the users passed in through the intent's
 * "postsUserList" extra. initData fills userInfoModels from that extra, and initViews starts the
 * task. onPostExecute then rebuilds userInfoModels as fetched friends, a marker entry and the
 * intent users, in that order, and only then attaches the adapter. A tapped row is handed to the
 * listener held by MentionFriendReturnDelegate before the activity finishes.
 */
package com.brasanix.base.person.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.adapter.MetionFriendAdapter;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.person.activity.task.MentionFriendReturnDelegate;
import com.brasanix.forum.android.db.MentionFriendDBUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.MentionFriendService;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MentionFriendActivity extends BaseFragmentActivity {
    private Button backBtn;
    private ListView metionFriedtList;
    private TextView noMEntionFriendText;

    private List<UserInfoModel> postsUserList;

    private MetionFriendAdapter metionFriendAdapter;
    /**
     * Backing list for both the adapter and the item-click lookup. It starts as the intent users,
     * and onPostExecute replaces it with the same list it gives the adapter, so click positions
     * match the rows shown.
     */
    private List<UserInfoModel> userInfoModels;

    private long currentUserId;
    private ProgressDialog loadFriendDialog;
    private ObtainMetionFriendsTask obtainMetionFriendsTask;
    private MentionFriendService mentionFriendservice;

    @Override
    protected void initData() {
        postsUserList = new ArrayList<UserInfoModel>();
        mentionFriendservice = new MentionFriendServiceImpl(this);
        userInfoModels = new ArrayList<UserInfoModel>();
        metionFriendAdapter = new MetionFriendAdapter(this, userInfoModels);
        currentUserId = new UserServiceImpl(this).getLoginUserId();

        // Created up front so loadFriendDialog is non-null when onPostExecute calls isShowing. The
        // task later replaces it with the dialog returned by ProgressDialog.show.
        loadFriendDialog = new ProgressDialog(this);

        // Replaces the empty list created above with the serialized extra. The result is null when
        // the intent carries no such extra, which the check below covers.
        postsUserList = (ArrayList<UserInfoModel>)getIntent().getSerializableExtra("postsUserList");

        if (postsUserList != null) {
            userInfoModels.addAll(postsUserList);
        }
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_mention_friend_activity"));

        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        metionFriedtList = (ListView) findViewById(resource.getViewId("mc_forum_mention_friend_list"));
        noMEntionFriendText = (TextView) findViewById(resource.getViewId("mc_forum_no_mention_friend_Text"));

        obtainMetionFriendsTask = new ObtainMetionFriendsTask();
        // True selects the branch in doInBackground that first reads the cached string from
        // MentionFriendDBUtil.
        obtainMetionFriendsTask.execute(true);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        metionFriedtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row N maps to element N of userInfoModels, and that includes the marker entry
                // with user id -1.
                UserInfoModel model = userInfoModels.get(position);
                // With no listener registered, the pick is dropped but the activity still closes.
                if (MentionFriendReturnDelegate.getInstance().getOnMentionChannelListener() != null) {
                    MentionFriendReturnDelegate.getInstance().getOnMentionChannelListener()
                                    .changeMentionFriend(model);
                }
                MentionFriendActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (obtainMetionFriendsTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the views of
            // a destroyed activity are not touched.
            obtainMetionFriendsTask.cancel(true);
        }
    }

    private void back() {
        // clickBackBtn comes from the base activity; the activity finishes only when it returns
        // true.
        if (clickBackBtn()) {
            finish();
        }
    }

    private class ObtainMetionFriendsTask extends AsyncTask<Boolean, Void, List<UserInfoModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<UserInfoModel> doInBackground(Boolean... params) {
            boolean isLocal = params[0];

            if (isLocal) {
                // doInBackground runs off the main thread, so the progress dialog is created and
                // shown through mHandler rather than directly.
                mHandler.post(new Runnable() {
                    public void run() {
                        loadFriendDialog = ProgressDialog.show(MentionFriendActivity.this,
                                        MentionFriendActivity.this.getResources()
                                                        .getString(
                                                                        resource.getStringId("mc_forum_please_wait")),
                                        MentionFriendActivity.this.getResources().getString(
                                                        resource.getStringId("mc_forum_loading")), true);
                        loadFriendDialog.show();
                    }
                });
                String mentionFriendJson = null;
                try {
                    // A failed database read is only logged; mentionFriendJson stays null and the
                    // empty branch is taken.
                    mentionFriendJson = MentionFriendDBUtil.getInstance(
                                    MentionFriendActivity.this).getMentionFriendJsonString(
                                    currentUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Whichever branch runs, the returned list comes from getForumMentionFriendByNet
                // for currentUserId; the cached string only picks the branch.
                if (StringUtil.isEmpty(mentionFriendJson)) {
                    List<UserInfoModel> userInfoModels = mentionFriendservice.getForumMentionFriendByNet(currentUserId);
                    return userInfoModels;
                } else {
                    List<UserInfoModel> userInfoModels = mentionFriendservice.getForumMentionFriendByNet(currentUserId);
                    return userInfoModels;
                }
            } else {
                mHandler.post(new Runnable() {
                    public void run() {
                        loadFriendDialog = ProgressDialog.show(MentionFriendActivity.this, MentionFriendActivity.this
                                        .getResources().getString(resource.getStringId("mc_forum_please_wait")),
                                        MentionFriendActivity.this.getResources().getString(
                                                        resource.getStringId("mc_forum_loading")), true);
                    }
                });
                List<UserInfoModel> userInfoModels = mentionFriendservice.getForumMentionFriendByNet(currentUserId);
                return userInfoModels;
            }

        }

        @Override
        protected void onPostExecute(List<UserInfoModel> result) {
            List<UserInfoModel> tempList = new ArrayList<UserInfoModel>();

            if (loadFriendDialog.isShowing()) {
                loadFriendDialog.dismiss();
            }
            // An error is reported through the first element's error code. In that case no fetched
            // users are kept and the empty-list text is left as it was.
            if (result != null && result.size() > 0) {
                if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    Toast.makeText(
                                    MentionFriendActivity.this,
                                    MCForumErrorUtil.convertErrorCode(MentionFriendActivity.this,
                                                    result.get(0).getErrorCode()),
                                    Toast.LENGTH_SHORT).show();
                } else {
                    tempList.addAll(result);
                    noMEntionFriendText.setVisibility(View.GONE);
                }
            }

            // The marker user, with id and role -1, separates fetched friends from intent users.
            // For 3 friends and 2 intent users the list holds 6 entries, with the marker at index
            // 3. With no intent users, no marker is added.
            if (userInfoModels != null && userInfoModels.size() > 0) {
                UserInfoModel user = new UserInfoModel();
                user.setUserId(-1);
                user.setRoleNum(-1);
                tempList.add(user);
                tempList.addAll(userInfoModels);
            }

            userInfoModels = tempList;
            metionFriendAdapter.setUserInfoList(tempList);
            metionFriendAdapter.notifyDataSetInvalidated();
            metionFriendAdapter.notifyDataSetChanged();
            // The list gets its adapter only here, so no row can be tapped before the first result
            // arrives.
            metionFriedtList.setAdapter(metionFriendAdapter);

            // Empty means no fetched users and no intent users, for example a failed fetch with no
            // extra.
            if (userInfoModels == null
                            || userInfoModels.size() == 0) {
                noMEntionFriendText.setVisibility(View.VISIBLE);
            }
        }
    }
}
