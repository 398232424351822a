/*
 * Shows one forum topic by hosting a detail fragment under a title bar with back and reply buttons
 * and a drop-down that switches between one user's posts, descending order and ascending order.
 * initData reads the launch extras into fields and begins a fragment transaction; initViews copies
 * those fields into the fragment's arguments and commits that transaction, so initData must run
 * first. Menu choices, the back key and activity results are passed on to the fragment. While
 * started, the activity listens for media broadcasts tagged with its own toString and hands them
 * to the fragment's adapter; on pause it sends MediaService a stop request with the same tag.
 */
package com.brasanix.base.topic.detail.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.topic.detail.activity.fragment.BasePostsDetailFragment;
import com.brasanix.base.topic.detail.activity.fragment.PostsDetail1Fragment;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;

/**
 * 帖子详情activity
 */
public class PostsDetailFragmentActivity extends BaseFragmentActivity {

    private static final String TAG = "PostsDetailFragmentActivity";

    /**
     * True while the drop-down is open. Only showDetailTypeBox changes it, which keeps the box,
     * the overlay and the arrow's rotation in step.
     */
    private boolean                            isShowDetailTypeBox     = false;

    private LinearLayout                       titleNameLayout;

    private LinearLayout                       transparentLayout;

    private LinearLayout                       detailTypeBox;

    private TextView                           postsByUserText;

    private TextView                           postsByDescText;

    private TextView                           postsByAscText;

    private TextView                           titleNameText;

    private Button                             backBtn;

    private Button                             replyBtn;

    private ImageView                          selectArrowImg;
    /**
     * The arrow is rotated down when the box opens and back up when it closes; both animations are
     * built in initAnimation.
     */
    private Animation                          animationDown;
    private Animation                          animationUp;

    private FragmentManager                    fragmentManager;
    /**
     * Begun in initData and committed once in initViews. A committed transaction cannot be
     * committed again, so it is not reused after that.
     */
    private FragmentTransaction                fragmentTransaction;

    private int                                fragmentLayoutId;
    /**
     * The detail fragment in the container. Sort choices, back-key checks, activity results, the
     * reply user list and media broadcasts all go through it.
     */
    private BasePostsDetailFragment                          fragment;

    private long                               boardId                 = 0;
    private String                             boardName               = "";
    private long                               topicId                 = 0;
    private long                               topicUserId             = 0;
    private int                                topFlag;
    private int                                essenceFlag;
    private boolean                            isPush                  = false;
    private String                             thumbnailBaseUrl;
    private String                             thumbnailUrl;
    private int                                topicType;
    private int                                topicStatusFlag;
    private int                                sourcePage;
    private int                                adPosition;
    /**
     * Created on the first onStart and then kept. It is registered in each onStart and
     * unregistered in each onStop, so the same instance is always paired.
     */
    private MediaPlayerBroadCastReceiver       mediaPlayerBroadCastReceiver = null;

    public class MediaPlayerBroadCastReceiver extends BroadcastReceiver {

        private SoundModel curSoundModel = null;
        private String tag;
        @Override
        public void onReceive(Context context, Intent intent) {

            MCLogUtil.i(TAG, "onReceive");
            tag = intent.getStringExtra("service_tag");
            // The tag is compared with this activity's toString, the same value onPause sends to
            // MediaService as service_tag. Broadcasts meant for another screen, or with no tag,
            // are ignored.
            if(tag != null && tag.equals(PostsDetailFragmentActivity.this.toString())){
                curSoundModel = (SoundModel) intent.getSerializableExtra("service_model");
                fragment.getAdapter().updateReceivePlayView(curSoundModel, 1);
        
            }
        }

    }
    
