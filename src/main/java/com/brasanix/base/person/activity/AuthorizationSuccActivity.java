/*
 * Lets the user check and edit a profile passed in through the launching Intent (nickname, gender,
 * avatar) and save it. initData reads the UserInfoModel, platform id, an optional target activity
 * class and its extra parameters; initViews fills the widgets from those values, and
 * initWidgetActions wires the buttons. Saving checks the nickname length, copies the edited values
 * into the shared userInfoModel and runs UpdateAsyncTask. On success that task may open the target
 * activity and then leaves through back(). Photo picking comes from BasePhotoActivity, which
 * reports an upload through updateUIAfterUpload and so sets iconPath.
 */
package com.brasanix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.base.activity.BasePhotoActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

public class AuthorizationSuccActivity extends BasePhotoActivity implements MCConstant{

    /**
     * The bounds passed to StringUtil's min and max checks on save; a trimmed nickname outside
     * them shows a length warning and nothing is sent.
     */
    private int nickNameMaxLen = 20;

    private int nickNameMinLen = 3;
    
    //头像、性别、昵称
    private ImageView headerImg;
    private Button    maleRadio;
    private Button	  femaleRadio;
    private LinearLayout maleBox;
    private LinearLayout femaleBox;
    private EditText  nickNameEdit;
    
    private Button takePhotoBtn;
    private Button localPhotoBtn;
    
    private Button  cancelSubmitBtn;
    private Button  saveInfoSubmitBtn;
    private Intent  intent;
    private String userBaseUrl;
    private String userIcon;
    /**
     * 1 selects the male button and 0 selects the female one; initViews leaves both backgrounds as
     * the layout set them for any other value.
     */
    private int userGender;
    private String nickName;
    private String platformUserId;
    
    private SaveRegisterAsyncTask saveRegisterAsyncTask;

    
    // 页面跳转标示
    private Class<?> goToActivityClass;
    // 值传递的参数
    private HashMap<String, Serializable> goParam;
    
    /**
     * One instance is shared: the save click writes into it and UpdateAsyncTask reads its fields
     * back, not the task parameter.
     */
    private UserInfoModel userInfoModel;
    
    private UpdateAsyncTask updateAsyncTask;
    
    private long platformId;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void initData() {
        super.initData();
        
        // uploadType and action are inherited fields, set here before any photo action can start.
        uploadType = 1;
        action = 1;
        intent = getIntent();
        // The lines after this block read userInfoModel and intent with no null check, so the
        // screen must be started with a userInfoModel extra.
        if (intent!=null) {
            platformId = intent.getLongExtra("platformId", 0);
        	// The "tag" extra carries a Class to open after saving or skipping; when it is null
        	// the screen only closes.
        	goToActivityClass = (Class<?>) intent.getSerializableExtra("tag");
            goParam = (HashMap<String, Serializable>) intent.getSerializableExtra("goParam");
            userInfoModel = (UserInfoModel)intent.getSerializableExtra("userInfoModel");
        }  
            userBaseUrl = userInfoModel.getBaseUrl();
            userIcon=userInfoModel.getIcon();	
            userGender = userInfoModel.getGender();
            nickName=userInfoModel.getNickname();
            platformUserId = userInfoModel.getPlatformUserId();
            platformId = intent.getLongExtra("platformId", 0);
    }

