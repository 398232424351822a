/*
 * Settings screen that loads stored preferences into toggle button backgrounds, flips them on
 * click and writes them back. It also offers password change, login or logout, app sharing, an
 * update check and cache clearing. For notification toggles, a true flag shows drawable select3_2
 * and a false flag shows select3_1; picture mode uses the reverse pairing. Cache clearing runs in
 * ClearCacheAsyncTask, and the clearIng field stops a second run from starting while one is
 * active. onDestroy cancels whichever task instance is current.
 */
package com.brasanix.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.helper.MCForumLaunchShareHelper;
import com.brasanix.base.person.activity.ModifyPasswordActivity;
import com.brasanix.forum.android.db.DBManagerUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.update.android.os.service.UpdateNoticeOSService;
import com.brasanix.update.android.os.service.helper.UpdateOSServiceHelper;

import java.io.File;

public class SettingActivity extends BaseFragmentActivity{

    private static final String TAG = "SettingActivity";
	private Button backBtn;
	private Button modificationPasswordBtn;
	private Button logoutBtn;
	private RelativeLayout replyBox;
	private RelativeLayout mentionBox;
	private RelativeLayout messageBox;
	private Button replyNotificationFlagBtn;
	private Button mentionFriendNotificationFlagBtn;
	private Button messageVoiceFlagBtn;
	private Button picModeBtn;
	private Button RecomAppBtn;
	private Button updateBtn;
	private Button clearCacheBtn;

	/**
	 * Replaced by a fresh instance on every confirmed clear, because one AsyncTask instance can
	 * execute only once. The instance built in initData is only ever cancelled here or in
	 * onDestroy.
	 */
	private ClearCacheAsyncTask clearCacheAsyncTask;
	/**
	 * True from onPreExecute until onPostExecute. It is read on the UI thread to drop clear
	 * confirmations while a clear is running.
	 */
	private boolean clearIng = false;
	
	private PostsService postsService;

	@Override
	protected void initData() {
		// Must exist before initBaseViews runs, because that method reads every stored
		// notification flag through this service.
		postsService = new PostsServiceImpl(this);
		clearCacheAsyncTask = new ClearCacheAsyncTask();
	}

	@Override
	protected void initViews() {
		// Layout and view ids are looked up by name through the inherited resource helper, so
		// these names must match the resource files exactly.
		setContentView(resource.getLayoutId("mc_forum_settting_activity"));
		backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
		modificationPasswordBtn = (Button) findViewById(resource.getViewId("mc_forum_modification_password_btn"));
		logoutBtn = (Button) findViewById(resource.getViewId("mc_forum_logout_btn"));
		replyBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_user_reply_box"));
		mentionBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_mention_box"));
		messageBox = (RelativeLayout) findViewById(resource.getViewId("mc_forum_message_voice_box"));
		replyNotificationFlagBtn = (Button) findViewById(resource.getViewId("mc_forum_user_reply_notification_flag_btn"));
		mentionFriendNotificationFlagBtn = (Button) findViewById(resource.getViewId("mc_forum_mention_friend_notification_flag_btn"));
		messageVoiceFlagBtn = (Button) findViewById(resource.getViewId("mc_forum_message_voice_flag_btn"));
		picModeBtn = (Button) findViewById(resource.getViewId("mc_forum_pic_mode_btn"));
		RecomAppBtn = (Button) findViewById(resource.getViewId("mc_forum_recom_app_btn"));
		clearCacheBtn = (Button) findViewById(resource.getViewId("mc_forum_clear_cache_btn"));
		updateBtn = (Button) findViewById(resource.getViewId("mc_forum_update_btn"));
		
		// Runs after every findViewById above because it sets visibility and backgrounds on those
		// fields.
		initBaseViews();
	}
	
