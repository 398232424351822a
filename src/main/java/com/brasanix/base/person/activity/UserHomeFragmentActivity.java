/*
 * Shows a forum user's profile page, using one of two layouts depending on whether the requested
 * id matches the signed-in user's id. initData resolves that id and starts a background fetch,
 * initViews binds the widgets of the chosen layout and applies a configurable hide list, and
 * initWidgetActions registers an observer and the click handlers. When the fetch returns,
 * updateView fills the shared header and hands off to updateCurrUserView or updateOtherView, which
 * set the follow, blacklist, account-state labels and the admin menu. Follow, blacklist, delete
 * and close actions run async tasks whose success callbacks update local flags, labels and the
 * model, and broadcast the model to registered observers.
 */
package com.brasanix.base.person.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.task.BannedShieldedAsyncTask;
import com.brasanix.base.activity.task.CancelBannedShieldedAsyncTask;
import com.brasanix.base.activity.task.FollowUserAsyncTask;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.view.MCLevelView;
import com.brasanix.base.activity.view.MCProgressBar;
import com.brasanix.base.activity.view.ScaleHeaderScrollView;
import com.brasanix.base.msg.activity.MessageFragmentActivity;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.person.activity.task.BlackAsyncTask;
import com.brasanix.base.person.activity.task.UnfollowUserAsyncTask;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ActivityObserver;
import com.brasanix.forum.android.service.UserManageService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;
import com.brasanix.forum.android.service.impl.UserManageServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;

/**
 * Implements MCConstant so its constants can be used unqualified. The inherited members resource,
 * mHandler, permService, observerHelper and asyncTaskLoaderImage, and the warning helpers, are
 * used throughout without being declared here.
 */