    @Override
    protected void initData() {
        // Runs before any view exists, so both animations are ready before the first click.
        initAnimation();
        Intent intent = getIntent();
        if (intent != null) {
            boardId = intent.getLongExtra("boardId", 0);
            // getStringExtra returns null when the extra is missing, so boardName may be null here
            // until the default below replaces it.
            boardName = intent.getStringExtra("boardName");
            topicId = intent.getLongExtra("topicId", 0);
            topicUserId = intent.getLongExtra("topicUserId", 0);
            thumbnailBaseUrl = intent.getStringExtra("baseUrl");
            thumbnailUrl = intent.getStringExtra("thumbnailImageUrl");
            topicType = intent.getIntExtra("type", 0);
            
            topFlag = intent.getIntExtra("topic_stick", 0);
            essenceFlag = intent.getIntExtra("topic_essence", 0);
            topicStatusFlag = intent.getIntExtra("topicStatus", 0);
            isPush = intent.getBooleanExtra("push", false);
            // Defaults to 1. The value 2 hides the arrow and the reply button and leaves the title
            // unclickable.
            sourcePage = intent.getIntExtra("sourcePage", 1);
            // The default value is parsed from a string resource with new Integer(String), which
            // throws NumberFormatException on non-numeric text. It is evaluated even when the
            // extra is present.
            adPosition = intent.getIntExtra("adPosition", new Integer(resource.getString("mc_forum_main_posts_top_position")));
            

        }

        // Falls back to the generic post-detail title when no board name was passed.
        if (StringUtil.isEmpty(boardName)) {
            boardName = resource.getString("mc_forum_posts_detail");
        }

        fragmentManager = getSupportFragmentManager();
        // Only begun here; it is committed in initViews after the fragment and its arguments
        // exist.
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_posts_detail_fragment_activity"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        replyBtn = (Button) findViewById(resource.getViewId("mc_forum_reply_btn"));
        titleNameLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_title_name_layout"));
        titleNameText = (TextView) findViewById(resource.getViewId("mc_forum_title_name_text"));
        selectArrowImg = (ImageView) findViewById(resource.getViewId("mc_forum_select_arrow_img"));
        detailTypeBox = (LinearLayout) findViewById(resource.getViewId("mc_forum_detail_type_box"));
        postsByUserText = (TextView) findViewById(resource.getViewId("mc_forum_posts_by_user_text"));
        postsByDescText = (TextView) findViewById(resource.getViewId("mc_forum_posts_by_desc_text"));
        postsByAscText = (TextView) findViewById(resource.getViewId("mc_forum_posts_by_asc_text"));
        transparentLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_transparent_box"));

        fragmentLayoutId = resource.getViewId("mc_forum_fragment");
        // Uses the same keys as the launch extras, so the fragment reads the values under the
        // names the activity received them with.
        Bundle bundle = new Bundle();
        bundle.putLong("boardId", boardId);
        bundle.putString("boardName", boardName);
        bundle.putLong("topicId", topicId);
        bundle.putLong("topicUserId", topicUserId);
        bundle.putString("baseUrl", thumbnailBaseUrl);
        bundle.putString("thumbnailImageUrl", thumbnailUrl);
        bundle.putInt("type", topicType);
        bundle.putInt("topic_stick", topFlag);
        bundle.putInt("topic_essence", essenceFlag);
        bundle.putInt("topicStatus", topicStatusFlag);
        bundle.putInt("sourcePage", sourcePage);
        bundle.putInt("adPosition", adPosition);

        // Both branches create PostsDetail1Fragment, so every forum style currently gets the same
        // fragment.
        switch (sharedPreferencesDB.getForumStyle()) {
            case 1:
                fragment = new PostsDetail1Fragment();
                break;
            default:
                fragment = new PostsDetail1Fragment();
                break;
        }
        fragment.setArguments(bundle);
        fragmentTransaction.replace(fragmentLayoutId, fragment);
        // commit only schedules the transaction on the main thread, so the fragment's own views
        // are not created yet when this method returns.
        fragmentTransaction.commit();

        titleNameText.setText(boardName);
        // INVISIBLE keeps the reply button's space in the title bar, while GONE removes the arrow
        // from the layout entirely.
        if (sourcePage == 2) {
            selectArrowImg.setVisibility(View.GONE);
            replyBtn.setVisibility(View.INVISIBLE);
        }

    }

