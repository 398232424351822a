/*
 * Opens a chat room with the user passed as the "userInfoModel" extra, hosting a single
 * MsgChatRoomFragment. The activity relays key presses, activity results and media-service
 * broadcasts to that fragment. initData reads the user and, if present, has HeartMsgServiceImpl
 * create a table for that user and the signed-in user, before initViews builds the fragment with
 * the same model. Between onStart and onStop a receiver updates the fragment adapter's play image
 * for broadcasts tagged with this instance's toString(). onPause sends MediaService that tag with
 * status value 6.
 */
package com.brasanix.base.msg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.service.MediaService;
import com.brasanix.base.msg.activity.fragment.MsgChatRoomFragment;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;

public class MsgChatRoomFragmentActivity extends BaseFragmentActivity {
    
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private int fragmentLayoutId;
    private UserInfoModel userInfoModel;
    /**
     * Created in initViews and used by onKeyDown, onActivityResult and the receiver, so all three
     * rely on initViews having run.
     */
    private MsgChatRoomFragment msgChatRoomFragment;
    
    private MediaPlayerBroadCastReceiver mediaPlayerBroadCastReceiver = null;

    @Override
    protected void initData() {
        fragmentManager = this.getSupportFragmentManager();
        // A local intent from getIntent(); userInfoModel stays null when the intent or the extra
        // is missing.
        Intent intent = this.getIntent();
        if (intent != null) {
            userInfoModel = (UserInfoModel) intent.getSerializableExtra("userInfoModel");
        }
        
        // Table creation is skipped without a user, but initViews still creates the fragment and
        // passes it the model either way.
        if (userInfoModel != null) {
            HeartMsgServiceImpl heartMsgService = new HeartMsgServiceImpl(this);
            // Takes the other user's id first and the id stored in sharedPreferencesDB second.
            heartMsgService.createTable(userInfoModel.getUserId(), sharedPreferencesDB.getUserId());
            
        }
    }
    
    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_message_chat_room_activity"));
        
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentLayoutId = resource.getViewId("mc_forum_fragment");
        
        msgChatRoomFragment = new MsgChatRoomFragment();
        msgChatRoomFragment.setUserInfoModel(userInfoModel);
        fragmentTransaction.replace(fragmentLayoutId, msgChatRoomFragment);
        fragmentTransaction.commit();
    }
    
    @Override
    protected void initWidgetActions() {
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment decides first. When it returns true, the default activity handling runs;
        // when false, super.onKeyDown is skipped and false is returned, so the activity's own
        // handling, back included, does not happen for this key.
        if (msgChatRoomFragment.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Intent service = new Intent(this, MediaService.class);
        service.putExtra("service_tag", this.toString());
        service.putExtra("service_status", 6);
        startService(service);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        if(mediaPlayerBroadCastReceiver == null){
            mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
        }
        IntentFilter filter = new IntentFilter("com_brasanix_media_service" + getPackageName());
        // Registered on each start and removed in onStop, so registration stays paired across
        // restarts of the activity.
        registerReceiver(mediaPlayerBroadCastReceiver, filter);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayerBroadCastReceiver != null){
            unregisterReceiver(mediaPlayerBroadCastReceiver);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment before the superclass sees them.
        msgChatRoomFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public class MediaPlayerBroadCastReceiver extends BroadcastReceiver {
        
        private SoundModel currSoundModel = null;
        private String tag;

        @Override
        public void onReceive(Context context, Intent intent) {
            MCLogUtil.e("MsgChatRoomFragmentActivity", "MediaPlayerBroadCastReceiver");
            this.tag = intent.getStringExtra("service_tag");
            // Every receipt is logged, but only broadcasts carrying this activity's toString() as
            // tag, the same tag onPause sends, update the adapter; a null tag is ignored.
            if (tag != null && tag.equals(MsgChatRoomFragmentActivity.this.toString())) {
                currSoundModel = (SoundModel) intent.getSerializableExtra("service_model");
                // Unlike the list screens, the adapter here takes only the sound model from the
                // "service_model" extra.
                msgChatRoomFragment.adapter.updateReceivePlayImg(currSoundModel);
            }
        }
    }
}
