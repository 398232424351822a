/*
 * Hosts the topic list fragment for one forum board and frames it with a header offering two
 * dropdown panels: a publish menu and a topic filter menu. initData reads boardId, boardName and
 * tabType from the launching intent and computes the user's moderator permission. initViews binds
 * the views, reveals moderation entries for moderators or admins, and commits the fragment with
 * those values; it relies on boardPermission and fragmentTransaction from initData, so initData
 * must run first. The two panels share one transparent overlay and are mutually exclusive, and
 * both the back key and a touch on the overlay close an open panel before anything else happens.
 */
package com.brasanix.base.topic.list.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.PublishAnnounceActivity;
import com.brasanix.base.activity.PublishPollTopicActivity;
import com.brasanix.base.activity.PublishTopicActivity;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.topic.list.activity.fragment.BaseTopicListFragment;
import com.brasanix.base.topic.list.activity.fragment.TopicList1Fragment;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;

/**
 * 主题列表界面frament类
 *
 */
public class TopicListFragmentActivity extends BaseFragmentActivity{

    /**
     * Mirror the panels' shown state; showPublishTypeBox and showTopicTypeBox compare against
     * these, so repeated calls with the same value do nothing, and the arrow animation is not
     * replayed.
     */
    private boolean isShowPublishTypeBox = false;
    private boolean isShowTopicTypeBox = false;

    private TextView allPostsTetxt;
    private TextView postsTimeText;
    private TextView essencePostsText;
    private TextView hotPostsText;

    private TextView reportManageText;
    private TextView bannedManageText;
    private TextView shieldedManageText;

    /**
     * Dividers that are made visible together with the report and banned management entries.
     */
    private ImageView reportManageLine;
    private ImageView bannedManageLine;
    private ImageView selectArrowImg;

    private Button backBtn; //返回
    private Button publishBtn; //发布

    private RelativeLayout publishTypeBox;
    private TextView publishTopic; //发布话题
    private TextView publishPoll; //发布投票
    private TextView publishAnnounce; //版块公告
    private TextView applyGlobalAnnounce; //申请全局公告

    private LinearLayout boardNameLayout;
    private TextView boardNameText; //版块名称
    private ScrollView topicTypeBox; //帖子类别盒子

    /**
     * Overlay that is visible whenever either panel is open; a touch on it closes both panels.
     */
    private LinearLayout transparentLayout;

    //动画
    private Animation animationDown;
    private Animation animationUp;

    /**
     * Receives the filter and management choices made in the topic type panel.
     */
    private BaseTopicListFragment fragment;

    private FragmentManager fragmentManager;
    /**
     * Begun once in initData and committed once in initViews; a FragmentTransaction cannot be
     * committed twice, so it must not be reused after that.
     */
    private FragmentTransaction fragmentTransaction;
    private int fragmentLayoutId;

    private UserService userService;
    private ModeratorService moderatorService;
    /**
     * Computed once in initData from the board and the logged-in user id, so it does not follow a
     * login change while this activity lives.
     */
    private boolean boardPermission;

    private int tabType;
    /**
     * Defaults used when there is no intent; boardName becomes null if the intent lacks that
     * extra, since getStringExtra returns null for a missing key.
     */
    private long boardId = 0;
    private String boardName = "";

    @Override
    protected void initData() {
        initAnimation();

        Intent intent = getIntent();
        if(intent != null){
            // A missing boardId or tabType extra falls back to 0.
            boardId = intent.getLongExtra("boardId", 0);
            boardName = intent.getStringExtra("boardName");
            tabType = intent.getIntExtra("tabType", 0);
        }

        fragmentManager = this.getSupportFragmentManager();
        // Only begun here; the fragment is added and committed at the end of initViews.
        fragmentTransaction = fragmentManager.beginTransaction();

        userService = new UserServiceImpl(this);
        moderatorService = new ModeratorServiceImpl(this);
        //版主权限
        boardPermission = moderatorService.BoardPermission(boardId, userService.getLoginUserId());
    }