    private void initAnimation() {
        // Pivots at the image's centre and turns 180 degrees in 250 ms. setFillAfter keeps the end
        // angle, so the arrow stays flipped while the box is open.
        animationDown = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationDown.setInterpolator(new LinearInterpolator());
        animationDown.setDuration(250);
        animationDown.setFillAfter(true);

        animationUp = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationUp.setInterpolator(new LinearInterpolator());
        animationUp.setDuration(250);
        animationUp.setFillAfter(true);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // clickBackBtn returns false when it only closed the drop-down. The first tap with
                // the menu open closes it, and a second tap leaves the screen.
                if (PostsDetailFragmentActivity.this.clickBackBtn()) {
                    MCForumHelper.setBack(PostsDetailFragmentActivity.this);
                }
            }
        });

        replyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled first to stop double taps from starting two reply screens. If the login
                // interceptor returns false the button is re-enabled as well.
                replyBtn.setEnabled(false);
                if (LoginInterceptor.doInterceptor(PostsDetailFragmentActivity.this, null)) {
                    // Permission is checked only after the login interceptor lets the user
                    // through. A refusal shows a warning instead of opening the reply screen.
                    if (permService.getPermission("reply", boardId)) {
                        replyBtn.setEnabled(true);
                        Intent intent = new Intent(PostsDetailFragmentActivity.this,
                                ReplyTopicActivity.class);

                        intent.putExtra("boardId", boardId);
                        intent.putExtra("boardName", boardName);
                        intent.putExtra("topicId", topicId);
                        intent.putExtra("isQuoteTopic", false);
                        intent.putExtra("postsUserList", (ArrayList) fragment
                                .getPostsUserList());
                        startActivity(intent);
                    } else {
                        replyBtn.setEnabled(true);
                        warnMessageByStr(resource.getString("mc_forum_permission_cannot_reply_topic"));
                    }

                } else {
                    replyBtn.setEnabled(true);
                }

            }
        });

        // Clearing the listener for source page 2 means the drop-down can never open from that
        // entry point.
        if (sourcePage == 2) {
            titleNameLayout.setOnClickListener(null);
        } else {
            titleNameLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isShowDetailTypeBox) {
                        showDetailTypeBox(true);
                    } else {
                        showDetailTypeBox(false);
                    }

                }
            });
        }

        // Each option follows the same order: close the menu, copy the option's label into the
        // title, then ask the fragment to reload in that mode.
        postsByUserText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDetailTypeBox(false);
                titleNameText.setText(postsByUserText.getText());
                fragment.postsByUser();
            }
        });

        postsByDescText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDetailTypeBox(false);
                titleNameText.setText(postsByDescText.getText());
                fragment.postsByDesc();

            }
        });

        postsByAscText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDetailTypeBox(false);
                titleNameText.setText(postsByAscText.getText());
                fragment.postsByAsc();
            }
        });
        
        // Any touch on the overlay closes the menu. Returning false leaves the event unconsumed,
        // so the view's normal touch handling still runs.
        transparentLayout.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (transparentLayout.getVisibility() == View.VISIBLE) {
                    showDetailTypeBox(false);
                }
                return false;
            }
        });

    }
    
    /**
     * Does nothing when the requested state equals the current one, so the arrow animation never
     * replays. A tap on the overlay sends DOWN, MOVE and UP events; only the first one closes the
     * box.
     */
    private void showDetailTypeBox(boolean isShowDetailTypeBox){
        if (this.isShowDetailTypeBox != isShowDetailTypeBox) {
            this.isShowDetailTypeBox = isShowDetailTypeBox;
            if (isShowDetailTypeBox) {
                detailTypeBox.setVisibility(View.VISIBLE);
                selectArrowImg.startAnimation(animationDown);
                transparentLayout.setVisibility(View.VISIBLE);
            } else {
                detailTypeBox.setVisibility(View.GONE);
                selectArrowImg.startAnimation(animationUp);
                transparentLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed without closing the screen when clickBackBtn only closed the drop-down.
        // Thanks to short-circuit evaluation, the fragment is not asked in that case. If the
        // fragment's onKeyDown returns false, the method also returns false and skips super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (clickBackBtn() && fragment.onKeyDown(keyCode, event)) {
                MCForumHelper.setBack(PostsDetailFragmentActivity.this);
            } else {
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The fragment handles the result first. If it throws, the stack trace is printed and
            // the superclass call is skipped.
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean clickBackBtn() {
        // The base handling always runs. An open drop-down then turns this back press into a
        // close-menu action.
        super.clickBackBtn();

        boolean isBack = true;
        if (detailTypeBox != null && detailTypeBox.getVisibility() == View.VISIBLE) {
            showDetailTypeBox(false);
            isBack = false;
        }
        return isBack;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mediaPlayerBroadCastReceiver == null) {
            mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
        }
        // The action is a fixed prefix plus the package name, so the receiver only gets broadcasts
        // sent with this app's action string.
        IntentFilter filter = new IntentFilter("com_brasanix_media_service" + this.getPackageName());
        registerReceiver(mediaPlayerBroadCastReceiver, filter);
   
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // The tag identifies this activity instance; it is the same value the receiver compares
        // incoming broadcasts against.
        Intent intent = new Intent(this, MediaService.class);
        intent.putExtra("service_tag", this.toString());
        // status 6: stop playback
        intent.putExtra("service_status", 6);
        startService(intent);
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart. After this, broadcasts no longer reach the
        // fragment's adapter until the next onStart.
        if(mediaPlayerBroadCastReceiver != null){
            unregisterReceiver(mediaPlayerBroadCastReceiver);
        }
        
    }

}
