/*
 * Lets the logged-in user change their password. Two toggle buttons switch each field between
 * masked and visible input. The save button validates both passwords, hashes them with MD5 and
 * hands the digests to ChangePwdAsynTask. The task uppercases the digests and calls changeUserPwd.
 * On success it shows a message and closes; on a server error code it shows the converted message
 * and stays open.
 */
package com.brasanix.base.person.activity;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.forum.android.util.StringUtil;

/**
 * @description: 修改密码Activity
 * 
 */
public class ModifyPasswordActivity extends BaseFragmentActivity {

	private final String TAG = "ModifyPasswordActivity";

	private EditText newPasswordEdit;
	private EditText oldPasswordEdit;
	private Button savePasswordBtn;
	private ImageButton showOldPwdImgBtn, showNewPwdImgBtn;
	private Button backBtn;

	private ChangePwdAsynTask changePwdAsynTask;

	/**
	 * True while the field masks its text, so the first tap switches to visible input; each tap
	 * flips it.
	 */
	private boolean isShowOldPwd = true;
	private boolean isShowNewPwd = true;

	/**
	 * Inclusive bounds on the new password's length: 6 and 20 characters pass, 5 and 21 do not.
	 * The old password is not length-checked, only matched against isPwdMatchRule.
	 */
	private int pwdMinLen = 6;
	private int pwdMaxLen = 20;

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		setContentView(resource.getLayoutId("mc_forum_modify_password_activity"));
		newPasswordEdit = (EditText) findViewById(resource.getViewId("mc_forum_new_password_edit"));
		oldPasswordEdit = (EditText) findViewById(resource.getViewId("mc_forum_old_password_edit"));
		savePasswordBtn = (Button) findViewById(resource.getViewId("mc_forum_save_btn"));

		showOldPwdImgBtn = (ImageButton) findViewById(resource.getViewId("mc_forum_old_password_imgBtn"));
		showNewPwdImgBtn = (ImageButton) findViewById(resource.getViewId("mc_forum_new_password_imgBtn"));

		backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));

	}

	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});

		showOldPwdImgBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!isShowOldPwd) {
					showOldPwdImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_password_invisible"));
					// The selection is set to the end of the text after the input type changes, so
					// the cursor sits after the typed characters.
					oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable etable = oldPasswordEdit.getText();
					Selection.setSelection(etable, etable.length());
					isShowOldPwd = true;
				} else {
					showOldPwdImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_password_visible"));
					oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Editable etable = oldPasswordEdit.getText();
					Selection.setSelection(etable, etable.length());
					isShowOldPwd = false;
				}
			}
		});

		showNewPwdImgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isShowNewPwd) {
					showNewPwdImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_password_invisible"));
					newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Editable etable = newPasswordEdit.getText();
					Selection.setSelection(etable, etable.length());
					isShowNewPwd = true;
				} else {
					showNewPwdImgBtn.setBackgroundResource(resource.getDrawableId("mc_forum_password_visible"));
					newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Editable etable = newPasswordEdit.getText();
					Selection.setSelection(etable, etable.length());
					isShowNewPwd = false;
				}
			}
		});

		savePasswordBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String oldPassStr = oldPasswordEdit.getText().toString();
				String newPassStr = newPasswordEdit.getText().toString();

				MCLogUtil.d(TAG, "Change password requested");
				// Checks run in this order and only the first failure is shown. A 3-character new
				// password gets the too-short warning even if the old password is also invalid.
				if(newPassStr.length() < pwdMinLen){
					warnMessageById("mc_forum_password_over_short_warn");
				}else if(newPassStr.length() > pwdMaxLen){
					warnMessageById("mc_forum_password_over_length_warn");
				}else if(!StringUtil.isPwdMatchRule(newPassStr)){
					warnMessageById("mc_forum_new_password_invalid_tip");
				}else if(!StringUtil.isPwdMatchRule(oldPassStr)){
					warnMessageById("mc_forum_old_password_invalid_tip");
				}else{
					// The task receives only these MD5 digests, not the typed text.
					oldPassStr =  MD5Util.toMD5(oldPassStr);
					newPassStr =  MD5Util.toMD5(newPassStr);

					// A repeated tap cancels the earlier request before starting a new one.
					if(changePwdAsynTask != null){
						changePwdAsynTask.cancel(true);
					}
					changePwdAsynTask = new ChangePwdAsynTask();
					changePwdAsynTask.execute(oldPassStr, newPassStr);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onPostExecute from running against a destroyed activity.
		if(changePwdAsynTask != null){
			changePwdAsynTask.cancel(true);
		}
	}

	private void back() {
		if (clickBackBtn()) {
			finish();
		}
	}

	// 修改用户密码
	private class ChangePwdAsynTask extends
			AsyncTask<String, Void, UserInfoModel> {

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown on the main thread before the request runs and is
			// hidden first thing in onPostExecute.
			showProgressDialog("mc_forum_warn_change_pwd", this);
		}

		@Override
		protected UserInfoModel doInBackground(String... params) {
			UserService userService = new UserServiceImpl(
					ModifyPasswordActivity.this);
			UserInfoModel userInfoModel = null;
			if (params[0] == null && params[1] == null) {
				userInfoModel = null;
			} else {
				String oldPwd = params[0];
				String newPwd = params[1];
				// The digests are uppercased before sending, so a lowercase hex digest goes out in
				// upper case.
				userInfoModel = userService.changeUserPwd(
						oldPwd.toUpperCase(), newPwd.toUpperCase());
			}
			return userInfoModel;
		}

		@Override
		protected void onPostExecute(UserInfoModel result) {
			hideProgressDialog();
			// A null result shows nothing and leaves the screen open; a null or empty error code
			// counts as success.
			if (result != null) {
				if (result.getErrorCode() != null
						&& !"".equals(result.getErrorCode())) {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(
							ModifyPasswordActivity.this, result.getErrorCode()));
				} else {
					warnMessageById("mc_forum_change_password_succ");
					// The activity closes only on success, so after an error the user can correct
					// the fields and save again.
					finish();
				}
			}
		}

	}

}
