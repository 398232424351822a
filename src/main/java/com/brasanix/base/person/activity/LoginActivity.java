/*
 * Drives the forum login screen. It fills the email and password fields from the current stored
 * user, suggests emails as the user types, checks the input and logs in on a background AsyncTask.
 * Sentinel strings stand in for stored passwords in the password field, and the submit handler
 * maps them back to the real stored values held in pwd and changedPwd. On success it saves the
 * profile, notifies observers, starts location and mention-friend loading, may open a requested
 * target activity, sets result 200 and finishes. A static set lets each new instance finish the
 * older ones when it is created.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.base.activity.AboutActivity;
import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.constant.EmailResourceConstant;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCTouchUtil;
import com.brasanix.base.person.activity.adapter.LoginEmailListAdapter;
import com.brasanix.forum.android.db.UserJsonDBUtil;
import com.brasanix.forum.android.db.helper.UserJsonDBHelper;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.os.service.helper.LocationOSServiceHelper;
import com.brasanix.forum.android.service.MentionFriendService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.MentionFriendServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Login screen built on the base activity's initData, initViews and initWidgetActions hooks; the
 * widget listeners read state that initData and initViews fill in.
 */
public class LoginActivity extends BaseFragmentActivity {

	private String                    TAG                  = "LoginActivity";

	private RelativeLayout            regLoginBox;

	private RelativeLayout            loginBox;

	private RelativeLayout            loginEmailBox;

	private ListView                  loginEmailList;

	private Button                    loginSubmitBtn;

	private Button                    regSubmitBtn;

	private EditText                  loginEmailEdit;

	private EditText                  loginPwdEdit;

	private TextView                  forgetPassText;

	private LoginEmailListAdapter     adapter;

	private Button                    backBtn;

	private Button                    aboutBtn;

	/**
	 * Latest login task; a new submit cancels the previous one, and onDestroy cancels it too.
	 */
	private LoginAsyncTask            loginAsyncTask;

	private UserService               userService;

	private UserInfoModel             userInfoModel;

	private List<UserInfoModel>       userInfoModels;

	/**
	 * Placeholder shown in the password field when the current user's stored password was loaded;
	 * submit swaps it for pwd.
	 */
	private String                    defaultPwd           = "$%^ &*(";

	/**
	 * Placeholder shown when the typed email matches a stored account; submit swaps it for
	 * changedPwd.
	 */
	private String                    changeDefaultPwd     = "(*& ^%$";

	/**
	 * Stored password of the account whose email getPwdByEmail matched last.
	 */
	private String                    changedPwd;

	/**
	 * Stored password of the current user, sent without hashing when the field still shows
	 * defaultPwd.
	 */
	private String                    pwd;

	/**
	 * Activity to open after login, read from the "tag" extra and also passed on to registration.
	 */
	private Class<?>                  goToActivityClass;

	/**
	 * Extras copied one by one into the target activity's intent.
	 */
	private HashMap<String, Serializable> goParam;

	private MentionFriendService      friendService;

	/**
	 * Shared across instances so finishAll can reach every login screen created in this process.
	 */
	private static Set<LoginActivity> loginActSets;

