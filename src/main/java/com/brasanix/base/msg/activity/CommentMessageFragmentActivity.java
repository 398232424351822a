/*
 * Shows a comment-message list fragment and keeps its voice-playback images in sync with
 * MediaService broadcasts. initData must run before initViews, because initViews starts a
 * transaction on the fragment manager that initData obtains. initStyle then picks the fragment and
 * commits it into the mc_forum_fragment container. A receiver is registered in onStart and removed
 * in onStop. While registered, it forwards the played sound model to the fragment's adapter only
 * for broadcasts tagged with this instance's toString(). onPause starts MediaService with that tag
 * and status value 6.
 */
package com.brasanix.base.msg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.msg.activity.fragment.BaseAtCommentFragment;
import com.brasanix.base.msg.activity.fragment.CommentMessage1Fragment;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCLogUtil;

public class CommentMessageFragmentActivity extends BaseFragmentActivity {
    
    public static final String TAG = "CommentMessageFragmentActivity";
    /**
     * Assigned in initStyle; the receiver dereferences it through getAdapter(), so it must be set
     * before any matching broadcast arrives.
     */
    private BaseAtCommentFragment fragment = null;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int fragmentLayoutId;
    private Button backBtn;
    
    private MediaPlayerBroadCastReceiver mediaPlayerBroadCastReceiver = null;

    @Override
    protected void initData() {
        fragmentManager = this.getSupportFragmentManager();
    }
    
    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_message_comment_fragment_activity"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentLayoutId = resource.getViewId("mc_forum_fragment");
        initStyle();
    }

    private void initStyle() {
        // Both branches create a CommentMessage1Fragment, so any stored forum style currently
        // yields the same fragment.
        switch (sharedPreferencesDB.getForumStyle()) {
        case 1:
            fragment = new CommentMessage1Fragment();
            break;
        default:
            fragment = new CommentMessage1Fragment();
            break;
        }
        // Replacing rather than adding leaves only one fragment in the container; the commit ends
        // the transaction begun in initViews.
        fragmentTransaction.replace(fragmentLayoutId, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Created lazily and kept for the activity's lifetime, so the same receiver is registered
        // on every start and unregistered on every stop.
        if(mediaPlayerBroadCastReceiver == null){
            mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
        }
        IntentFilter filter = new IntentFilter("com_brasanix_media_service" + getPackageName());
        registerReceiver(mediaPlayerBroadCastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent service = new Intent(this, MediaService.class);
        // toString() identifies this particular activity instance; the receiver below uses it to
        // recognise broadcasts meant for it.
        service.putExtra("service_tag", this.toString());
        service.putExtra("service_status", 6);
        startService(service);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayerBroadCastReceiver != null){
            unregisterReceiver(mediaPlayerBroadCastReceiver);
        }
    }
    
    public class MediaPlayerBroadCastReceiver extends BroadcastReceiver {
        
        private SoundModel curSoundModel = null;
        private String tag;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            tag = intent.getStringExtra("service_tag");
            MCLogUtil.i(TAG, "onReceive tag=" + tag + " tag.equals(CommentMessageFragmentActivity.this.toString())=" + (tag != null && tag.equals(CommentMessageFragmentActivity.this.toString())));
            // The check guards against a null tag and against broadcasts addressed to another
            // activity on the same action; those are only logged.
            if (tag != null && tag.equals(CommentMessageFragmentActivity.this.toString())) {
                curSoundModel = (SoundModel) intent.getSerializableExtra("service_model");
                // Passes the sound model from the "service_model" extra and the value 1 to the
                // adapter.
                fragment.getAdapter().updateReceivePlayImg(curSoundModel, 1);
            }
        }
    }

}
