/*
 * Registration screen that checks an e-mail and password, registers the user in the background and
 * then moves to the profile-completion screen. initData reads an optional target activity class
 * ("tag") and parameter map ("goParam") from the launching intent. While the user types an e-mail,
 * a suggestion list is shown. Submit runs the checks, hashes the password and starts RegAsyncTask.
 * On success the task saves the returned user locally, finishes the login screens and starts
 * RegSuccActivity, passing on "tag" and "goParam". The listeners set up in initWidgetActions use
 * the views found in initViews, so initViews must run first.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasanix.base.activity.AboutActivity;
import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.constant.EmailResourceConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.person.activity.adapter.LoginEmailListAdapter;
import com.brasanix.forum.android.db.UserJsonDBUtil;
import com.brasanix.forum.android.db.helper.UserJsonDBHelper;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RegActivity extends BaseFragmentActivity {

	private Button backBtn;

	private Button regSubmitBtn;
	private ImageButton regShowPwdBtn;
	private EditText regEmailEdit;
	private EditText regPwdEdit;
	private RelativeLayout regBox;
	private RelativeLayout regEmailBox;
	private ListView regEmailList;
	private LoginEmailListAdapter adapter;
	private RelativeLayout regLoginBox;
	private Button aboutBtn;

	/**
	 * Tracks which of the two password input types is active, so each tap of regShowPwdBtn
	 * switches to the other one.
	 */
	private boolean isRegShowPwd = false;
	/**
	 * The latest registration task is kept so that a new submit and onDestroy can cancel it.
	 */
	private RegAsyncTask regAsyncTask;

	/**
	 * Stays null when the intent has no "tag" extra, and then the success path passes nothing on
	 * to RegSuccActivity.
	 */
	private Class<?> goToActivityClass;
	private HashMap<String, Serializable> goParam;

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			goToActivityClass = (Class<?>) intent
					.getSerializableExtra("tag");

			@SuppressWarnings("unchecked")
			HashMap<String, Serializable> goParamTemp = (HashMap<String, Serializable>) intent
					.getSerializableExtra("goParam");
			goParam = goParamTemp;

		}

	}

	@Override
	protected void initViews() {

		setContentView(resource.getLayoutId("mc_forum_user_reg_activity"));
		backBtn = (Button) this.findViewById(resource
				.getViewId("mc_forum_back_btn"));
		regSubmitBtn = (Button) this.findViewById(resource
				.getViewId("mc_forum_user_register_submit_btn"));
		regEmailEdit = (EditText) this.findViewById(resource
				.getViewId("mc_forum_user_register_email_edit"));
		regPwdEdit = (EditText) this.findViewById(resource
				.getViewId("mc_forum_user_register_password_edit"));
		regBox = (RelativeLayout) this.findViewById(resource
				.getViewId("mc_forum_user_register_box"));
		regEmailBox = (RelativeLayout) this.findViewById(resource
				.getViewId("mc_forum_user_register_email_box"));

		regShowPwdBtn = (ImageButton) findViewById(resource
				.getViewId("mc_forum_user_show_password_btn"));
		regEmailList = (ListView) this.findViewById(resource
				.getViewId("mc_forum_user_register_email_list"));
		// Starts with an empty list. notifyData replaces its contents each time the e-mail text
		// changes.
		adapter = new LoginEmailListAdapter(this, new ArrayList<String>());
		regEmailList.setAdapter(adapter);
		regLoginBox = (RelativeLayout) this.findViewById(resource
				.getViewId("mc_forum_user_login_register_login_box"));
		aboutBtn = (Button) this.findViewById(resource
				.getViewId("mc_forum_about"));
		// When MCForumHelper.isCopyright returns true, the register text view is removed from the
		// layout.
		if (MCForumHelper.isCopyright(this)){
    		findViewById(resource
					.getViewId("mc_forum_register_text")).setVisibility(View.GONE);
    	}	
	}

	@Override
	protected void initWidgetActions() {
		regShowPwdBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isRegShowPwd) {
					regShowPwdBtn.setBackgroundResource(resource
							.getDrawableId("mc_forum_password_visible"));
					isRegShowPwd = true;
					// plain text, visible password
					regPwdEdit.setInputType(144);
					// Both branches put the caret back at the end of the text after changing the
					// input type, so the user keeps typing where they left off.
					Editable etable = regPwdEdit.getText();
					Selection.setSelection(etable, etable.length());
				} else {
					regShowPwdBtn.setBackgroundResource(resource
							.getDrawableId("mc_forum_password_invisible"));
					isRegShowPwd = false;
					// plain text, masked password
					regPwdEdit.setInputType(129);
					Editable etable = regPwdEdit.getText();
					Selection.setSelection(etable, etable.length());
				}

			}
		});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();

			}
		});
		
		

		regPwdEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the password field closes the e-mail suggestion box.
				regEmailBox.setVisibility(View.GONE);
			}
		});

		regPwdEdit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideSoftKeyboard();
				}
				// Returning false leaves the key event unconsumed, so the field still gets its
				// default Enter handling after the keyboard is hidden.
				return false;
			}
		});

		regSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = regEmailEdit.getText().toString();

				// The checks run in order, and the first one that fails shows a warning and stops.
				// For example, a 70-character address with a valid format passes this check and is
				// then rejected by the length check.
				if (!StringUtil.isEmail(email)) {
					warnMessageById("mc_forum_user_email_format_error_warn");
					return;
				}
				if (email.length() > 64) {
					warnMessageById("mc_forum_user_email_length_error_warn");
					return;
				}

				String password = regPwdEdit.getText().toString();
				// Length is checked on the raw text before hashing: 5 characters are rejected, and
				// 6 through 20 are accepted.
				if (password.length() < 6 || password.length() > 20) {
					warnMessageById("mc_forum_user_password_length_error_warn");
					return;
				}

				if (!StringUtil.isPwdMatchRule(password)) {
					warnMessageById("mc_forum_user_password_format_error_warn");
					return;
				}
				// Only the MD5 digest is passed to the task, so the raw password never reaches the
				// service.
				password = MD5Util.toMD5(password);
				if (regAsyncTask != null) {
					// Cancelling the earlier task means its onPostExecute will not run, so two
					// results can't both open the success screen.
					regAsyncTask.cancel(true);
				}
				regAsyncTask = new RegAsyncTask();
				regAsyncTask.execute(email, password);

			}
		});

		regEmailEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than the changed range. An empty field hides the
				// box instead of asking for suggestions.
				Editable editable = regEmailEdit.getText();
				int count1 = editable.length();
				if (count1 > 0) {
					regEmailBox.setVisibility(View.VISIBLE);
					notifyData(editable.toString());
				} else {
					regEmailBox.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		regEmailList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list that notifyData gave the adapter, so the clicked
				// row maps to the shown suggestion. The caret then moves to the end and the box
				// closes.
				regEmailEdit.setText(adapter.getEmailSections().get(position));
				Editable regEmail = regEmailEdit.getText();
				Selection.setSelection(regEmail, regEmail.length());
				regEmailBox.setVisibility(View.GONE);
			}
		});
		
		regLoginBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				regEmailBox.setVisibility(View.GONE);
			}
		});
		
		aboutBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegActivity.this, AboutActivity.class);
				startActivity(intent);
				
			}
		});

	}

	/**
	 * The new ArrayList assigned here is replaced at once by the list from convertEmail. Both
	 * notify calls make the ListView redraw from the new data.
	 */
	private void notifyData(String email) {
		ArrayList<String> emailSections = new ArrayList<String>();
		emailSections = EmailResourceConstant.getResourceConstant()
				.convertEmail(email);
		adapter.setEmailSections(emailSections);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();

	}
	
	/**
	 * Returns false, meaning the Back press is consumed, only when both the suggestion box and
	 * regBox are visible, and in that case it closes the box. Every other combination returns
	 * true, so Back falls through to normal handling.
	 */
	private boolean backEventClickListener() {
		boolean isExit = false;
		if (regEmailBox.getVisibility() == View.VISIBLE) {
			if (regBox.getVisibility() == View.VISIBLE) {
				isExit = false;
				regEmailBox.setVisibility(View.GONE);
			} else {
				isExit = true;
			}
		}
		else {
			isExit = true;
		}
	
		return isExit;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 控制返回按钮
		 */
		boolean isExit = false;

		// Keys other than Back leave isExit false, so they are consumed here and never reach
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isExit = backEventClickListener();
		}
		if (isExit) {

			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (regAsyncTask != null) {
			// A cancelled AsyncTask skips onPostExecute, so no dialog or navigation runs after the
			// activity is destroyed.
			regAsyncTask.cancel(true);
		}
	}

	private class RegAsyncTask extends AsyncTask<String, Void, UserInfoModel> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog stays up until onPostExecute calls hideProgressDialog.
			showProgressDialog("mc_forum_warn_register", this);
		}

		@Override
		protected UserInfoModel doInBackground(String... params) {
			UserService userService = new UserServiceImpl(RegActivity.this);
			// params[0] is the e-mail and params[1] is the hashed password, in the order execute
			// was given them.
			if (params[0] == null && params[1] == null) {
				return null;
			}
			return userService.regUser(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(UserInfoModel result) {
			hideProgressDialog();
			// A null result only hides the dialog. A non-null result counts as success when its
			// error code is null or empty. Otherwise the code is turned into a message with
			// MCForumErrorUtil.
			if (result != null) {
				if (result.getErrorCode() == null
						|| "".equals(result.getErrorCode())) {

					UserJsonDBUtil userDBUtil = UserJsonDBUtil
							.getInstance(RegActivity.this);

					long userId = result.getUserId();

					// The registered user's info is stored under the user id from the server
					// response, built from that same response.
					userDBUtil.savePersonalInfo(userId, 1,
							UserJsonDBHelper.buildPersonalInfo(result));

					warnMessageById("mc_forum_user_register_succ");
					LoginActivity.finishAll();
					UserLoginFragmentActivity.finishAll();
					Intent intent = new Intent(RegActivity.this,
							RegSuccActivity.class);
					clearNotification();
					// The extras are passed on only when a target class was supplied, matching the
					// keys RegSuccActivity.initData reads.
					if (goToActivityClass != null) {
						intent.putExtra("tag", (Class)goToActivityClass);
						intent.putExtra("goParam", (HashMap<String,Serializable>) goParam);
					}
					startActivity(intent);
					finish();
				} else {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(
							RegActivity.this, result.getErrorCode()));
				}
			}
		}

	}

	private void back() {
		// The activity finishes only when clickBackBtn returns true.
		if (clickBackBtn()) {
			finish();
		}
	}
}
