/*
 * Lets the logged-in user edit their profile: nickname, gender and avatar. initData starts
 * LoadAsyncTask, whose result either opens the retry dialog (when it carries an error code) or
 * goes to updateView, which fills the form and takes a baseline copy. The form writes into
 * currUserInfoModel and the inherited iconPath, while userInfoModel holds the baseline that
 * exitCheckChanged compares against when Back is pressed. Save checks the nickname length and runs
 * UpdateAsyncTask, which on success stores the profile locally, notifies observers and closes the
 * screen.
 */
package com.brasanix.base.person.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.base.activity.BasePhotoActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.db.UserJsonDBUtil;
import com.brasanix.forum.android.db.helper.UserJsonDBHelper;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.ImageUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

/**
 * Description: 个人设置
 *
 */
public class UserMyInfoActivity extends BasePhotoActivity {

    public static final String TAG = "UserMyInfoActivity";

    // UI header start
    private Button backBtn, saveBtn;

    private Button takePhotoBtn, localPhotoBtn;
    private ImageView headerImg;
    private Button maleRadio, femaleRadio;
    private LinearLayout maleBox, femaleBox;
    private EditText nicknameEdit;
    private TextView emailText;
    /**
     * currUserInfoModel collects the edits and is the object sent on save; userInfoModel is the
     * baseline from the last load or successful save.
     */
    private UserInfoModel currUserInfoModel, userInfoModel;
    // UI header end
    private AlertDialog.Builder reloadDialog, exitAlertDialog;
    private UserService userService;
    private AsyncTask<UserInfoModel, Void, String> updateAsyncTask;
    private AsyncTask<String, Void, UserInfoModel> loadAsyncTask;
    private boolean isExit = false;

    protected void initData() {
        super.initData();
        uploadType = 1;
        action = 1;
        // Both models start empty so the click handlers always have an object to write into, even
        // before the load returns.
        userInfoModel = new UserInfoModel();
        currUserInfoModel = new UserInfoModel();
        // userService is assigned before the load task starts, since doInBackground reads it on a
        // worker thread.
        userService = new UserServiceImpl(this);
        // The task is kept in a field so the retry dialog can replace it and onDestroy can cancel
        // it.
        loadAsyncTask = new LoadAsyncTask().execute();
    }

    protected void initViews() {
        setContentView(resource
                .getLayoutId("mc_forum_user_my_info_activity"));
        super.initViews();

        // UI
        backBtn = (Button) findViewById(resource
                .getViewId("mc_forum_back_btn"));
        saveBtn = (Button) findViewById(resource
                .getViewId("mc_forum_save_btn"));

        takePhotoBtn = (Button) findViewById(resource
                .getViewId("mc_forum_take_photo_btn"));
        localPhotoBtn = (Button) findViewById(resource
                .getViewId("mc_forum_gallery_pic_btn"));
        emailText = (TextView) findViewById(resource
                .getViewId("mc_forum_email_text"));
        nicknameEdit = (EditText) findViewById(resource
                .getViewId("mc_forum_nickname_edit"));
        headerImg = (ImageView) findViewById(resource
                .getViewId("mc_forum_user_icon_img"));
        maleRadio = (Button) findViewById(resource
                .getViewId("mc_forum_gender_male_btn"));
        femaleRadio = (Button) findViewById(resource
                .getViewId("mc_forum_gender_female_btn"));
        maleBox = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_gender_male_box"));
        femaleBox = (LinearLayout) findViewById(resource
                .getViewId("mc_forum_gender_female_box"));

        // alert
        initReloadDialog();
    }

