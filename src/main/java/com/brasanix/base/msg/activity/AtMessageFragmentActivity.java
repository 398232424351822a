/*
 * Hosts an at-message list fragment in a support-fragment container and keeps its audio play
 * indicators in step with a media service. initData gets the fragment manager. initViews inflates
 * the layout, finds the back button and commits one fragment transaction through initStyle, and
 * initWidgetActions wires the back button to finish. Between onStart and onStop a receiver listens
 * for media-service broadcasts, and only those whose tag equals this activity's toString() reach
 * the fragment's adapter. onPause sends MediaService an intent carrying that same tag and a status
 * value of 6.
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
import com.brasanix.base.msg.activity.fragment.AtMessage1Fragment;
import com.brasanix.base.msg.activity.fragment.BaseAtCommentFragment;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCLogUtil;

public class AtMessageFragmentActivity extends BaseFragmentActivity {
    
    public static final String TAG = "AtMessageFragmentActivity";
    /**
     * Set once in initStyle and read by the receiver, which calls its adapter, so a matching
     * broadcast is only handled safely after initViews has run.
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
        setContentView(resource.getLayoutId("mc_forum_message_at_fragment_activity"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        // Uses fragmentManager, so initData must already have run; the transaction is committed at
        // the end of initStyle.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentLayoutId = resource.getViewId("mc_forum_fragment");
        initStyle();
    }

    private void initStyle() {
        switch (sharedPreferencesDB.getForumStyle()) {
        case 1:
            fragment = new AtMessage1Fragment();
            break;
        default:
            break;
        }
        fragment = new AtMessage1Fragment();
        // replace swaps out whatever fragment sits in the mc_forum_fragment container, so the
        // container holds just this one message fragment.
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
        // The receiver object is made once and reused across start/stop cycles; each onStart
        // registers it again and each onStop unregisters it, so the two calls stay paired.
        if(mediaPlayerBroadCastReceiver == null){
            mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
        }
        // The action string includes the package name, so apps with different package names listen
        // on different actions.
        IntentFilter filter = new IntentFilter("com_brasanix_media_service" + getPackageName());
        registerReceiver(mediaPlayerBroadCastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent service = new Intent(this, MediaService.class);
        // The tag is this instance's toString(), the same value the receiver compares against, so
        // replies can be matched to this activity.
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
            this.tag = intent.getStringExtra("service_tag");
            MCLogUtil.i(TAG, "onReceive tag=" + tag + " tag.equals(AtMessageFragmentActivity.this.toString())=" + (tag != null && tag.equals(AtMessageFragmentActivity.this.toString())));
            // Broadcasts tagged for other activities on the same action are logged and ignored
            // here; a null tag never matches.
            if (tag != null && tag.equals(AtMessageFragmentActivity.this.toString())) {
                curSoundModel = (SoundModel) intent.getSerializableExtra("service_model");
                // The sound model from the "service_model" extra is handed to the adapter together
                // with the value 1.
                fragment.getAdapter().updateReceivePlayImg(curSoundModel, 1);
            }
        }
    }
}