	/**
	 * Set when Enter in the email field moves focus to the password field, so that same Enter does
	 * not hide the keyboard there.
	 */
	private boolean                   isKeyEnterFromEmail  = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (loginActSets == null) {
			loginActSets = new HashSet<LoginActivity>();
		}
		// Finishing earlier instances before adding this one leaves the newest screen as the one
		// in use.
		finishAll();
		loginActSets.add(this);
	}

	/**
	 * Calls finish on each registered instance, and does nothing if no onCreate has created the
	 * set yet.
	 */
	public static void finishAll() {
		if (loginActSets != null) {
			for (LoginActivity act : loginActSets) {
				if (act != null) {
					act.finish();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Both extras may be absent; then the fields stay null, and a successful login just
			// finishes without opening another screen.
			goToActivityClass = (Class<?>) intent.getSerializableExtra("tag");
			goParam = (HashMap<String, Serializable>) intent.getSerializableExtra("goParam");
		}

		userService = new UserServiceImpl(this);
		userInfoModel = userService.getCurrUser();
		userInfoModels = userService.getAllUsers();
		friendService = new MentionFriendServiceImpl(this);
	}

	@Override
	protected void initViews() {
		setContentView(resource.getLayoutId("mc_forum_user_login_activity"));

		backBtn = (Button) this.findViewById(resource.getViewId("mc_forum_back_btn"));
		loginSubmitBtn = (Button) this.findViewById(resource.getViewId("mc_forum_user_login_submit_btn"));
		regSubmitBtn = (Button) this.findViewById(resource.getViewId("mc_forum_user_reg_submit_btn"));
		loginEmailEdit = (EditText) this.findViewById(resource.getViewId("mc_forum_user_login_email_edit"));
		loginPwdEdit = (EditText) this.findViewById(resource.getViewId("mc_forum_user_login_password_edit"));
		forgetPassText = (TextView) this.findViewById(resource.getViewId("mc_froum_user_forget_password"));
		MCTouchUtil.createTouchDelegate(forgetPassText, 10);
		// Prefills from the current user: the email as is, and the password only as a placeholder,
		// so the real stored value never appears in the field.
		if (userInfoModel != null) {
			if (!StringUtil.isEmpty(userInfoModel.getEmail())) {
				loginEmailEdit.setText(userInfoModel.getEmail());
			}
			if (!StringUtil.isEmpty(userInfoModel.getPwd())) {
				loginPwdEdit.setText(defaultPwd);
				pwd = userInfoModel.getPwd();
			}
		}

		if (MCForumHelper.isCopyright(this)) {
			// 没有modcent字眼则隐藏
			findViewById(resource.getViewId("mc_forum_user_brasanix_login_warn_text")).setVisibility(View.GONE);
		}
		loginBox = (RelativeLayout) this.findViewById(resource.getViewId("mc_forum_user_login_box"));
		loginEmailBox = (RelativeLayout) this.findViewById(resource.getViewId("mc_forum_user_login_email_box"));
		loginEmailList = (ListView) this.findViewById(resource.getViewId("mc_forum_user_login_email_list"));
		regLoginBox = (RelativeLayout) this.findViewById(resource.getViewId("mc_forum_user_login_register_login_box"));

		// Starts empty; notifyData or getUsersByLimit fills the list later.
		adapter = new LoginEmailListAdapter(this, new ArrayList<String>());
		loginEmailList.setAdapter(adapter);

		aboutBtn = (Button) this.findViewById(resource.getViewId("mc_forum_about"));
	}

	@Override
	protected void initWidgetActions() {

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		aboutBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

		loginEmailEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String loginEmail = loginEmailEdit.getText().toString();

				int len = loginEmail.length();
				if (len > 0) {
					notifyData(loginEmail);
				} else if (len == 0) {
					getUsersByLimit();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Runs after every edit, so typing a saved account's full email at once swaps in
				// its password placeholder.
				if (loginEmailEdit.getText().toString().length() > 0)
					getPwdByEmail(loginEmailEdit.getText().toString());

			}
		});

		loginEmailEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginEmail = loginEmailEdit.getText().toString();

				showLoginEmailBox(loginEmail);
			}
		});

		loginEmailEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Clears the password whenever the email field gains or loses focus, which drops
				// any placeholder set for an earlier email.
				loginPwdEdit.setText("");
				String loginEmail = loginEmailEdit.getText().toString();

				if (hasFocus) {
					showLoginEmailBox(loginEmail);
				}
			}
		});

		loginEmailEdit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns false below so the key still gets normal handling after focus moves.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					loginPwdEdit.requestFocus();
					isKeyEnterFromEmail = true;
				}
				return false;
			}
		});

		loginPwdEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginPwd = loginPwdEdit.getText().toString();
				// Tapping a placeholder clears it so the user can type a new password; text the
				// user typed is kept.
				if (loginPwd.equals(changeDefaultPwd) || loginPwd.equals(defaultPwd)) {
					loginPwdEdit.setText("");
					loginEmailBox.setVisibility(View.GONE);
				}
			}
		});

		loginPwdEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String loginPwd = loginPwdEdit.getText().toString();
					if (loginPwd.equals(changeDefaultPwd) || loginPwd.equals(defaultPwd)) {
						loginPwdEdit.setText("");
						loginEmailBox.setVisibility(View.GONE);
					}
				}
			}
		});

		loginPwdEdit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// The flag is used up by the first Enter, so a later Enter pressed in the
					// password field hides the keyboard.
					if (!isKeyEnterFromEmail) {
						hideSoftKeyboard();
					}
					isKeyEnterFromEmail = false;
				}
				return false;
			}
		});

		forgetPassText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
			}
		});

		loginEmailList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the adapter's current suggestion list; the cursor then moves to
				// the end of the filled text.
				loginEmailEdit.setText(adapter.getEmailSections().get(position));
				Editable loginEmail = loginEmailEdit.getText();
				Selection.setSelection(loginEmail, loginEmail.length());
				loginEmailBox.setVisibility(View.GONE);
			}
		});

		regLoginBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginEmailBox.setVisibility(View.GONE);
			}
		});

		loginSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String email = loginEmailEdit.getText().toString();
				// Checks run in order: email format first, then the 64-character limit, then the
				// password.
				if (!StringUtil.isEmail(email)) {
					warnMessageById("mc_forum_user_email_format_error_warn");
				} else if (email.length() > 64) {
					warnMessageById("mc_forum_user_email_length_error_warn");
				} else {
					String password = loginPwdEdit.getText().toString();
					// Placeholders map back to stored passwords, which are sent without hashing;
					// typed passwords must be 6 to 20 characters and pass the rule check, then get
					// MD5-hashed. For example "abc12" (5 characters) gets the length warning and
					// no request is sent.
					if (password.equals(defaultPwd)) {
						password = pwd;
					} else if (password.equals(changeDefaultPwd)) {
						password = changedPwd;
					} else if (password.length() < 6 || password.length() > 20) {
						warnMessageById("mc_forum_user_password_length_error_warn");
						return;
					} else if (!StringUtil.isPwdMatchRule(password)) {
						warnMessageById("mc_forum_user_password_format_error_warn");
						return;
					} else {
						password = MD5Util.toMD5(password);
					}

					// Cancelling the earlier task stops repeated taps from running two logins at
					// once.
					if (loginAsyncTask != null) {
						loginAsyncTask.cancel(true);
					}
					loginAsyncTask = new LoginAsyncTask();
					loginAsyncTask.execute(email, password);
				}
			}
		});

		regSubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegActivity.class);
				// Forwards the target so registration can lead to the same destination.
				if (goToActivityClass != null) {
					intent.putExtra("tag", goToActivityClass);
					intent.putExtra("goParam", goParam);
				}
				startActivity(intent);
			}
		});
	}

	private void notifyData(String inputEmail) {
		loginEmailBox.setVisibility(View.VISIBLE);
		ArrayList<String> emailSelections = new ArrayList<String>();
		// Suggestions come from EmailResourceConstant's conversion of the typed text, which
		// replaces the empty list made above.
		emailSelections = EmailResourceConstant.getResourceConstant().convertEmail(inputEmail);
		adapter.setEmailSections(emailSelections);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * 根据数据库的输入框里没有字符串来显示已经注册过的邮箱
	 */
	private void getUsersByLimit() {
		// With no stored users the suggestion box is hidden and the adapter keeps its old list.
		if (userInfoModels == null) {
			loginEmailBox.setVisibility(View.GONE);
		} else {
			ArrayList<String> emailSelections = new ArrayList<String>();
			for (UserInfoModel userInfoModel : userInfoModels) {
				String email = userInfoModel.getEmail();
				emailSelections.add(email);
			}

			// The box shows only when at least one saved email exists; the adapter is updated
			// either way.
			if (emailSelections.size() == 0) {
				loginEmailBox.setVisibility(View.GONE);
			} else {
				loginEmailBox.setVisibility(View.VISIBLE);
			}
			adapter.setEmailSections(emailSelections);
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Compares the full input with each saved email; if several match, the last match's password
	 * wins.
	 */
	private void getPwdByEmail(String inputEmail) {

		if (userInfoModels != null) {
			for (UserInfoModel userInfoModel : userInfoModels) {
				String email = userInfoModel.getEmail();
				MCLogUtil.d(TAG, "email--->" + email);
				MCLogUtil.d(TAG, "str-->" + inputEmail);
				if (email.equals(inputEmail)) {
					loginPwdEdit.setText(changeDefaultPwd);
					changedPwd = userInfoModel.getPwd();
				}
			}
		}
	}

	private void showLoginEmailBox(String loginEmail) {
		// Partial input that is not yet a valid email gets suggestions; empty input or a complete
		// email shows the saved accounts.
		if (!StringUtil.isEmail(loginEmail) && loginEmail.length() != 0) {
			notifyData(loginEmail);
		} else {
			getUsersByLimit();
		}
	}

	private class LoginAsyncTask extends AsyncTask<String, Void, UserInfoModel> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("mc_forum_warn_login", this);
		}

		@Override
		protected UserInfoModel doInBackground(String... params) {
			UserService userService = new UserServiceImpl(LoginActivity.this);
			// The login call is skipped only when both arguments are null, giving a null result.
			UserInfoModel model = ((params[0] == null && params[1] == null) ? null : userService.loginUser(params[0],
					params[1]));
			return model;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(final UserInfoModel result) {
			// The dialog is hidden first so every outcome, including a null result, closes it.
			hideProgressDialog();
			super.onPostExecute(result);
			if (result != null) {
				// A non-empty error code is turned into a message and shown, and the screen stays
				// open.
				if (result.getErrorCode() != null && !"".equals(result.getErrorCode())) {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(LoginActivity.this, result.getErrorCode()));
				} else {
					// Saves the returned profile before other screens are refreshed, so observers
					// read the new user.
					UserJsonDBUtil.getInstance(LoginActivity.this).savePersonalInfo(result.getUserId(),
							1, UserJsonDBHelper.buildPersonalInfo(result));

					// Then other login screens close, message lists refresh, mention friends load
					// off the main thread and location starts, all before result 200 and finish.
					UserLoginFragmentActivity.finishAll();
					ObserverHelper.getInstance().getActivityObservable().onRefreshMessageList();
					new Thread() {
						@Override
						public void run() {
							friendService.getFroumMentionFriend(result.getUserId());
						}
					}.start();
					// 开启定位服务
					LocationOSServiceHelper.startLocationOSService(LoginActivity.this);
					if (goToActivityClass != null) {
						goToTargetActivity();
					}
					setResult(200);
					finish();
				}
			}
		}
	}

	private void goToTargetActivity() {
		if (goToActivityClass != null) {
			Intent intent = new Intent(this, goToActivityClass);

			if (goParam != null) {
				Set<String> keySet = goParam.keySet();
				// Each entry becomes a separate extra under its own key.
				for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
					String key = it.next();
					intent.putExtra(key, goParam.get(key));
				}
			}

			startActivity(intent);
		}
	}

	private boolean backEventClickListener() {
		boolean canExit = true;

		// The first back press only closes an open suggestion box over the login form; canExit
		// false stops the exit.
		if (loginEmailBox.getVisibility() == View.VISIBLE && loginBox.getVisibility() == View.VISIBLE) {
			loginEmailBox.setVisibility(View.GONE);
			canExit = false;
		}

		return canExit;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back = backEventClickListener();
		}
		MCLogUtil.e("onKeyDown","back-->" + back);
		// Returns true to consume back when it only closed the box, and otherwise falls through to
		// default handling.
		return (!back ? true : super.onKeyDown(keyCode, event));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled AsyncTasks skip onPostExecute, so a pending login cannot finish or start
		// screens after this activity is destroyed.
		if (loginAsyncTask != null) {
			loginAsyncTask.cancel(true);
		}
	}

	private void back() {
		// Finishes only when clickBackBtn returns true.
		if (clickBackBtn()) {
			finish();
		}
	}
}