    @Override
    protected void initViews() {
        // The layout has to be set before super.initViews(), because findViewById finds nothing
        // before setContentView.
        setContentView(resource.getLayoutId("mc_forum_user_authorization_succ_activity"));
        super.initViews();

        saveInfoSubmitBtn = (Button)findViewById(resource.getViewId("mc_forum_user_save_info_submit_btn"));
        cancelSubmitBtn = (Button)findViewById(resource.getViewId("mc_forum_user_see_anywhere_submit_btn"));
        
        takePhotoBtn = (Button)findViewById(resource.getViewId("mc_forum_user_take_photo_btn"));
        localPhotoBtn = (Button)findViewById(resource.getViewId("mc_forum_user_local_photo_btn"));
        nickNameEdit = (EditText)findViewById(resource.getViewId("mc_forum_user_input_username_btn"));
        
        maleRadio = (Button)findViewById(resource.getViewId("mc_forum_gender_male_btn"));
        femaleRadio = (Button)findViewById(resource.getViewId("mc_forum_gender_female_btn"));
        
        maleBox = (LinearLayout)findViewById(resource.getViewId("mc_forum_gender_male_box"));
        femaleBox = (LinearLayout)findViewById(resource.getViewId("mc_forum_gender_female_box"));
        
        headerImg =  (ImageView) findViewById(resource.getViewId("mc_forum_head_img"));
        
        // After the name is prefilled the cursor moves to its end; for "abc" the selection becomes
        // 3.
        if(!StringUtil.isEmpty(nickName)){
        	nickNameEdit.setText(nickName);
            Editable nickEdit = nickNameEdit.getText();
            Selection.setSelection( nickEdit, nickEdit.length());
        }
        if(userGender == 1){
        	maleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_h"));
        	femaleRadio.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_set_icon3_n"));
        }else if(userGender == 0){
        	maleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_n"));
        	femaleRadio.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_set_icon3_h"));
        }
        // Depends on userBaseUrl and userIcon already being set by initData.
        showUserIcon();
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        saveInfoSubmitBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The typed nickname is read from the edit box before the length check.
                if(nickNameEdit.getText() != null){
                	// Trimming happens before the length check, so "  ab  " becomes "ab", whose
                	// length 2 is below the minimum of 3 and brings up the warning.
                	nickName = nickNameEdit.getText().toString().trim();
                    MCLogUtil.d("tag", "nickName2-->"+nickName);
                }
                
                if(!StringUtil.checkNickNameMinLen(nickName, nickNameMinLen)
                        ||!StringUtil.checkNickNameMaxLen(nickName, nickNameMaxLen)) {
                    warnMessageById("mc_forum_user_nickname_length_error");
                }else{
                    // iconPath is set only by updateUIAfterUpload; without an upload the icon
                    // received in the Intent is kept.
                    if(iconPath!=null){
                        userIcon = iconPath;
                    }
                    userInfoModel.setIcon(userIcon);
                    userInfoModel.setNickname(nickName);
                    userInfoModel.setGender(userGender);
                    // The signature is always sent empty from this screen.
                    userInfoModel.setSignature("");
                    MCLogUtil.d("tag", "nickName3-->"+userInfoModel.getNickname());
                    // A running update is cancelled first, and a new task is made on every click
                    // because an AsyncTask instance can execute only once.
                    if(updateAsyncTask != null){
                        updateAsyncTask.cancel(true);
                    }
                    updateAsyncTask = new UpdateAsyncTask();
                    updateAsyncTask.execute(userInfoModel);
                }
            }
        });
        
        // Skipping opens the target activity, when one was given, without saving any edits.
        cancelSubmitBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(goToActivityClass != null){
                    goToTargetActivity();
                }
                back();
            }

        });
        
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                cameraPhotoListener();
            }

        });
        
        localPhotoBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                localPhotoListener();
            }

        });

        // Tapping the whole box sets the gender; only the button backgrounds change to show the
        // choice.
        maleBox.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                userGender = 1;
                maleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_h"));
                femaleRadio.setBackgroundResource(resource
                        .getDrawableId("mc_forum_personal_set_icon3_n"));
            }
        });
        
        femaleBox.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                userGender = 0;
                maleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_n"));
                femaleRadio.setBackgroundResource(resource
                        .getDrawableId("mc_forum_personal_set_icon3_h"));
            }
        });
        
        
        nickNameEdit.setOnKeyListener(new View.OnKeyListener() {
            //关闭输入法  
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key listener sees both the down and up events of ENTER and hides the
                // keyboard each time; returning false lets the EditText still handle the key.
                if(keyCode == KeyEvent.KEYCODE_ENTER){  
                    
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nickNameEdit.getWindowToken(), 0);
                }        
                return false;
            }
        });
    }    
    
    private void showUserIcon() {
        // Only when the picture-mode flag is on; otherwise headerImg keeps the layout's default.
        if(SharedPreferencesDB.getInstance(this).getPicModeFlag()){
            // The URL is the base URL joined to the icon path, formatted for a "100x100" size.
            asyncTaskLoaderImage.loadAsync(
                    AsyncTaskLoaderImage.formatUrl(userBaseUrl + userIcon, "100x100"),
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                @Override
                public void onImageLoaded(final Bitmap image, String url) {

                    // The callback posts to mHandler before touching headerImg, and a bitmap that
                    // arrives while the activity is finishing is recycled instead of shown.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if(isFinishing()) {
                                if(image != null && !image.isRecycled()) {
                                    image.recycle();
                                }
                            } else {
                                if(image != null && !image.isRecycled()) {
                                    headerImg.setBackgroundDrawable(new BitmapDrawable(image));
                                }
                            }
                        }
                    });
                }

            });
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // BACK goes through back() and is reported as handled, so the parent's default back
        // handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            flag = true;
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) keeps onPostExecute from running, so a task that finishes late cannot show
        // dialogs or start activities after this screen is gone.
        if(updateAsyncTask != null){
            updateAsyncTask.cancel(true);
        }
        if(saveRegisterAsyncTask != null){
            saveRegisterAsyncTask.cancel(true);
        }
    }
    
    /**
     * 跳转到目的Activity
     */
    protected void goToTargetActivity(){
        if(goToActivityClass != null){
            Intent intent1 = new Intent(this,goToActivityClass);
            if(goParam != null){
                // Each goParam entry becomes an extra under the same key on the new Intent.
                for(String key:goParam.keySet()){
                    intent1.putExtra(key, goParam.get(key));
                }
            }
            startActivity(intent1);
        }
    }
    
    
    /**
     * A null result means success. A non-empty string is an error code turned into a message, and
     * an empty string only hides the dialog.
     */
    class UpdateAsyncTask extends AsyncTask<UserInfoModel, Void, String>{
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("mc_forum_warn_update",this);
        }

        @Override
        protected String doInBackground(UserInfoModel... params) {
            UserService userService = new UserServiceImpl(AuthorizationSuccActivity.this);
            // params[0] is only checked for null; the values that are sent come from the outer
            // userInfoModel.
            if (params[0] == null) {
                return null;
            } else {
                MCLogUtil.d("UpdateAsyncTask", "nickName update-->"+userInfoModel.getNickname());
                return userService.updateUser(userInfoModel.getNickname(), userInfoModel.getIcon(),
                        userInfoModel.getGender(), userInfoModel.getSignature(), -1);
            }
        }
        
        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
            
            if (result == null) {
                warnMessageById("mc_forum_user_update_succ");
                if(goToActivityClass != null){
                    goToTargetActivity();
                }
                // The notification is cleared only on the success path, after the optional jump to
                // the target activity.
                clearNotification();
                back();
            } else if (!result.equals("")) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(AuthorizationSuccActivity.this,
                        result));
            }
            
        }
        
    }
    
    /**
     * A null result is treated as success and opens the target. A result with a non-empty error
     * code shows that error. Any other result shows the register message and closes without
     * opening the target.
     */
    class SaveRegisterAsyncTask extends AsyncTask<UserInfoModel, Void, UserInfoModel>{
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("mc_forum_warn_update",this);
        }

        @Override
        protected UserInfoModel doInBackground(UserInfoModel... params) {
            UserService userService = new UserServiceImpl(AuthorizationSuccActivity.this);
            return userService.regUserByOpenPlatform(
            		userInfoModel.getEmail(),userInfoModel.getIcon(),userInfoModel.getPwd(),
            		userInfoModel.getGender(), userInfoModel.getNickname(), platformId, 
                    platformUserId);
        }
        
        @Override
        protected void onPostExecute(UserInfoModel result) {
            hideProgressDialog();
            
            if (result == null) {
                warnMessageById("mc_forum_user_update_succ");
                if(goToActivityClass != null){
                    goToTargetActivity();
                }
                back();
            }  else if (result.getErrorCode() != null && !"".equals(result.getErrorCode())){
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(AuthorizationSuccActivity.this,
                        result.getErrorCode()));
            } else {
                warnMessageById("mc_forum_user_register_succ");
                
                clearNotification();     
                back();
            }       
        } 
    }


    /**
     * Called by the parent after an upload: iconPath takes the uploaded path that is sent on save,
     * while the preview is decoded from the local change path.
     */
    @Override
    protected void updateUIAfterUpload(UploadPicModel uploadPicModel) {
        iconPath = uploadPicModel.getUploadPath();
        Bitmap bitmap = ImageUtil.getBitmapFromMedia(this, uploadPicModel.getChangePath(), 0.8f, 40);
        if (bitmap != null && !bitmap.isRecycled()) {
            headerImg.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
    
    /**
     * The screen finishes only when clickBackBtn() returns true.
     */
    private void back() {
        if (clickBackBtn()) {
            finish();
        }
    }
    
}
