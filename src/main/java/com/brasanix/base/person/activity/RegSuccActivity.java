/*
 * Profile-completion screen shown after registration, where the user sets a nickname, gender and
 * avatar. initData reads the forwarded "tag" and "goParam" extras, and loads the current nickname
 * and user id from UserService. initViews uses these to suggest a nickname. Photo picking goes
 * through the camera and local-photo handlers of BasePhotoActivity, and the upload result comes
 * back in updateUIAfterUpload, which sets iconPath. Save checks the nickname and runs
 * UpdateAsyncTask; on success it stores the data locally. Both save and skip then call
 * goToTargetActivity, which opens the target activity with each goParam entry as its own extra.
 */
package com.brasanix.base.person.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.base.activity.BasePhotoActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.db.UserJsonDBUtil;
import com.brasanix.forum.android.db.helper.UserJsonDBHelper;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class RegSuccActivity extends BasePhotoActivity {

    private LinearLayout  maleBox;
    private LinearLayout  femaleBox;
    private Button        maleRadio;
    private Button        femaleRadio;
    private Button        takePhotoBtn;
    private Button        localPhotoBtn;
    private ImageView     headerImg;
    private Button        saveInfoSubmitBtn;
    private Button        cancelSubmitBtn;
    private EditText      nickNameEdit;
    private String        nickName;
    /**
     * Starts at 0, the same value femaleBox's listener sets. maleBox sets 1.
     */
    private int           gender   = 0;
    /**
     * Kept so that a new save and onDestroy can cancel the running update.
     */
    private UpdateAsyncTask updateAsyncTask;
    /**
     * Read in initData. Used both for the suggested nickname and as the key for savePersonalInfo
     * after a successful update.
     */
    private long          userId;
    private UserService   userService;

    private Class<?>      goToActivityClass;
    private HashMap<String, Serializable> goParam;

    
    @Override
    protected void initData() {
        super.initData();
        // These inherited fields are assigned after super.initData(), so any values the base class
        // set there are replaced.
        uploadType = 1;
        action = 1;
        
        Intent intent = getIntent();
        if (intent != null) {
            goToActivityClass = (Class<?>) getIntent().getSerializableExtra("tag");
            
            @SuppressWarnings("unchecked")
			HashMap<String, Serializable> goParamTemp = (HashMap<String, Serializable>) intent
                    .getSerializableExtra("goParam");
            goParam = goParamTemp;   
        }
        
        userService = new UserServiceImpl(this);
        // nickName and userId must be loaded here, before initViews builds the suggested nickname
        // from them.
        nickName = userService.getNickname();
        userId = userService.getLoginUserId();
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_reg_succ_activity"));
        // The layout is set first, so any view lookups in super.initViews() search this screen's
        // layout.
        super.initViews();
        saveInfoSubmitBtn = (Button) this.findViewById(resource.getViewId("mc_forum_user_save_info_submit_btn"));
        cancelSubmitBtn = (Button) this.findViewById(resource.getViewId("mc_forum_user_see_anywhere_submit_btn"));
        takePhotoBtn = (Button) this.findViewById(resource.getViewId("mc_forum_user_take_photo_btn"));
        localPhotoBtn = (Button) this.findViewById(resource.getViewId("mc_forum_user_local_photo_btn"));
        nickNameEdit = (EditText) this.findViewById(resource.getViewId("mc_forum_user_input_username_btn"));
        maleRadio = (Button) this.findViewById(resource.getViewId("mc_forum_gender_male_btn"));
        femaleRadio = (Button) this.findViewById(resource.getViewId("mc_forum_gender_female_btn"));
        headerImg = (ImageView) this.findViewById(resource.getViewId("mc_forum_head_img"));
        maleBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_gender_male_box"));
        femaleBox = (LinearLayout) this.findViewById(resource.getViewId("mc_forum_gender_female_box"));
        
        // suggest a nickname built from the e-mail's local part and the user id
        if (StringUtil.isEmail(nickName)) {
            nickName = nickName.substring(0, nickName.indexOf("@"));
            nickName = nickName + userId;
            nickNameEdit.setText(nickName);
        }
      Editable nickEdit = nickNameEdit.getText();
      // The caret moves to the end whether or not a suggestion was filled in.
      Selection.setSelection(nickEdit, nickEdit.length());
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        
        saveInfoSubmitBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String currNickName = nickNameEdit.getText().toString();
                
                // The nickname must pass both StringUtil checks, with a minimum of 3 and a maximum
                // of 20. Otherwise a warning is shown and nothing is sent.
                if(!StringUtil.checkNickNameMinLen(currNickName, 3) || !StringUtil.checkNickNameMaxLen(currNickName, 20)){
                	warnMessageById("mc_forum_user_nickname_length_error");
                    return;
                }
                
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setNickname(currNickName);
                userInfoModel.setGender(gender);
                userInfoModel.setSignature("");
                // iconPath is whatever updateUIAfterUpload last stored, or the base class value if
                // no photo was uploaded.
                userInfoModel.setIcon(iconPath);
                if (updateAsyncTask != null) {
                    updateAsyncTask.cancel(true);
                }
                updateAsyncTask = new UpdateAsyncTask();
                updateAsyncTask.execute(userInfoModel);
            }
        });
        
        
        maleBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gender = 1;
                // The chosen option gets the "_h" drawable and the other gets "_n", so only one
                // looks selected.
                maleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_h"));
                femaleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_n"));
            }
        });
        
        femaleBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gender = 0;
                maleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_n"));
                femaleRadio.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_h"));
            }
        });
        
        cancelSubmitBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping leaves the profile unsaved but still goes to the target activity, if
                // there is one, before closing.
                goToTargetActivity();
                finish();
            }
        });
        
        takePhotoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraPhotoListener();
            }
        });
        
        localPhotoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                localPhotoListener();
            }
        });
        
        nickNameEdit.setOnKeyListener(new OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftKeyboard();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Besides the base helper, the keyboard is also hidden directly through
                    // InputMethodManager using the nickname field's window token.
                    imm.hideSoftInputFromWindow(nickNameEdit.getWindowToken(),0);
                }
                
                return false;
            }
        });
    }
    

    private void goToTargetActivity() {
        // Does nothing when no target class was passed. Unlike RegActivity, which forwards the map
        // as one extra, this copies each goParam entry as a separate extra under its own key.
        if (goToActivityClass != null) {
            Intent intent = new Intent(this, goToActivityClass);
            if (goParam != null) {
                Set<String> keySet = goParam.keySet();
                Iterator<String> it = keySet.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    intent.putExtra(key, goParam.get(key));
                }    
            }
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always finishes this screen and returns true without opening the target
            // activity. Other keys go to super.onKeyDown.
            isExit = true;
        }
        if (isExit) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateAsyncTask != null) {
            updateAsyncTask.cancel(true);
        }
    }
   
    private class UpdateAsyncTask extends AsyncTask<UserInfoModel, Void, String> {
        /**
         * Holds the model sent to the server so onPostExecute can save those same values locally.
         */
        private UserInfoModel model;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog("mc_forum_warn_update", this);
        }

        @Override
        protected String doInBackground(UserInfoModel... params) {
            UserService userService = new UserServiceImpl(RegSuccActivity.this);
            if (params[0] == null) {
                return null;
            }
            
            model = params[0];
            UserInfoModel userInfoModel = params[0];
            // Sends the nickname, icon path, gender and an empty signature taken from the model
            // built in the save handler.
            return userService.updateUser(userInfoModel.getNickname(),
            		userInfoModel.getIcon(), userInfoModel.getGender(), userInfoModel.getSignature(), -1L);
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
            // A null result means success. A non-empty string is an error code turned into a
            // message. An empty string only hides the dialog, and the screen stays open.
            if (result != null) {
                if (!result.equals("")) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                    		RegSuccActivity.this, result));
                }
            } else {
                UserJsonDBUtil userDBUtil = UserJsonDBUtil.getInstance(RegSuccActivity.this);
                // Stores the values that were sent, not values returned by the server, under the
                // userId loaded in initData.
                userDBUtil.savePersonalInfo(userId, 1,
                        UserJsonDBHelper.buildPersonalInfo(model));
                warnMessageById("mc_forum_user_update_succ");
                goToTargetActivity();
                finish();
            }
        }
    }

    @Override
    protected void updateUIAfterUpload(UploadPicModel uploadPicModel) {
        // iconPath is updated even if the preview fails. The preview bitmap is decoded from the
        // local change path, and headerImg changes only when the bitmap is non-null and not
        // recycled.
        iconPath = uploadPicModel.getUploadPath();
        Bitmap bitmap = ImageUtil.getBitmapFromMedia(this, uploadPicModel.getChangePath(), 0.8f, 40);
        if (bitmap != null && !bitmap.isRecycled()) {
            headerImg.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

}