	private void initBaseViews(){
		// When the helper returns false, the mention toggle and its divider line are both removed
		// from the layout.
		if(!MCForumHelper.setAtReplyMessageFragment(this)){
			mentionFriendNotificationFlagBtn.setVisibility(View.GONE);
			findViewById(resource.getViewId("mc_forum_mention_friend_line")).setVisibility(View.GONE);
		}
		// When the helper reports no-picture mode, the whole picture-mode row and its divider are
		// hidden.
		if(MCForumHelper.onNoPicModel(this)){
			findViewById(resource.getViewId("mc_forum_pic_mode_Box")).setVisibility(View.GONE);
			findViewById(resource.getViewId("mc_forum_pic_line")).setVisibility(View.GONE);
		}
		// Paints each toggle from its stored value: true gives select3_2 and false gives
		// select3_1, matching the click handlers below.
		if (postsService.getReplyNotificationFlag()) {
            replyNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
        } else {
            replyNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
        }
        if (postsService.getMentionFriendNotificationFlag()) {
            mentionFriendNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
        } else {
            mentionFriendNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
        }
        if (postsService.getMessageVoiceFlag()) {
            messageVoiceFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
        } else {
            messageVoiceFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
        }
        // Picture mode uses the opposite mapping: a stored true gives select3_1. The picModeBtn
        // click handler keeps the same pairing.
        if (SharedPreferencesDB.getInstance(this).getPicModeFlag()) {
            picModeBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));

        } else {

            picModeBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
        }
        // When logged out, the logout button is relabelled as login and the password row is
        // hidden. The else branch sets visibility explicitly, so the row always matches the
        // current login state.
        if (!new UserServiceImpl(this).isLogin()) {
            logoutBtn.setText(resource.getString("mc_forum_user_login"));
            findViewById(resource.getViewId("mc_forum_password_line")).setVisibility(View.GONE);
            modificationPasswordBtn.setVisibility(View.GONE);
        }else{
        	findViewById(resource.getViewId("mc_forum_password_line")).setVisibility(View.VISIBLE);
        	modificationPasswordBtn.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});
		
		modificationPasswordBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,ModifyPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		logoutBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Login state is read again at click time rather than taken from initBaseViews, so
				// the button acts on the state at that moment.
				if(new UserServiceImpl(SettingActivity.this).isLogin()){
					new AlertDialog.Builder(SettingActivity.this)
	                .setMessage(getResources().getString(resource.getStringId("mc_forum_logout_dialog")))
	                .setNegativeButton(getResources().getString(resource.getStringId("mc_forum_dialog_cancel")), null)
	                .setPositiveButton(resource.getStringId("mc_forum_dialog_confirm"), new DialogInterface.OnClickListener() {
	
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        // After logout, message lists are told to refresh and permissions are
	                        // requested again through the inherited permService.
	                        logoutUser();
	                        ObserverHelper.getInstance().getActivityObservable().onRefreshMessageList();
	                        permService.getPerm();
	                    }
	                }).show();
				}else{
					// When logged out, the button opens the login screen and closes settings.
					Intent intent = MCForumHelper.setLoginIntent(SettingActivity.this);
			        startActivity(intent);
			        finish();
				}
			}
		});
		
		replyNotificationFlagBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each toggle reads the stored value, writes its negation and repaints. The stored
				// flag, not the button's look, decides the next state.
				if (postsService.getReplyNotificationFlag()) {

                    replyNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
                    postsService.setReplyNotificationFlag(false);
                } else {
                    replyNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
                    postsService.setReplyNotificationFlag(true);
                }
			}
		});
		
		mentionFriendNotificationFlagBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (postsService.getMentionFriendNotificationFlag()) {

                    mentionFriendNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
                    postsService.setMentionFriendNotificationFlag(false);
                } else {
                    mentionFriendNotificationFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
                    postsService.setMentionFriendNotificationFlag(true);
                }
			}
		});
		
		messageVoiceFlagBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (postsService.getMessageVoiceFlag()) {

                    messageVoiceFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
                    postsService.setMessageVoiceFlag(false);
                } else {
                    messageVoiceFlagBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
                    postsService.setMessageVoiceFlag(true);
                }
			}
		});
		
		picModeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag flips only when the Wi-Fi state is anything other than CONNECTED,
				// including CONNECTING. While Wi-Fi is connected, the click changes nothing.
				ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		        //wifi
		        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		        // picture mode can only be toggled while not on wifi
		        if(wifi != NetworkInfo.State.CONNECTED){
		            // A stored true repaints as select3_2 and then stores false, which keeps the
		            // inverted mapping used in initBaseViews.
		            if (SharedPreferencesDB.getInstance(SettingActivity.this).getPicModeFlag()) {
		                picModeBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_2"));
		                SharedPreferencesDB.getInstance(SettingActivity.this).setPicModeFlag(false);
		            } else {
		                picModeBtn.setBackgroundResource(resource.getDrawableId("mc_forum_select3_1"));
		                SharedPreferencesDB.getInstance(SettingActivity.this).setPicModeFlag(true);
		            }
		        }
			}
		});
		
		RecomAppBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share();
			}
		});
		
		clearCacheBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearCache();
			}
		});
		
		updateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled in both outcomes; only the no-update case also shows a
				// message.
				final ProgressDialog progressDialog = new ProgressDialog(SettingActivity.this);
				progressDialog.setMessage(getResources().getString(resource.getStringId("mc_forum_update_loding")));
            	progressDialog.show();
				UpdateOSServiceHelper.startUpdateNoticeService(SettingActivity.this, new UpdateNoticeOSService.UpdateCallBack(){
					@Override
					public void updateResult(final boolean isUpdate) {
						// Posted through mHandler so the dialog and message are handled on the
						// handler's thread, whichever thread calls updateResult.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(isUpdate){
									progressDialog.cancel();
								}else{
									progressDialog.cancel();
									warnMessageByStr(resource.getString("mc_forum_update_new"));
									
								}
							}
						});
					}
				});
			}
		});
	}
	
	private void clearCache(){
		new AlertDialog.Builder(this)
		.setMessage(getResources().getString(resource.getStringId("mc_forum_confirm_clear_cache")))
		.setNegativeButton(getResources().getString(resource.getStringId("mc_forum_dialog_cancel")), null)
		.setPositiveButton(getResources().getString(resource.getStringId("mc_forum_dialog_confirm")), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A confirmation is ignored while clearIng is true. Otherwise any earlier task is
				// cancelled and a new one is started, since a finished AsyncTask cannot be
				// executed again.
				if(!clearIng){
					if (clearCacheAsyncTask != null) {
						clearCacheAsyncTask.cancel(true);
					}
					clearCacheAsyncTask = new ClearCacheAsyncTask();
					clearCacheAsyncTask.execute();
				}
			}
		}).show();
	}
	
	private class ClearCacheAsyncTask extends AsyncTask<Void, String, String>{

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before doInBackground starts, so a later confirmation sees the
			// flag at once.
			clearIng = true;
			// myDialog is dismissed and clearIng is cleared whatever the clear result.
			myDialog = ProgressDialog.show(SettingActivity.this, null, getResources().getString(resource.getStringId("mc_forum_clear_cache_proess")), true);
            myDialog.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Deletes the three cache trees before the getters below rebuild them. Each deleteDir
			// result is ignored, so a partial deletion still goes on to the database clear.
			deleteDir(MCLibIOUtil.getImageCachePathByApp(SettingActivity.this));
			deleteDir(MCLibIOUtil.getDownPath(SettingActivity.this));
			deleteDir(MCLibIOUtil.getCachePath(SettingActivity.this));
			// recreate the cache directories
			MCLibIOUtil.getImageCachePath(SettingActivity.this);
			MCLibIOUtil.getDownPath(SettingActivity.this);
			MCLibIOUtil.getCachePath(SettingActivity.this);
			MCLibIOUtil.getAudioCachePath(SettingActivity.this);
			// The database clear result is turned into text. onPostExecute treats only the exact
			// string "true" as success, so any other result dismisses the dialog without a toast.
			return "" + new DBManagerUtil().clearCache(SettingActivity.this);
		}
		
		@Override
		protected void onPostExecute(String result) {
			clearIng = false;
			// Success only adds a toast before the dialog is dismissed; both branches dismiss it.
			if (result.equals("true")) {
				Toast.makeText(SettingActivity.this, getResources().getString( resource.getStringId("mc_forum_clear_cache_success")),
						
						Toast.LENGTH_LONG).show();
				
				myDialog.dismiss();
			} else {
				myDialog.dismiss();
			}
		}
	}
	
	private void logoutUser(){
		// Clears notifications first, then logs out through the user service, then runs the
		// helper's logout handling.
		clearNotification();
		new UserServiceImpl(this).logout();
        // 登出操作
        MCForumHelper.onLogoutClick(this);
	}
	
	/**
	 * Recursive delete that removes children before their directory, since File.delete fails on a
	 * non-empty directory. It stops at the first child that cannot be deleted, leaves the rest in
	 * place and returns false. A missing path is not a directory, so it falls straight to
	 * delete(), which returns false.
	 */
	private static boolean deleteDir(String filePath) {
	    File dir = new File(filePath);
	    if (dir.isDirectory()) {
	       String[] children = dir.list();
	       for (int i=0; i<children.length; i++) {
		   boolean success = deleteDir(new File(dir, children[i]));
		   if (!success) {
		       return false;
		   }
	       }
	    }
	    return dir.delete();
	}
	
	/**
	 * The same depth-first delete for File values. The String overload's children recurse into
	 * this overload.
	 */
	private static boolean deleteDir(File dir) {

	    if (dir.isDirectory()) {
	       String[] children = dir.list();
	       for (int i=0; i<children.length; i++) {
		   boolean success = deleteDir(new File(dir, children[i]));
		   if (!success) {
		       return false;
		   }
	       }
	    }
	    return dir.delete();
	}

	/**
	 * Builds the share payload from string resources; the skip URL is set to the download URL.
	 * Type 6 is handed unchanged to the share helper.
	 */
	private void share() {
		MCShareModel shareModel = new MCShareModel();
		shareModel.setTitle(resource.getString("app_name"));
		shareModel.setDownloadUrl(resource.getString("mc_share_download_url"));
		shareModel.setSkipUrl(shareModel.getDownloadUrl());
		shareModel.setContent(resource.getString("mc_forum_default_share_content"));
		shareModel.setType(6);
		
		MCForumLaunchShareHelper.share(this, shareModel);
	}
	
	@Override
	public void onDestroy() {
		// Cancels with interruption. A cancelled AsyncTask gets onCancelled instead of
		// onPostExecute, so this class never runs its dialog dismissal or clearIng reset for that
		// task.
		super.onDestroy();
		if (clearCacheAsyncTask != null) {
			clearCacheAsyncTask.cancel(true);
		}
	}
}