    /**
     * Builds the two dialogs used later. The reload dialog retries the load or closes the screen.
     * The exit dialog confirms leaving with unsaved edits.
     */
    protected void initReloadDialog() {
        reloadDialog = new AlertDialog.Builder(this).setTitle(
                resource.getStringId("mc_forum_dialog_tip")).setMessage(
                resource.getStringId("mc_forum_warn_error"));
        reloadDialog.setPositiveButton(
                resource.getStringId("mc_forum_dialog_confirm"),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // This dialog is only shown from LoadAsyncTask.onPostExecute, so
                        // loadAsyncTask is already set when it is clicked.
                        if (!loadAsyncTask.isCancelled()) {
                            loadAsyncTask.cancel(true);
                        }
                        // The field is replaced so onDestroy cancels the newest load rather than
                        // the finished one.
                        loadAsyncTask = new LoadAsyncTask().execute();
                    }

                });
        reloadDialog.setNegativeButton(
                resource.getStringId("mc_forum_dialog_cancel"),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        reloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                // Returning true for every key means the dialog consumes all keys; Back closes the
                // whole screen instead of just dismissing the dialog.
                return true;
            }
        });
        myDialog.show();

        exitAlertDialog = new AlertDialog.Builder(this).setTitle(
                resource.getStringId("mc_forum_dialog_tip")).setMessage(
                resource.getStringId("mc_forum_user_back_warn"));
        exitAlertDialog.setPositiveButton(
                resource.getStringId("mc_forum_dialog_confirm"),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitNoSaveEvent();
                    }

                });
        exitAlertDialog.setNegativeButton(
                resource.getStringId("mc_forum_dialog_cancel"),
                new DialogInterface.OnClickListener() {

                    // Cancel only dismisses the dialog, so the user stays on the screen with their
                    // edits.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        backBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Leaving directly is only allowed when nothing differs from the baseline.
                if (exitCheckChanged()) {
                    exitAlertDialog.create();
                    exitAlertDialog.show();
                } else {
                    finish();
                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String nickName = nicknameEdit.getText().toString();
                // The nickname is accepted only when StringUtil passes it against a minimum of 3
                // and a maximum of 20; otherwise an error message is shown and nothing is sent.
                if (StringUtil.checkNickNameMinLen(nickName,
                        3)
                        && StringUtil.checkNickNameMaxLen(nickName,
                        20)) {
                    // The user id is set here because UpdateAsyncTask.onPostExecute reads it to
                    // save the profile locally.
                    currUserInfoModel.setUserId(userService.getLoginUserId());
                    currUserInfoModel.setNickname(nickName);
                    currUserInfoModel.setIcon(iconPath);
                    currUserInfoModel.setSignature("");
                    // A pending save is cancelled so that only the newest request reaches
                    // onPostExecute; a cancelled AsyncTask gets onCancelled instead.
                    if (updateAsyncTask != null) {
                        updateAsyncTask.cancel(true);
                    }
                    updateAsyncTask = new UpdateAsyncTask().execute(
                            currUserInfoModel);
                } else {
                    warnMessageById("mc_forum_user_nickname_length_error");
                }

            }
        });

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                cameraPhotoListener();
            }
        });
        localPhotoBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                localPhotoListener();
            }
        });

        maleBox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Gender is written straight into the form model. 1 is male and 0 is female, the
                // same codes updateView reads.
                currUserInfoModel.setGender(1);
                maleRadio.setBackgroundResource(resource
                        .getDrawableId("mc_forum_personal_set_icon3_h"));
                femaleRadio.setBackgroundResource(resource
                        .getDrawableId("mc_forum_personal_set_icon3_n"));
            }
        });
        femaleBox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                currUserInfoModel.setGender(0);
                maleRadio.setBackgroundResource(resource
                        .getDrawableId("mc_forum_personal_set_icon3_n"));
                femaleRadio.setBackgroundResource(resource
                        .getDrawableId("mc_forum_personal_set_icon3_h"));
            }
        });

        // 重置输入焦点
        nicknameEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Turning focus off and on again drops the cursor from the field when Enter is
                    // pressed. Returning false leaves the key to normal handling.
                    nicknameEdit.setFocusable(false);
                    nicknameEdit.setFocusableInTouchMode(true);
                    hideSoftKeyboard();
                }
                nicknameEdit.setFocusable(true);
                return false;
            }
        });
    }

    /**
     * Fills the form from a loaded profile and then takes the baseline. A gender other than 0 or 1
     * leaves both gender buttons as they are.
     */
    private void updateView(UserInfoModel userInfoModel) {
        currUserInfoModel = userInfoModel;
        // iconPath is the value that save and exitCheckChanged use as the icon. It starts from
        // getIconUrl here and is replaced after an upload.
        iconPath = userInfoModel.getIconUrl();
        emailText.setText(userInfoModel.getEmail());
        nicknameEdit.setText(userInfoModel.getNickname());
        Editable nickEdit = nicknameEdit.getText();
        // Puts the cursor at the end of the nickname.
        Selection.setSelection(nickEdit, nickEdit.length());

        int gender = userInfoModel.getGender();
        if (gender == 1) {
            maleRadio.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_set_icon3_h"));
            femaleRadio.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_set_icon3_n"));

        } else if (gender == 0) {
            maleRadio.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_set_icon3_n"));
            femaleRadio.setBackgroundResource(resource
                    .getDrawableId("mc_forum_personal_set_icon3_h"));
        }

        // The avatar is only fetched when the stored picture-mode flag is set; otherwise headerImg
        // keeps its layout image.
        if (SharedPreferencesDB.getInstance(this).getPicModeFlag()) {
            asyncTaskLoaderImage.loadAsync(AsyncTaskLoaderImage.formatUrl(
                    userInfoModel.getIcon(), "100x100"),
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                        public void onImageLoaded(final Bitmap image, String url) {
                            // The bitmap is applied through mHandler, so the view is only touched
                            // from the handler's thread.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // If the screen is closing, the bitmap is recycled instead of
                                    // being shown.
                                    if (!isFinishing()) {
                                        if (image != null
                                                && !image.isRecycled()) {
                                            headerImg
                                                    .setBackgroundDrawable(new BitmapDrawable(
                                                            image));
                                        }
                                    } else {
                                        if (image != null
                                                && !image.isRecycled()) {
                                            image.recycle();
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
        // The form as loaded is copied into the field userInfoModel, a separate baseline for
        // exitCheckChanged.
        getCurrUserInfoModel();
        // doInBackground left userInfoModel pointing at the same object that is now
        // currUserInfoModel. A fresh instance breaks that link; otherwise the comparison would
        // always find both equal.
        this.userInfoModel = new UserInfoModel();
        getUserInfoModel();
    }

    private class LoadAsyncTask extends AsyncTask<String, Void, UserInfoModel> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("mc_forum_warn_load", this);
        }

        @Override
        protected UserInfoModel doInBackground(String... params) {
            // Writes the field on the worker thread. updateView later replaces it with a separate
            // copy.
            userInfoModel = userService.getUser();
            return userInfoModel;
        }

        @Override
        protected void onPostExecute(UserInfoModel result) {
            hideProgressDialog();
            // A null result only hides the progress dialog and leaves the form empty.
            if (result != null) {
                if (result.getErrorCode() != null
                        && !"".equals(result.getErrorCode())) {

                    reloadDialog.create();
                    reloadDialog.show();
                } else {
                    updateView(result);
                }
            }
        }
    }

    /**
     * Description:重置个人信息
     */
    private void getUserInfoModel() {
        // Copies nickname, icon, signature and gender into the baseline. It is called after a load
        // and after a successful save.
        userInfoModel.setNickname(currUserInfoModel.getNickname());
        userInfoModel.setIcon(currUserInfoModel.getIcon());
        userInfoModel.setSignature(currUserInfoModel.getSignature());
        userInfoModel.setGender(currUserInfoModel.getGender());
    }

    /**
     * Description:取消保存数据之后的动作
     */
    protected void exitNoSaveEvent() {
        finish();
    }

    /**
     * Description:检测数据是否改变
     */
    protected boolean exitCheckChanged() {
        // Refreshes the form model from the nickname field and iconPath first, so typed text is
        // compared. Signature is not compared. For example, if "abc" was loaded and the field now
        // reads "abcd", the result is true.
        getCurrUserInfoModel();
        return !TextUtils.equals(userInfoModel.getNickname(), currUserInfoModel.getNickname())
                || !TextUtils.equals(userInfoModel.getIcon(), currUserInfoModel.getIcon())
                || userInfoModel.getGender() != currUserInfoModel.getGender();
    }

    /**
     * Gender is not read here, because the gender boxes write it into currUserInfoModel directly.
     */
    private void getCurrUserInfoModel() {
        currUserInfoModel.setNickname(nicknameEdit.getText().toString());
        currUserInfoModel.setIcon(iconPath);
        currUserInfoModel.setSignature("");
    }

    @Override
    protected void updateUIAfterUpload(UploadPicModel model) {
        // The uploaded path becomes iconPath, so the next save sends it and exitCheckChanged sees
        // the icon as changed.
        iconPath = model.getUploadPath();
        MCLogUtil.e("updateUIAfterUpload", "iconPath-->" + iconPath + "--"
                + model.getChangePath());
        Bitmap bitmap = ImageUtil.getBitmapFromMedia(this,
                model.getChangePath(), (float) 0.8, 40);
        if (bitmap != null && !bitmap.isRecycled()) {
            headerImg.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    private class UpdateAsyncTask extends
            AsyncTask<UserInfoModel, Void, String> {
        /**
         * Kept so onPostExecute can read the submitted user id and fields.
         */
        private UserInfoModel model;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("mc_forum_warn_update", this);
        }

        @Override
        protected String doInBackground(UserInfoModel... params) {
            UserService userService = new UserServiceImpl(
                    UserMyInfoActivity.this);
            String result = null;
            if (params[0] != null) {
                model = params[0];
                result = userService.updateUser(model.getNickname(),
                        model.getIcon(), model.getGender(),
                        model.getSignature(), -1L);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
            // A non-empty string is an error code and is shown as a message. An empty string shows
            // nothing. null means the update succeeded.
            if (result != null) {
                if (!result.equals("")) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                            UserMyInfoActivity.this, result));
                }
            } else {
                UserJsonDBUtil.getInstance(UserMyInfoActivity.this)
                        .savePersonalInfo(
                                model.getUserId(),
                                1,
                                UserJsonDBHelper.buildPersonalInfo(model));
                warnMessageById("mc_forum_user_update_succ");
                // The baseline is reset to the saved values before closing. finish() does not stop
                // this method, so the observers below are still notified.
                getUserInfoModel();
                exitNoSaveEvent();

                ObserverHelper.getInstance().getActivityObservable()
                        .updateUserInfo(model);
            }
            if (isExit) {
                exitNoSaveEvent();
            }
        }
    }

    /**
     * Cancelling both tasks means neither onPostExecute runs against the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadAsyncTask != null) {
            loadAsyncTask.cancel(true);
        }
        if (updateAsyncTask != null) {
            updateAsyncTask.cancel(true);
        }
    }

    /**
     * Back only stays on the screen when exitCheckChanged finds a difference; other keys, and Back
     * with no changes, get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is shown and the Back key is consumed so the screen stays open.
            if (exitCheckChanged()) {
                exitAlertDialog.create();
                exitAlertDialog.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