    @Override
    protected void initViews() {

        setContentView(resource.getLayoutId("mc_forum_topic_list_fragment_activity"));

        backBtn = (Button) this.findViewById(resource.getViewId("mc_forum_back_btn"));
        publishBtn = (Button) this.findViewById(resource.getViewId("mc_forum_publish_btn"));

        publishTypeBox = (RelativeLayout) this.findViewById(resource.getViewId("mc_forum_publish_type_box"));
        publishTopic = (TextView) this.findViewById(resource.getViewId("mc_forum_publish_text"));
        publishPoll = (TextView) this.findViewById(resource.getViewId("mc_forum_publish_vote_text"));
        publishAnnounce = (TextView) this.findViewById(resource.getViewId("mc_forum_publish_announce_text"));
        applyGlobalAnnounce = (TextView) this.findViewById(resource.getViewId("mc_forum_publish_global_announce_text"));

        boardNameLayout = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_board_name_layout"));
        boardNameText = (TextView) this.findViewById(resource.getViewId("mc_forum_board_name_text"));
        selectArrowImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_select_arrow_img"));
        topicTypeBox = (ScrollView) this.findViewById(resource.getViewId("mc_forum_topic_type_box"));

        allPostsTetxt = (TextView) this.findViewById(resource.getViewId("mc_forum_all_posts_text"));
        postsTimeText = (TextView) this.findViewById(resource.getViewId("mc_forum_posts_time_text"));
        essencePostsText = (TextView) this.findViewById(resource.getViewId("mc_forum_essence_posts_text"));
        hotPostsText = (TextView) this.findViewById(resource.getViewId("mc_forum_hot_posts_text"));

        reportManageText = (TextView) this.findViewById(resource.getViewId("mc_forum_report_manage_text"));
        bannedManageText = (TextView) this.findViewById(resource.getViewId("mc_forum_banned_manage_text"));
        shieldedManageText = (TextView) this.findViewById(resource.getViewId("mc_forum_shielded_manage_text"));

        reportManageLine = (ImageView) this.findViewById(resource.getViewId("mc_forum_report_manage_text_line"));
        bannedManageLine = (ImageView) this.findViewById(resource.getViewId("mc_forum_banned_manage_text_line"));

        // 判断版块权限
        if (boardPermission || userService.currentUserIsAdmin()){
            // These entries and their dividers are only ever switched to visible here, so users
            // without board permission who are not admins see them as the layout defines them.
            reportManageText.setVisibility(View.VISIBLE);
            bannedManageText.setVisibility(View.VISIBLE);
            shieldedManageText.setVisibility(View.VISIBLE);

            reportManageLine.setVisibility(View.VISIBLE);
            bannedManageLine.setVisibility(View.VISIBLE);
        }

        transparentLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_transparent_box"));

        fragmentLayoutId = resource.getViewId("mc_forum_fragment");
        // The fragment receives the same three values this activity read from its intent.
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        bundle.putLong("boardId", boardId);
        bundle.putString("boardName", boardName);

        // Each forum style value, 1 or any other, yields a TopicList1Fragment.
        switch (sharedPreferencesDB.getForumStyle()){
            case 1:
                fragment = new TopicList1Fragment();
                break;
            default:
                fragment = new TopicList1Fragment();
                break;
        }

        fragment.setArguments(bundle);
        fragmentTransaction.replace(fragmentLayoutId, fragment);
        fragmentTransaction.commit();

        // Shows the board name as the header title, which also acts as the filter panel's toggle.
        boardNameText.setText(boardName);
    }

    private void initAnimation() {
        //向下动画
        animationDown = new RotateAnimation(0,180f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animationDown.setInterpolator(new LinearInterpolator());
        animationDown.setDuration(250);
        animationDown.setFillAfter(true);
        //向上动画
        animationUp = new RotateAnimation(180f, 0, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animationUp.setInterpolator(new LinearInterpolator());
        animationUp.setDuration(250);
        animationUp.setFillAfter(true);
    }

    @Override
    protected void initWidgetActions() {

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when clickBackBtn reports that no panel was open; otherwise the
                // click just closes the open panel.
                if(clickBackBtn()){
                    finish();
                }
            }
        });

