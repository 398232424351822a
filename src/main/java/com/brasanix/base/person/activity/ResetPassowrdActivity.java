/*
 * Lets a user set a new password for the account given by the intent's userId, after the
 * forgot-password steps. The screen shows a message with the email highlighted and a button that
 * shows or hides the password. On save it checks length and format, then runs ResetPassowrdTask.
 * The task sends the MD5 of the password with the user id. A null result counts as success: it
 * opens LoginActivity and finishes this screen and every ForgetPasswordActivity in that class's
 * static set.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.utils.MCColorUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MD5Util;
import com.brasanix.forum.android.util.StringUtil;

import java.util.Set;

public class ResetPassowrdActivity extends BaseFragmentActivity {

    private Button backBtn;
    private Button saveBtn;
    private EditText passwordEdit;
    private ImageButton regShowPwdBtn;
    private TextView restText;


    private boolean isRegShowPwd = false;
    /**
     * Defaults to 0 when the intent has no "userId"; it is sent as is to the reset call.
     */
    private long userId;
    private String email;
    /**
     * Captured when save is tapped and read by the task on its background thread, so it holds the
     * text as it was at that moment.
     */
    private String password;

    private ResetPassowrdTask resetPassowrdTask;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            userId = intent.getLongExtra("userId", 0);
            email = intent.getStringExtra("email");
        }
    }

    @Override
    protected void initViews() {
        setContentView(resource
                .getLayoutId("mc_forum_user_reset_password_activity"));

        backBtn = (Button) findViewById(resource
                .getViewId("mc_forum_back_btn"));
        saveBtn = (Button) findViewById(resource
                .getViewId("mc_forum_save_btn"));
        passwordEdit = (EditText) findViewById(resource
                .getViewId("mc_forum_user_register_password_edit"));
        regShowPwdBtn = (ImageButton)findViewById(resource.getViewId("mc_forum_user_show_password_btn"));
        restText = (TextView)findViewById(resource.getViewId("mc_forum_reset_text"));

        // The span from index 3 to 3 plus the email length gets the named color, so the resolved
        // message must hold the email starting at index 3; a six-character email gives the span 3
        // to 9.
        MCColorUtil.setTextViewPart(this, restText, MCStringBundleUtil.resolveString(
                resource.getStringId("mc_forum_reset_desc"),email, this), 3, 3+email.length(),
                "mc_forum_text6_normal_color");

    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        regShowPwdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!isRegShowPwd){
                    regShowPwdBtn.setBackgroundResource(resource.getDrawableId("mc_forum_password_visible"));
                    isRegShowPwd = true;
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = passwordEdit.getText();
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text in both branches.
                    Selection.setSelection(etable, etable.length());
                }
                else{
                    regShowPwdBtn.setBackgroundResource(resource.getDrawableId("mc_forum_password_invisible"));
                    isRegShowPwd = false;
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|
                            InputType.TYPE_CLASS_TEXT);
                    Editable etable = passwordEdit.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });

        passwordEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftKeyboard();
                }
                // Returning false lets the Enter key go on to its normal handling after the
                // keyboard is hidden.
                return false;
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                password = passwordEdit.getText().toString();
                // Accepts 6 to 20 characters inclusive; a length of 5 or 21 shows the length
                // warning and nothing is sent.
                if(password.length() < 6 || password.length() > 20){
                    warnMessageById("mc_forum_user_password_length_error_warn");
                }
                else if(!StringUtil.isPwdMatchRule(password)){
                    warnMessageById("mc_forum_user_password_format_error_warn");
                }
                else{
                    // Any earlier task still running is cancelled, so only the newest request
                    // reports a result.
                    if (resetPassowrdTask != null) {
                        resetPassowrdTask.cancel(true);
                    }
                    resetPassowrdTask = new ResetPassowrdTask();
                    resetPassowrdTask.execute();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so a running task
        // does not show dialogs or start activities from a destroyed screen.
        if (resetPassowrdTask != null) {
            resetPassowrdTask.cancel(true);
        }
    }

    private void back() {
        if (clickBackBtn()) {
            finish();
        }
    }

    class ResetPassowrdTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("mc_forum_warn_change_pwd", this);
        }

        @Override
        protected String doInBackground(Void... params) {
            UserService userService = new UserServiceImpl(ResetPassowrdActivity.this);
            // Only the MD5 digest of the password is passed to the service; the returned string is
            // an error code, or null on success.
            String errorCode = userService.getResetPassword(userId, MD5Util.toMD5(password));
            return errorCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressDialog();
            // A non-empty code is turned into a readable message; an empty string shows nothing
            // and leaves the screen open for another try.
            if(result != null){
                if(!result.equals("")) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(ResetPassowrdActivity.this, result));
                }
            }
            else{
                warnMessageById("mc_forum_reset_password_success");
                Intent intent = new Intent(ResetPassowrdActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
                // Every ForgetPasswordActivity still in its static set is also finished, so none
                // of the forgot-password screens stays behind the login screen.
                Set<ForgetPasswordActivity> sets = ForgetPasswordActivity.getForgetPasswordActivitySets();
                for(ForgetPasswordActivity act:sets){
                    act.finish();
                }
            }
        }
    }
}