public class UserHomeFragmentActivity extends BaseFragmentActivity implements
        MCConstant {
    public final static String TAG = "UserHomeFragmentActivity";

    /**
     * Title-bar buttons are public; addFriend and sendMsg are bound only by initOtherView and stay
     * null on the user's own profile.
     */
    public Button backBtn;
    private TextView titleText;
    public Button sendMsg;
    public Button addFriend;
    public Button moreBtn;

    /**
     * Both scroll views exist in the single inflated layout. Only the one matching the viewed
     * profile is made visible, by initMyView or initOtherView.
     */
    private ScaleHeaderScrollView myScrollView;
    private ScaleHeaderScrollView othersScrollView;

    /**
     * moreMyBox, manageBox, logoutText and favoritesText are bound only by initMyView. moreMyBox
     * is null when another user's profile is shown, so every access to it is null-checked.
     */
    private LinearLayout moreMyBox;
    private LinearLayout manageBox;
    private LinearLayout moreOtherBox;
    private TextView logoutText;
    private TextView favoritesText;

    /**
     * These four fields are bound to the follow and fan rows of whichever layout initViews
     * selected. They point to different view ids in the two layouts.
     */
    private LinearLayout fanBox;
    private LinearLayout followBox;
    private LinearLayout levelBox;
    private ImageView fanImg;
    private ImageView followImg;

    /**
     * Header widgets shared by both layouts. initMyView or initOtherView points them at that
     * layout's ids, so updateView can fill either layout without branching. msgText is bound only
     * for the own-profile layout.
     */
    private ImageView iconImg;
    private TextView nicknameText;
    private TextView genderText;
    private TextView creditsText;
    private TextView followText;
    private TextView fansText;
    private TextView msgText;
    private TextView publishText;
    private TextView replyText;

    // others
    private TextView reportText;
    /**
     * Moderation and account-management entries in the other-user menu. Like reportText they are
     * bound only in initOtherView, and updateOtherView toggles their visibility according to the
     * viewer's role.
     */
    private TextView addBlackText;
    private TextView boardManageText;
    private TextView bannedText;
    private TextView shieldText;
    private TextView accountDelete;
    private TextView accountClose;

    /**
     * Task references are kept so that onDestroy, or a repeated click, can cancel a running
     * instance.
     */
    private UserInfoAsynTask userInfoAsynTask;
    private UnfollowUserAsyncTask unfollowUserAsyncTask;
    private FollowUserAsyncTask followUserAsyncTask;

    private BlackAsyncTask blackAsyncTask;
    private UserManageService userManageService;
    /**
     * sureTask and cancelTask are shared by the delete and close actions. Each click replaces the
     * reference with a new task, so only the most recent one remains reachable.
     */
    private BannedShieldedAsyncTask sureTask;
    private CancelBannedShieldedAsyncTask cancelTask;

    private RelativeLayout loadingBox;
    private MCProgressBar progressBar;

    /**
     * Images handed to the preview screen. updateView appends one entry on every call, including
     * redraws triggered by the observer, so the list grows with each update.
     */
    private ArrayList<RichImageModel> richImageModelList;
    private UserService userService;
    /**
     * Stays null until the first successful fetch. Nearly every click handler checks it, so taps
     * made before loading finishes do nothing.
     */
    private UserInfoModel userInfoModel;
    /**
     * currUserId is the signed-in user. userId is the profile being shown, and equals currUserId
     * when no id was passed in.
     */
    private long currUserId;
    private long userId;

    /**
     * These flags mirror the model's black, delete and close statuses. updateOtherView sets them
     * from the model, and success callbacks flip them; each flag decides whether the next click
     * applies its action or cancels it.
     */
    private boolean isBlack = false;
    private boolean isDeltete = false;
    private boolean isClose = false;

    private ActivityObserver observer;

    /**
     * Record whether each "more" menu is open. The flags change only through showMoreMyBox and
     * showMoreOtherBox, which use them to skip redundant visibility changes.
     */
    private boolean isShowMoreMyBox = false;
    private boolean isShowMoreOtherBox = false;



    @Override
    protected void initData() {
        // Created before userId is resolved because getLoginUserId supplies the fallback id.
        userService = new UserServiceImpl(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "userId" extra reads as 0. So does a missing intent, because the field
            // keeps its default.
            userId = intent.getLongExtra("userId", 0);
        }
        currUserId = userService.getLoginUserId();
        // Zero means "show my own profile"; for example, a launch with no extra ends with userId
        // == currUserId, and initViews then picks the own-profile layout.
        if (userId == 0) {
            userId = currUserId;
        }
        richImageModelList = new ArrayList<RichImageModel>();
        // The fetch starts here with the resolved id. Its result reaches the screen through
        // onPostExecute, which calls updateView.
        userInfoAsynTask = new UserInfoAsynTask();
        userInfoAsynTask.execute(userId);

        // Only used when building BannedShieldedAsyncTask for the delete and close actions.
        userManageService = new UserManageServiceImpl(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_home_fragment_activity"));
        backBtn = (Button) this.findViewById(resource.getViewId("mc_forum_back_btn"));
        titleText = (TextView) this.findViewById(resource.getViewId("mc_forum_more_info_text"));
        moreBtn = (Button) this.findViewById(resource.getViewId("mc_forum_more_btn"));
        loadingBox = (RelativeLayout) this.findViewById(resource.getViewId("mc_forum_loading_container"));
        progressBar = (MCProgressBar) this.findViewById(resource.getViewId("mc_forum_progress_bar"));

        myScrollView = (ScaleHeaderScrollView) this.findViewById(resource.getViewId("mc_forum_my_scrollview"));
        othersScrollView = (ScaleHeaderScrollView) this.findViewById(resource.getViewId("mc_forum_other_view"));

        // This comparison selects the layout. Each branch binds the shared header fields to its
        // own view ids, so updateView works the same afterwards.
        if (userId == currUserId) {
            titleText.setText(resource.getString("mc_forum_more_info"));
            initMyView();
        } else {
            initOtherView();
            titleText.setText(resource.getString("mc_forum_more_info_other"));
            // Another user's profile has no message row, so the row and its divider are hidden
            // regardless of the hide list.
            this.findViewById(resource.getViewId("mc_forum_msg_box")).setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_msg_line_img")).setVisibility(View.GONE);
        }

        // Each code from 1 to 6 in the configured array hides a row and its divider in both
        // layouts. Unknown codes fall to default and are ignored, and repeated codes just hide the
        // same views again. The six booleans collect which codes appeared so whole groups can be
        // collapsed afterwards.
        if (MCForumHelper.getUserHomeHide() != null) {

            boolean isFollowRemove = false;
            boolean isFanHide = false;
            boolean isMeassageHide = false;
            boolean isSendTopicHide = false;
            boolean isFollowReply = false;
            boolean isFavoritesReply = false;

            int[] array = MCForumHelper.getUserHomeHide();
            for (int i = 0; i < array.length; i++) {
                switch (array[i]) {
                // Code 1 hides the follow row and image in both the own and other layouts.
                case 1:
                    isFollowRemove = true;
                    this.findViewById(resource.getViewId("mc_forum_follow_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_follow_img"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_follow_other_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_follow_other_img"))
                            .setVisibility(View.GONE);
                    break;
                // Code 2 does the same for the fan row.
                case 2:
                    isFanHide = true;
                    this.findViewById(resource.getViewId("mc_forum_fan_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_fan_img"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_fan_other_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_fan_other_img"))
                            .setVisibility(View.GONE);
                    break;
                // Code 3 hides the message row, which only the own-profile layout shows.
                case 3:
                    isMeassageHide = true;
                    this.findViewById(resource.getViewId("mc_forum_msg_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_msg_line_img"))
                            .setVisibility(View.GONE);
                    break;
                // Codes 4 and 5 each hide the publish or reply row in both layouts, along with its
                // divider.
                case 4:
                    isSendTopicHide = true;
                    this.findViewById(resource.getViewId("mc_forum_publish_other_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_publish_other_img"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_publish_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_publish_line_img"))
                            .setVisibility(View.GONE);
                    break;
                case 5:
                    isFollowReply = true;
                    this.findViewById(resource.getViewId("mc_forum_reply_other_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_reply_other_img"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_reply_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_reply_line_img"))
                            .setVisibility(View.GONE);
                    break;
                // Code 6 hides the favorites row and its divider.
                case 6:
                    isFavoritesReply = true;
                    this.findViewById(resource.getViewId("mc_forum_favorites_box"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_favorites_line_img"))
                            .setVisibility(View.GONE);
                    break;
                default:
                    break;
                }
            }
            // When both follow and fan rows are gone, their containing group is hidden in both
            // layouts. For example, {1, 2} hides mc_forum_other_box3 and mc_forum_my_box2, but {1}
            // alone leaves both groups showing.
            if (isFollowRemove && isFanHide) {
                this.findViewById(resource.getViewId("mc_forum_other_box3"))
                        .setVisibility(View.GONE);
                this.findViewById(resource.getViewId("mc_forum_my_box2"))
                        .setVisibility(View.GONE);
            }

            // The second group collapses under different conditions per layout. The own profile
            // needs codes 3, 4, 5 and 6 all present, while another user's profile needs only 4 and
            // 5. So {4, 5} collapses the group on someone else's page but not on the user's own
            // page.
            if (userId == currUserId) {
                if (isMeassageHide && isSendTopicHide && isFollowReply
                        && isFavoritesReply) {
                    this.findViewById(resource.getViewId("mc_forum_other_box4"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_my_box3"))
                            .setVisibility(View.GONE);
                }
            } else {
                if (isSendTopicHide && isFollowReply) {
                    this.findViewById(resource.getViewId("mc_forum_other_box4"))
                            .setVisibility(View.GONE);
                    this.findViewById(resource.getViewId("mc_forum_my_box3"))
                            .setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    protected void initWidgetActions() {

        // Receives profile updates broadcast by this and other screens. The work is posted to
        // mHandler so view changes run on the handler's thread. The update is applied only when a
        // profile is loaded and the user ids match.
        observer = new ActivityObserver() {
            @Override
            public void updateUserInfo(final UserInfoModel userInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfoModel != null
                                && userInfoModel.getUserId() == userInfo
                                        .getUserId()) {
                            // Broadcasts from this activity pass the same instance as
                            // userInfoModel and skip this step, so only foreign models get iconUrl
                            // prefixed to icon. The received object is modified in place.
                            if (userInfo != userInfoModel) {
                                String iconUrl = userInfo.getIconUrl()
                                        + userInfo.getIcon();
                                userInfo.setIcon(iconUrl);
                            }
                            // Redraws from the received model without replacing the userInfoModel
                            // field, and appends another preview image entry.
                            updateView(userInfo);
                        }
                    }
                });
            }
        };
        // Paired with unregisterObserver in onDestroy.
        observerHelper.getActivityObservable().registerObserver(observer);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickBackBtn returns false when it only closed an open "more" menu, so the first
                // tap dismisses the menu and a second tap leaves the screen.
                if (clickBackBtn()) {
                    UserHomeFragmentActivity.this.finish();
                }

            }
        });

        iconImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping one's own avatar opens the profile editor. Tapping another user's avatar
                // opens the preview only when an icon is set; with an empty icon the tap does
                // nothing.
                if (userInfoModel != null
                        && userInfoModel.getUserId() == currUserId) {
                    startActivity(new Intent(UserHomeFragmentActivity.this,
                            UserMyInfoActivity.class));
                } else if (userInfoModel != null
                        && !StringUtil.isEmpty(userInfoModel.getIcon())) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            ImagePreviewFragmentActivity.class);
                    intent.putExtra("richImageList", richImageModelList);
                    // The preview URL is the icon URL with "small" replaced by "big". The full
                    // richImageModelList is passed along as well.
                    intent.putExtra("imageUrl",
                            userInfoModel.getIcon().replace("small", "big"));
                    startActivity(intent);
                }
            }
        });

        followText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            UserFragmentActivity.class);
                    // The list screen receives type 4 for the follow row and type 3 for the fan
                    // row, together with the viewed user's id.
                    intent.putExtra("userType", 4);
                    intent.putExtra("userId", userInfoModel.getUserId());
                    startActivity(intent);
                }

            }
        });

        fansText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            UserFragmentActivity.class);
                    intent.putExtra("userType", 3);
                    intent.putExtra("userId", userInfoModel.getUserId());
                    startActivity(intent);
                }

            }
        });

        publishText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userInfoModel != null) {

                    // Topic lists require the "visit" permission checked with -1. Without it only
                    // a warning is shown.
                    if (permService.getPermission("visit", -1)) {
                        // MCForumHelper.onTopicClick receives type 2 here, 3 for replies and 4 for
                        // favorites.
                        MCForumHelper.onTopicClick(UserHomeFragmentActivity.this, resource, v,
                                2, userInfoModel.getUserId(), userInfoModel);
                    } else {
                        warnMessageByStr(resource
                                .getString("mc_forum_permission_cannot_visit_topic"));
                    }
                }
            }
        });

        replyText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userInfoModel != null) {

                    if (permService.getPermission("visit", -1)) {
                        MCForumHelper.onTopicClick(UserHomeFragmentActivity.this, resource, v,
                                3, userInfoModel.getUserId(), userInfoModel);
                    } else {
                        warnMessageByStr(resource
                                .getString("mc_forum_permission_cannot_visit_topic"));
                    }

                }
            }
        });

        moreBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The menu cannot open before the profile has loaded. Which menu toggles depends
                // on whether the profile is the user's own.
                if (userInfoModel != null) {
                    if (userId == currUserId) {
                        if (!isShowMoreMyBox) {
                            showMoreMyBox(true);
                        } else {
                            showMoreMyBox(false);
                        }
                    } else {
                        if (!isShowMoreOtherBox) {
                            showMoreOtherBox(true);
                        } else {
                            showMoreOtherBox(false);
                        }
                    }
                }
            }
        });
    }

    // other view
    private void initOtherView() {
        // Binds all header and menu fields to the other-user ids and installs that layout's
        // handlers. Called from initViews when userId differs from currUserId.
        othersScrollView.setVisibility(View.VISIBLE);
        moreOtherBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_other_more_box"));
        iconImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_user_other_icon"));
        nicknameText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_user_other_name"));
        genderText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_user_other_gender"));
        creditsText = (TextView) this
                .findViewById(resource.getViewId("mc_froum_user_other_credits"));
        levelBox = (LinearLayout) this
                .findViewById(resource.getViewId("mc_froum_user_other_level_box"));

        followText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_follow_other_text"));
        fansText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_fan_other_text"));
        publishText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_publish_other_text"));
        replyText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_reply_other_text"));

        addFriend = (Button) this.findViewById(resource.getViewId("mc_forum_add_friend_btn"));
        sendMsg = (Button) this.findViewById(resource.getViewId("mc_forum_send_msg_btn"));

        reportText = (TextView) this.findViewById(resource.getViewId("mc_forum_report_user_text"));
        addBlackText = (TextView) this.findViewById(resource.getViewId("mc_forum_add_cancel_black_text"));
        boardManageText = (TextView) this.findViewById(resource.getViewId("mc_forum_board_manage_text"));
        bannedText = (TextView) this.findViewById(resource.getViewId("mc_forum_banned_user_text"));
        shieldText = (TextView) this.findViewById(resource.getViewId("mc_forum_shieled_text"));
        accountDelete = (TextView) this.findViewById(resource.getViewId("mc_forum_accounts_delete_text"));
        accountClose = (TextView) this.findViewById(resource.getViewId("mc_forum_accounts_close_text"));

        // The background image is looked up inside othersScrollView because both layouts share the
        // id mc_forum_personal_bg. A lookup from the activity root could return the own-profile
        // copy.
        ImageView bgImage = (ImageView) othersScrollView
                .findViewById(resource.getViewId("mc_forum_personal_bg"));

        fanBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_fan_other_box"));
        followBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_follow_other_box"));

        fanImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_fan_other_img"));
        followImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_follow_other_img"));

        // Hands the header image to the scroll view, which scales it as the view scrolls.
        othersScrollView.scaleHeaderImage(bgImage);

        sendMsg.setText(resource.getString("mc_forum_send_msg"));

        // Any touch on the page hides an open menu. Returning false lets the scroll view still
        // handle the gesture.
        othersScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moreOtherBox.getVisibility() == View.VISIBLE) {
                    moreOtherBox.setVisibility(View.GONE);
                }
                return false;
            }
        });

        addFriend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFollow == 1 means the viewer already follows this user, so the button
                // unfollows; any other value, or a null model, goes to the follow branch. That
                // branch checks the model again before doing anything.
                if (userInfoModel != null && userInfoModel.getIsFollow() == 1) {

                    // A previous unfollow still running is cancelled before the new one starts.
                    if (unfollowUserAsyncTask != null) {
                        unfollowUserAsyncTask.cancel(true);
                    }

                    unfollowUserAsyncTask = new UnfollowUserAsyncTask(
                            UserHomeFragmentActivity.this);
                    // Passes the viewer id and the viewed id, in that order.
                    unfollowUserAsyncTask.execute(currUserId, userId);

                    unfollowUserAsyncTask
                            .setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                @Override
                                public void onPreExecute() {
                                }

                                @Override
                                public void executeSuccess() {
                                    addFriend
                                            .setText(resource.getString("mc_forum_follow_ta"));
                                    addFriend
                                            .setBackgroundResource(resource
                                                    .getDrawableId("mc_forum_personal_icon13_n"));
                                    // On success the model's follow flag is reset and the user is
                                    // removed from the local mention-friend store. The model is
                                    // then broadcast; this activity's own observer receives the
                                    // same instance and redraws from it.
                                    if (userInfoModel != null) {
                                        userInfoModel.setIsFollow(0);
                                    }
                                    warnMessageById("mc_forum_unfollow_succ");
                                    new MentionFriendServiceImpl(
                                            UserHomeFragmentActivity.this)
                                            .deletedLocalForumMentionFriend(
                                                    currUserId, userInfoModel);
                                    observerHelper.getActivityObservable()
                                            .updateUserInfo(userInfoModel);
                                }

                                @Override
                                public void executeFail() {
                                }
                            });
                } else {

                    if (followUserAsyncTask != null) {
                        followUserAsyncTask.cancel(true);
                    }
                    // The follow task also needs the nickname, so it is only built once the
                    // profile has loaded.
                    if (userInfoModel != null) {
                        followUserAsyncTask = new FollowUserAsyncTask(
                                UserHomeFragmentActivity.this,
                                currUserId,
                                userId,
                                userInfoModel.getNickname());

                        followUserAsyncTask.execute();

                        followUserAsyncTask
                                .setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void executeSuccess() {
                                        addFriend
                                                .setText(resource
                                                        .getString("mc_forum_follow_ta_sucess"));
                                        addFriend
                                                .setBackgroundResource(resource
                                                        .getDrawableId("mc_forum_personal_icon16_n"));
                                        // Mirror of the unfollow path: the flag is set to 1, the
                                        // model is broadcast, and the user is added to the local
                                        // mention-friend store.
                                        if (userInfoModel != null) {
                                            userInfoModel.setIsFollow(1);
                                        }
                                        warnMessageById("mc_forum_follow_succ");
                                        observerHelper.getActivityObservable()
                                                .updateUserInfo(userInfoModel);
                                        new MentionFriendServiceImpl(
                                                UserHomeFragmentActivity.this)
                                                .addLocalForumMentionFriend(
                                                        currUserId, userInfoModel);
                                    }

                                    @Override
                                    public void executeFail() {

                                    }

                                });
                    }
                }

            }
        });

        sendMsg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the chat screen with the whole loaded profile model as an extra.
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            MsgChatRoomFragmentActivity.class);
                    intent.putExtra("userInfoModel", userInfoModel);
                    startActivity(intent);
                }
            }
        });

        reportText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every menu action closes both menus first. The call for the absent menu is
                // harmless because showMoreMyBox and showMoreOtherBox null-check their box.
                showMoreMyBox(false);
                showMoreOtherBox(false);
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            UserManageFragmentActivity.class);
                    // manageType 1 opens the report screen for the viewed user's id.
                    intent.putExtra("manageType", 1);
                    intent.putExtra("reportUserId", userInfoModel.getUserId());
                    startActivity(intent);
                }

            }
        });

        addBlackText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                if (userInfoModel != null) {
                    // The task is given !isBlack, so each tap asks for the opposite of the current
                    // state. For example, with isBlack false the task gets true; on success
                    // isBlack becomes true, the label switches to the cancel text and blackStatus
                    // becomes 1.
                    blackAsyncTask = new BlackAsyncTask(
                            UserHomeFragmentActivity.this, !isBlack,
                            currUserId, userId);
                    blackAsyncTask
                            .setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                @Override
                                public void executeSuccess() {
                                    if (isBlack) {
                                        isBlack = false;
                                        warnMessageById("mc_forum_un_black_user_succ");
                                        addBlackText.setText(resource
                                                .getString("mc_forum_add_black"));
                                        // Updating blackStatus keeps the model consistent, so the
                                        // broadcast redraw through updateOtherView shows the same
                                        // label that was just set.
                                        userInfoModel.setBlackStatus(0);
                                    } else {
                                        isBlack = true;
                                        warnMessageById("mc_forum_black_user_succ");
                                        addBlackText
                                                .setText(resource
                                                        .getString("mc_forum_cancel_black"));
                                        userInfoModel.setBlackStatus(1);
                                    }
                                    observerHelper.getActivityObservable()
                                            .updateUserInfo(userInfoModel);
                                }

                                @Override
                                public void executeFail() {

                                }

                                @Override
                                public void onPreExecute() {

                                }
                            });
                    blackAsyncTask.execute();
                }

            }
        });

        // Unlike the other menu items this one has no model check. It passes userId directly to
        // the moderator settings screen.
        boardManageText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                Intent intent = new Intent(UserHomeFragmentActivity.this,
                        ModeratorSettingActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);

            }
        });

        bannedText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            UserManageFragmentActivity.class);
                    // manageType 3 is used here and 4 for the shield item. Both pass the viewer as
                    // "userId", the target as "bannedShieldedUserId" and a board id of -1.
                    intent.putExtra("manageType", 3);
                    intent.putExtra("userId", currUserId);
                    intent.putExtra("bannedShieldedUserId",
                            userInfoModel.getUserId());
                    intent.putExtra("boardId", -1l);
                    startActivity(intent);
                }

            }
        });

        shieldText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            UserManageFragmentActivity.class);
                    intent.putExtra("manageType", 4);
                    intent.putExtra("userId", currUserId);
                    intent.putExtra("bannedShieldedUserId",
                            userInfoModel.getUserId());
                    intent.putExtra("boardId", -1l);
                    startActivity(intent);
                }

            }
        });

        accountDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                if (userInfoModel != null) {

                    // When isDeltete is already true, the tap cancels immediately through
                    // CancelBannedShieldedAsyncTask with type 2 and shows no dialog. Otherwise a
                    // confirmation dialog guards the type-2 BannedShieldedAsyncTask.
                    if (isDeltete) {
                        cancelTask = new CancelBannedShieldedAsyncTask(
                                UserHomeFragmentActivity.this, 2, userId, 0);
                        cancelTask
                                .setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                    @Override
                                    public void executeSuccess() {
                                        accountDelete
                                                .setText(resource
                                                        .getString("mc_forum_user_accounts_delete"));
                                        isDeltete = false;
                                        warnMessageByStr(resource
                                                .getString("mc_forum_user_accounts_delete_fail"));
                                        userInfoModel.setIsDelAccounts(0);
                                    }

                                    @Override
                                    public void executeFail() {

                                    }

                                    @Override
                                    public void onPreExecute() {

                                    }
                                });
                        cancelTask.execute();
                    } else {
                        new AlertDialog.Builder(UserHomeFragmentActivity.this)
                                .setMessage(
                                        resource.getString("mc_forum_accounts_delete"))
                                .setNegativeButton(
                                        resource.getString("mc_forum_dialog_cancel"),
                                        null)
                                .setPositiveButton(
                                        resource.getString("mc_forum_dialog_confirm"),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                // Arguments are type 2, the viewer id, the target
                                                // id, then 0, null and an empty string. The close
                                                // action uses the same call with type 3.
                                                sureTask = new BannedShieldedAsyncTask(
                                                        UserHomeFragmentActivity.this,
                                                        userManageService,
                                                        2,
                                                        currUserId, userId, 0,
                                                        null, "");
                                                sureTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                                            @Override
                                                            public void executeSuccess() {
                                                                accountDelete
                                                                        .setText(resource
                                                                                .getString("mc_forum_user_accounts_delete_fail"));
                                                                // After success the flag and model.isDelAccounts are
                                                                // both 1, so the next tap on this item takes the
                                                                // cancel path.
                                                                isDeltete = true;
                                                                warnMessageByStr(resource
                                                                        .getString("mc_forum_user_accounts_delete_succ"));
                                                                userInfoModel.setIsDelAccounts(1);
                                                            }

                                                            @Override
                                                            public void executeFail() {

                                                            }

                                                            @Override
                                                            public void onPreExecute() {

                                                            }
                                                        });
                                                sureTask.execute();
                                            }
                                        }).show();
                    }
                }

            }
        });

        accountClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                if (userInfoModel != null) {
                    // Close works like delete but with type 3. A successful close also sets
                    // isDeltete and the delete label, and cancelling a close resets both flags and
                    // both labels.
                    if (isClose) {
                        cancelTask = new CancelBannedShieldedAsyncTask(
                                UserHomeFragmentActivity.this, 3, userId, 0);
                        cancelTask
                                .setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                    @Override
                                    public void executeSuccess() {
                                        accountDelete
                                                .setText(resource
                                                        .getString("mc_forum_user_accounts_delete"));
                                        accountClose
                                                .setText(resource
                                                        .getString("mc_forum_user_accounts_close"));
                                        isClose = false;
                                        isDeltete = false;
                                        warnMessageByStr(resource
                                                .getString("mc_forum_user_accounts_close_fail"));
                                        // Only isDelIp is reset in the model here. isDelAccounts
                                        // keeps its current value.
                                        userInfoModel.setIsDelIp(0);
                                    }

                                    @Override
                                    public void executeFail() {

                                    }

                                    @Override
                                    public void onPreExecute() {

                                    }
                                });
                        cancelTask.execute();
                    } else {
                        new AlertDialog.Builder(UserHomeFragmentActivity.this)
                                .setMessage(
                                        resource.getString("mc_forum_accounts_close"))
                                .setNegativeButton(
                                        resource.getString("mc_forum_dialog_cancel"),
                                        null)
                                .setPositiveButton(
                                        resource.getString("mc_forum_dialog_confirm"),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                sureTask = new BannedShieldedAsyncTask(
                                                        UserHomeFragmentActivity.this,
                                                        userManageService,
                                                        3,
                                                        currUserId, userId, 0,
                                                        null, "");
                                                sureTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {
                                                            @Override
                                                            public void executeSuccess() {
                                                                accountDelete
                                                                        .setText(resource
                                                                                .getString("mc_forum_user_accounts_delete_fail"));
                                                                accountClose
                                                                        .setText(resource
                                                                                .getString("mc_forum_user_accounts_close_fail"));
                                                                // Closing marks both states as set, so the next tap
                                                                // on either item takes its cancel path.
                                                                isClose = true;
                                                                isDeltete = true;
                                                                warnMessageByStr(resource
                                                                        .getString("mc_forum_user_accounts_close_succ"));
                                                                userInfoModel
                                                                        .setIsDelIp(1);
                                                            }

                                                            @Override
                                                            public void executeFail() {

                                                            }

                                                            @Override
                                                            public void onPreExecute() {

                                                            }
                                                        });
                                                sureTask.execute();
                                            }
                                        }).show();
                    }

                }
            }
        });

    }

    /**
     * Binds the header fields to the own-profile ids and installs the handlers for favorites,
     * management, logout and messages. Called from initViews when the viewed id is the signed-in
     * id.
     */
    private void initMyView() {
        myScrollView.setVisibility(View.VISIBLE);
        moreMyBox = (LinearLayout) this
                .findViewById(resource.getViewId("mc_forum_more_box"));
        logoutText = (TextView) this.findViewById(resource.getViewId("mc_forum_logout_text"));
        favoritesText = (TextView) this.findViewById(resource
                .getViewId("mc_forum_favorites_text"));
        iconImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_user_icon"));
        levelBox = (LinearLayout) this
                .findViewById(resource.getViewId("mc_froum_user_level_box"));
        nicknameText = (TextView) this
                .findViewById(resource.getViewId("mc_forum_user_name"));
        genderText = (TextView) this.findViewById(resource.getViewId("mc_forum_user_gender"));

        creditsText = (TextView) this
                .findViewById(resource.getViewId("mc_froum_user_credits"));

        followText = (TextView) this.findViewById(resource.getViewId("mc_forum_follow_text"));
        fansText = (TextView) this.findViewById(resource.getViewId("mc_forum_fan_text"));
        msgText = (TextView) this.findViewById(resource.getViewId("mc_forum_msg_text"));

        publishText = (TextView) this.findViewById(resource.getViewId("mc_forum_publish_text"));
        replyText = (TextView) this.findViewById(resource.getViewId("mc_forum_reply_text"));

        manageBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_manage_box"));

        // Looked up inside myScrollView for the same reason as in initOtherView: both layouts use
        // the same background id.
        ImageView bgImage = (ImageView) myScrollView
                .findViewById(resource.getViewId("mc_forum_personal_bg"));

        fanBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_fan_box"));
        followBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_follow_box"));

        fanImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_fan_img"));
        followImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_follow_img"));

        myScrollView.scaleHeaderImage(bgImage);

        // show the status of favorites
        MCForumHelper.changeFavoritText(this, favoritesText);

        // Same dismiss-on-touch behaviour as the other layout, applied to moreMyBox.
        myScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moreMyBox.getVisibility() == View.VISIBLE) {
                    moreMyBox.setVisibility(View.GONE);
                }
                return false;
            }
        });

        favoritesText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userInfoModel != null) {

                    if (permService.getPermission("visit", -1)) {
                        MCForumHelper.onTopicClick(UserHomeFragmentActivity.this, resource, v,
                                4, userId, userInfoModel);
                    } else {
                        warnMessageByStr(resource
                                .getString("mc_forum_permission_cannot_visit_topic"));
                    }

                }
            }
        });

        // Opens the management screen with manageType 6 and no user id. updateCurrUserView decides
        // whether this row is visible.
        manageBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userInfoModel != null) {
                    Intent intent = new Intent(UserHomeFragmentActivity.this,
                            UserManageFragmentActivity.class);
                    intent.putExtra("manageType", 6);
                    startActivity(intent);
                }

            }
        });

        logoutText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMyBox(false);
                showMoreOtherBox(false);
                // The dialog strings are resolved through getResources with ids from resource. The
                // confirm button passes the id itself to the int overload of setPositiveButton.
                new AlertDialog.Builder(UserHomeFragmentActivity.this)
                        .setMessage(
                                getResources().getString(
                                        resource
                                                .getStringId("mc_forum_logout_dialog")))
                        .setNegativeButton(
                                getResources().getString(
                                        resource.getStringId("mc_forum_dialog_cancel")),
                                null)
                        .setPositiveButton(
                                resource.getStringId("mc_forum_dialog_confirm"),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        // clear notice
                                        clearNotification();
                                        UserService userService = new UserServiceImpl(
                                                UserHomeFragmentActivity.this);
                                        userService.logout();
                                        MCForumHelper.onLogoutClick(UserHomeFragmentActivity.this);

                                        permService.getPerm();

                                    }
                                }).show();
            }
        });

        msgText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserHomeFragmentActivity.this,
                        MessageFragmentActivity.class);
                // Opens the message screen with pattern 1.
                intent.putExtra("pattern", 1);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads one user's profile off the UI thread. The loading box is shown and hidden around the
     * call, and a model is stored only when no error code is returned.
     */
    private class UserInfoAsynTask extends
            AsyncTask<Long, Void, UserInfoModel> {

        @Override
        protected void onPreExecute() {
            // The show request is posted through mHandler rather than applied directly in the
            // callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingBox.setVisibility(View.VISIBLE);
                    progressBar.show();
                }
            });
        }

        @Override
        protected UserInfoModel doInBackground(Long... params) {
            long userInfoId = params[0].longValue();
            // The only argument is the profile id passed to execute in initData.
            return userService.getUserInfo(userInfoId);
        }

        @Override
        protected void onPostExecute(UserInfoModel result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The loading box is hidden on every result, including null and error results,
                    // so the spinner never stays up.
                    if (loadingBox.getVisibility() == View.VISIBLE) {
                        loadingBox.setVisibility(View.GONE);
                        progressBar.hide();
                    }
                }
            });
            // A null result leaves userInfoModel null with nothing shown. A non-empty error code
            // is converted to a message and the model is not stored.
            if (result != null) {
                if (result.getErrorCode() != null
                        && !"".equals(result.getErrorCode())) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                            UserHomeFragmentActivity.this, result.getErrorCode()));
                } else {
                    userInfoModel = result;
                    // The requested id is written back into the model, so later comparisons with
                    // currUserId and the observer's id check use the id this screen was opened
                    // for.
                    userInfoModel.setUserId(userId);
                    updateView(userInfoModel);
                }
            }
        }
    }

    /**
     * Fills the shared header, then hands off to the layout-specific updater and rebuilds the
     * level badge. Called both after the fetch and from the observer.
     */
    private void updateView(UserInfoModel userInfoModel) {

        RichImageModel richImage = new RichImageModel();
        // The preview entry uses the icon URL with "100x100" replaced by "original". When the icon
        // is empty the entry is still added, without a URL.
        if (!StringUtil.isEmpty(userInfoModel.getIcon())) {
            richImage.setImageUrl(userInfoModel.getIcon().replace("100x100",
                    "original"));
        }
        richImageModelList.add(richImage);

        updateUserIcon(userInfoModel.getIcon(), iconImg);
        nicknameText.setText(userInfoModel.getNickname());
        // Role 8 gets the administrator label, 4 the moderator label and 16 the
        // super-administrator label; any other role hides the line.
        if (userInfoModel.getRoleNum() == 8) {
            creditsText.setVisibility(View.VISIBLE);
            creditsText.setText(resource.getString("mc_forum_role_administrator"));
        } else if (userInfoModel.getRoleNum() == 4) {
            creditsText.setVisibility(View.VISIBLE);
            creditsText.setText(resource.getString("mc_forum_role_moderator"));
        } else if (userInfoModel.getRoleNum() == 16) {
            creditsText.setVisibility(View.VISIBLE);
            creditsText.setText(resource.getString("mc_forum_role_super_administrator"));
        } else {
            creditsText.setVisibility(View.GONE);
        }

        // Gender 1 gets the male text and colour, and every other value, including unset ones,
        // gets the female text and colour.
        if (userInfoModel.getGender() == 1) {
            genderText.setText(resource.getString("mc_forum_user_gender_man"));
            genderText.setTextColor(getResources().getColor(resource.getColorId("mc_forum_user_boy_color")));
        } else {
            genderText.setText(resource.getString("mc_forum_user_gender_woman"));
            genderText.setTextColor(getResources().getColor(resource.getColorId("mc_forum_user_girl_color")));
        }

        // Dispatches on the model's id, which onPostExecute set to the requested id.
        if (userInfoModel.getUserId() == currUserId) {
            updateCurrUserView(userInfoModel);
        } else {
            updateOtherView(userInfoModel);
        }

        // Old level views are removed first so repeated calls do not stack badges. MCLevelView
        // receives levelBox as its container.
        levelBox.removeAllViews();
        new MCLevelView(this, userInfoModel.getLevel(), levelBox, 1);
    }

    /**
     * Syncs the follow button, blacklist, delete and close labels and their flags from the model,
     * then chooses which menu items the viewer may see.
     */
    private void updateOtherView(UserInfoModel userInfoModel) {
        if (userInfoModel.getBlackStatus() == 0) {
            isBlack = false;
            addBlackText.setText(resource.getString("mc_forum_add_black"));
        } else {
            isBlack = true;
            addBlackText.setText(resource.getString("mc_forum_cancel_black"));
        }

        // The follow button shows the followed text and icon16 when isFollow is 1, and the follow
        // text and icon13 otherwise.
        if (userInfoModel.getIsFollow() == 1) {
            addFriend.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_icon16_n"));
            addFriend.setText(resource.getString("mc_forum_follow_ta_sucess"));
        } else {
            addFriend.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_icon13_n"));
            addFriend.setText(resource.getString("mc_forum_follow_ta"));
        }

        if (userInfoModel.getBlackStatus() == 0) {
            isBlack = false;
            addBlackText.setText(resource.getString("mc_forum_add_black"));
        } else {
            isBlack = true;
            addBlackText.setText(resource.getString("mc_forum_cancel_black"));
        }

        // Any non-zero isDelAccounts or isDelIp counts as set and selects the alternate label, so
        // the next tap cancels.
        if (userInfoModel.getIsDelAccounts() == 0) {
            isDeltete = false;
            accountDelete.setText(resource.getString("mc_forum_user_accounts_delete"));
        } else {
            isDeltete = true;
            accountDelete
                    .setText(resource.getString("mc_forum_user_accounts_delete_fail"));
        }

        if (userInfoModel.getIsDelIp() == 0) {
            isClose = false;
            accountClose.setText(resource.getString("mc_forum_user_accounts_close"));
        } else {
            isClose = true;
            accountClose.setText(resource.getString("mc_forum_user_accounts_close_fail"));
        }

        // An admin or super-admin viewer sees the management items and loses the report item when
        // the target's role is at most 8. Role 8 therefore takes this branch, and only higher
        // roles such as 16 reach the next one, which hides everything. Any other viewer gets the
        // report item, and the management items keep their current visibility.
        if ((userService.currentUserIsAdmin() || userService
                .currentUserIsSuperAdmin())
                && userInfoModel.getRoleNum() <= 8) {
            accountDelete.setVisibility(View.VISIBLE);
            boardManageText.setVisibility(View.VISIBLE);
            accountClose.setVisibility(View.VISIBLE);
            bannedText.setVisibility(View.VISIBLE);
            shieldText.setVisibility(View.VISIBLE);

            this.findViewById(resource.getViewId("mc_forum_moderator_line"))
                    .setVisibility(View.VISIBLE);
            this.findViewById(resource.getViewId("mc_forum_accounts_delete_line"))
                    .setVisibility(View.VISIBLE);
            this.findViewById(resource.getViewId("mc_forum_banned_user_line"))
                    .setVisibility(View.VISIBLE);
            this.findViewById(resource.getViewId("mc_forum_shieled_line"))
                    .setVisibility(View.VISIBLE);
            this.findViewById(resource.getViewId("mc_forum_black_line"))
                    .setVisibility(View.VISIBLE);

            reportText.setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_report_user_line"))
                    .setVisibility(View.GONE);
        } else if ((userService.currentUserIsAdmin() || userService
                .currentUserIsSuperAdmin())
                && userInfoModel.getRoleNum() >= 8) {
            reportText.setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_report_user_line"))
                    .setVisibility(View.GONE);

            accountDelete.setVisibility(View.GONE);
            boardManageText.setVisibility(View.GONE);
            accountClose.setVisibility(View.GONE);
            bannedText.setVisibility(View.GONE);
            shieldText.setVisibility(View.GONE);

            this.findViewById(resource.getViewId("mc_forum_moderator_line"))
                    .setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_accounts_delete_line"))
                    .setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_banned_user_line"))
                    .setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_shieled_line"))
                    .setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_black_line"))
                    .setVisibility(View.GONE);
        } else {
            reportText.setVisibility(View.VISIBLE);
            this.findViewById(resource.getViewId("mc_forum_report_user_line"))
                    .setVisibility(View.VISIBLE);

        }
    }

    private void updateCurrUserView(UserInfoModel userInfoModel) {

        // The manage row is shown only when the logged-in role is 8 or 16, the profile's role is
        // at least 8, and MCForumHelper.setFroumManage returns true. For example, a logged-in role
        // of 4 hides the row.
        if (!((userService.getRoleNum() == 8 || userService.getRoleNum() == 16) && userInfoModel
                .getRoleNum() >= 8)
                || !MCForumHelper.setFroumManage(this)) {
            manageBox.setVisibility(View.GONE);
            this.findViewById(resource.getViewId("mc_forum_user_manage_line"))
                    .setVisibility(View.GONE);
        } else {
            manageBox.setVisibility(View.VISIBLE);
            this.findViewById(resource.getViewId("mc_forum_user_manage_line"))
                    .setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the avatar only when the picture-mode preference is true; otherwise the view is left
     * unchanged. The URL is formatted with "100x100", and the loaded bitmap is applied through
     * mHandler as the view's background.
     */
    private void updateUserIcon(final String imgUrl, final ImageView imgView) {
        if (SharedPreferencesDB.getInstance(this).getPicModeFlag()) {
            asyncTaskLoaderImage.loadAsync(AsyncTaskLoaderImage
                    .formatUrl(imgUrl, "100x100"),
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
                        @Override
                        public void onImageLoaded(final Bitmap image, String url) {
                            MCLogUtil
                                    .e("test", "url==" + url);
                            if (image != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (image != null) {
                                            imgView.setBackgroundDrawable(new BitmapDrawable(image));
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the profile fetch and any unfollow still running, then unregisters the observer
        // added in initWidgetActions.
        super.onDestroy();
        if (userInfoAsynTask != null) {
            userInfoAsynTask.cancel(true);
        }
        if (unfollowUserAsyncTask != null) {
            unfollowUserAsyncTask.cancel(true);
        }
        observerHelper.getActivityObservable().unregisterObserver(observer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the back key only closes an open menu, the method returns false without calling
        // super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!clickBackBtn()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing when the requested state already matches the flag. The box is null-checked
     * because it exists only in the own-profile layout.
     */
    private void showMoreMyBox(boolean isShow) {
        if (isShowMoreMyBox != isShow) {
            isShowMoreMyBox = isShow;
            if (isShow) {
                if (moreMyBox != null) {
                    moreMyBox.setVisibility(View.VISIBLE);
                }
            } else {
                if (moreMyBox != null) {
                    moreMyBox.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same contract as showMoreMyBox, for the other-user menu, which is null on the own profile.
     */
    private void showMoreOtherBox(boolean isShow) {
        if (isShowMoreOtherBox != isShow) {
            isShowMoreOtherBox = isShow;
            if (isShow) {
                if (moreOtherBox != null) {
                    moreOtherBox.setVisibility(View.VISIBLE);
                }
            } else {
                if (moreOtherBox != null) {
                    moreOtherBox.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean clickBackBtn() {
        super.clickBackBtn();
        boolean isBack = true;
        MCLogUtil.e("", "isShowMoreMyBox=" + isShowMoreMyBox
                + " isShowMoreOtherBox=" + isShowMoreOtherBox);
        // Checks actual visibility rather than the flags and closes at most one menu per call, own
        // menu first. It returns true only when neither menu was visible, which tells callers to
        // leave the screen.
        if (moreMyBox != null
                && moreMyBox.getVisibility() == View.VISIBLE) {
            showMoreMyBox(false);
            isBack = false;
        } else if (moreOtherBox != null
                && moreOtherBox.getVisibility() == View.VISIBLE) {
            showMoreOtherBox(false);
            isBack = false;
        }
        return isBack;
    }
}