        //点击发布按钮
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the filter panel first so that both panels are never open together.
                showTopicTypeBox(false);

                // Everything below runs only when LoginInterceptor.doInterceptorByDialog returns
                // true.
                if(LoginInterceptor.doInterceptorByDialog(TopicListFragmentActivity.this, resource, null, null)){

                    // Role thresholds for the announcement entries: 8 or more shows the board
                    // announcement and hides the global request; 4 to 7 shows the global request
                    // and shows the board announcement only with boardPermission; below 4 hides
                    // both. For example, role 5 without board permission leaves topic, poll and
                    // the global request.
                    if (userService.getRoleNum() >= 4){
                        //管理员显示发布公告
                        if(userService.getRoleNum() >= 8){
                            findViewById(resource.getViewId("mc_forum_line_image2")).setVisibility(View.VISIBLE);
                            publishAnnounce.setVisibility(View.VISIBLE);
                            findViewById(resource.getViewId("mc_forum_line_image3")).setVisibility(View.GONE);
                            applyGlobalAnnounce.setVisibility(View.GONE);
                        }
                        //版主显示申请全局公告，有版块权限时显示版块公告
                        else if (userService.getRoleNum() >= 4){
                            if(boardPermission) {
                                findViewById(resource.getViewId("mc_forum_line_image2")).setVisibility(View.VISIBLE);
                                publishAnnounce.setVisibility(View.VISIBLE);
                            }else{
                                findViewById(resource.getViewId("mc_forum_line_image2")).setVisibility(View.GONE);
                                publishAnnounce.setVisibility(View.GONE);
                            }
                            findViewById(resource.getViewId("mc_forum_line_image3")).setVisibility(View.VISIBLE);
                            applyGlobalAnnounce.setVisibility(View.VISIBLE);
                        }else{//隐藏版块公告
                            findViewById(resource.getViewId("mc_forum_line_image2")).setVisibility(View.GONE);
                            publishAnnounce.setVisibility(View.GONE);
                        }

                    } else {
                        findViewById(resource.getViewId("mc_forum_line_image2")).setVisibility(View.GONE);
                        publishAnnounce.setVisibility(View.GONE);

                        findViewById(resource.getViewId("mc_forum_line_image3")).setVisibility(View.GONE);
                        applyGlobalAnnounce.setVisibility(View.GONE);
                    }
                    //判断是否有权限发帖
                    if(permService.getPermission("post", boardId)){
                        if(!isShowPublishTypeBox) showPublishTypeBox(true);
                        else showPublishTypeBox(false);
                    }else {
                        warnMessageByStr(resource.getString("mc_forum_permission_cannot_post_toipc"));
                    }
                }
            }
        });

        publishTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentToActivity closes the panel and forwards the current board to the publish
                // screen.
                intentToActivity(PublishTopicActivity.class);
            }
        });

        publishPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(PublishPollTopicActivity.class);
            }
        });

        publishAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(PublishAnnounceActivity.class);
            }
        });

        applyGlobalAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A global announcement goes out with boardId 0L and a resource string as its
                // board name, in place of the current board.
                showPublishTypeBox(false);
                Intent intent = new Intent(TopicListFragmentActivity.this, PublishAnnounceActivity.class);
                intent.putExtra("boardId", 0L);
                intent.putExtra("boardName", resource.getString("mc_forum_announce_detail"));
                startActivity(intent);
            }
        });

        boardNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the board title opens or closes the filter panel.
                if(!isShowTopicTypeBox) showTopicTypeBox(true);
                else showTopicTypeBox(false);
            }
        });

        //全部帖子
        allPostsTetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter entry closes the panel before handing the choice to the fragment, so
                // the arrow turns back before the list reloads.
                showTopicTypeBox(false);
                fragment.allPostsClick();
            }
        });
        //发表时间
        postsTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicTypeBox(false);
                fragment.postsTimeClick();
            }
        });
        //精华帖子
        essencePostsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicTypeBox(false);
                fragment.essencePostsClick();
            }
        });
        //热门帖子
        hotPostsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicTypeBox(false);
                fragment.hotPostsClick();
            }
        });

        //举报管理
        reportManageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicTypeBox(false);
                // Management entries follow the same pattern and are reachable only when initViews
                // made them visible.
                fragment.reportManageClick();
            }
        });
        //禁言管理
        bannedManageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicTypeBox(false);
                fragment.bannedManageClick();
            }
        });
        //屏蔽管理
        shieldedManageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicTypeBox(false);
                fragment.shieldedManageClick();
            }
        });

        transparentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes both panels; returning false leaves the touch unconsumed by this
                // listener.
                if(transparentLayout.getVisibility() == View.VISIBLE){
                    showTopicTypeBox(false);
                    showPublishTypeBox(false);
                }
                return false;
            }
        });
    }

    /**
     * Shared launcher for the publish screens: closes the publish panel and passes the board's id
     * and name under "boardId" and "boardName".
     */
    private void intentToActivity(Class<?> goToActicityClass){
        showPublishTypeBox(false);
        Intent intent = new Intent(TopicListFragmentActivity.this, goToActicityClass);
        intent.putExtra("boardId", boardId);
        intent.putExtra("boardName", boardName);
        startActivity(intent);
    }

    /**
     * 发布类别信息
     *  @param isShowPublishTypeBox
     */
    private void showPublishTypeBox(boolean isShowPublishTypeBox){

        // Does nothing when the requested state equals the current one.
        if(this.isShowPublishTypeBox != isShowPublishTypeBox){

            this.isShowPublishTypeBox = isShowPublishTypeBox;
            if(this.isShowPublishTypeBox == true){
                // Opening this panel closes the filter panel first; that close hides the overlay,
                // so the overlay is set visible again afterwards, and reversing these steps would
                // leave it hidden.
                if (topicTypeBox.getVisibility() == View.VISIBLE){
                    showTopicTypeBox(false);
                }
                publishTypeBox.setVisibility(View.VISIBLE);
                transparentLayout.setVisibility(View.VISIBLE);
            }else{
                publishTypeBox.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 帖子类别信息
     *  @param isShowTopicTypeBox
     */
    private void showTopicTypeBox(boolean isShowTopicTypeBox){
        // Same guard as the publish panel; it also keeps the arrow from being animated twice in
        // the same direction.
        if(this.isShowTopicTypeBox != isShowTopicTypeBox){

            this.isShowTopicTypeBox = isShowTopicTypeBox;
            if(this.isShowTopicTypeBox == true){
                // Closes the publish panel before showing the overlay, because that close hides
                // the overlay.
                if (publishTypeBox.getVisibility() == View.VISIBLE){
                    showPublishTypeBox(false);
                }
                topicTypeBox.setVisibility(View.VISIBLE);
                // The arrow points down while the panel is open and turns back up when it closes.
                selectArrowImg.startAnimation(animationDown);
                transparentLayout.setVisibility(View.VISIBLE);
            }else{
                topicTypeBox.setVisibility(View.GONE);
                selectArrowImg.startAnimation(animationUp);
                transparentLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When a panel was closed, returns false so the default back handling, which would finish
        // the activity, is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!clickBackBtn()){
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean clickBackBtn(){
        // Runs the base class handling first; its return value is not used.
        super.clickBackBtn();

        // The null checks let this run before initViews has bound the panels; the filter panel is
        // checked first, so one back press closes one panel.
        if(topicTypeBox != null && topicTypeBox.getVisibility() == View.VISIBLE){
            showTopicTypeBox(false);
            return false;

        }else if(publishTypeBox != null && publishTypeBox.getVisibility() == View.VISIBLE){
            showPublishTypeBox(false);
            return false;

        }
        // True means no panel was open and the caller may go on to finish the activity.
        return true;
    }
}
