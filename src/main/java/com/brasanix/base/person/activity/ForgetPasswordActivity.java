/*
 * Lets the user type an email, looks up the accounts on it in a background task and lists them.
 * Tapping an account whose registration source is the email one starts the reset screen with that
 * account's user id and email. The submit click cancels any earlier lookup before starting a new
 * FindUserTask, which reads the email field saved on the activity; onPostExecute replaces the
 * adapter's list and refreshes it. Each instance adds itself to a static set in initData and
 * leaves it in onDestroy, which also cancels a running lookup.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.person.activity.adapter.ForgetPasswordUserAdapter;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * First step of a forgotten password: the user types the email, the forum lists the accounts
 * on it, and choosing an account registered by email opens the reset screen for it. Accounts
 * made through another platform only show which platform to sign in with.
 */
public class ForgetPasswordActivity extends BaseFragmentActivity {

    /** The open instances, so the reset screen can close them all once the password is reset. */
    private static Set<ForgetPasswordActivity> forgetPasswordActivitySets = new HashSet<ForgetPasswordActivity>();

    private Button backBtn;
    private Button submitBtn;
    private EditText emailEdit;
    private ListView userListView;
    private ForgetPasswordUserAdapter adapter;
    private String email;
    private FindUserTask findUserTask;

    public static Set<ForgetPasswordActivity> getForgetPasswordActivitySets() {
        return forgetPasswordActivitySets;
    }

    @Override
    protected void initData() {
        // Matched by the removal in onDestroy; until then the static set keeps this activity
        // reachable.
        forgetPasswordActivitySets.add(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_forget_password_activity"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        submitBtn = (Button) findViewById(resource.getViewId("mc_forum_user_login_submit_btn"));
        emailEdit = (EditText) findViewById(resource.getViewId("mc_forum_user_login_email_edit"));
        userListView = (ListView) findViewById(resource.getViewId("mc_forum_lv"));
        adapter = new ForgetPasswordUserAdapter(this);
        userListView.setAdapter(adapter);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickBackBtn()) {
                    finish();
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so spaces alone count as empty; the task reads this field on its worker
                // thread.
                email = emailEdit.getText().toString().trim();
                if (StringUtil.isEmpty(email)) {
                    warnMessageById("mc_forum_user_email_format_error_warn");
                    return;
                }
                hideSoftKeyboard();
                // A cancelled AsyncTask skips onPostExecute, so a slower earlier lookup cannot
                // overwrite the list for the newest email.
                if (findUserTask != null) {
                    findUserTask.cancel(true);
                }
                findUserTask = new FindUserTask();
                findUserTask.execute();
            }
        });

        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoModel user = adapter.getUseList().get(position);
                // Only accounts registered by email have a password to reset here.
                if (user.getRegSource() == ForgetPasswordUserAdapter.REG_BRASANIX) {
                    // The chosen account's user id and email are passed to the reset screen as
                    // extras under these keys.
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPassowrdActivity.class);
                    intent.putExtra("userId", user.getUserId());
                    intent.putExtra("email", user.getEmail());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        forgetPasswordActivitySets.remove(this);
        // Cancelling here keeps onPostExecute, with its dialog and adapter calls, from running
        // after the activity is gone.
        if (findUserTask != null) {
            findUserTask.cancel(true);
        }
    }

    /**
     * Looks up the accounts on the email. An error comes back as one model carrying the code.
     */
    class FindUserTask extends AsyncTask<Void, Void, List<UserInfoModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("mc_forum_warn_load", this);
        }

        @Override
        protected List<UserInfoModel> doInBackground(Void... params) {
            // A new service is made for each lookup, with the activity as its context.
            UserService userService = new UserServiceImpl(ForgetPasswordActivity.this);
            return userService.getUserListByEmail(email);
        }

        @Override
        protected void onPostExecute(List<UserInfoModel> result) {
            super.onPostExecute(result);
            hideProgressDialog();
            // A null list and an empty one are both treated as no accounts: the list is cleared
            // and a no-data warning is shown.
            if (result == null || result.isEmpty()) {
                adapter.setUseList(new ArrayList<UserInfoModel>());
                warnMessageById("mc_forum_no_data");
            } else if (!StringUtil.isEmpty(result.get(0).getErrorCode())) {
                // The old accounts are cleared so they do not stay on screen beside the error
                // message.
                adapter.setUseList(new ArrayList<UserInfoModel>());
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(ForgetPasswordActivity.this,
                        result.get(0).getErrorCode()));
            } else {
                adapter.setUseList(result);
            }
            // One refresh covers all three branches, since each of them replaces the list.
            adapter.notifyDataSetChanged();
        }
    }
}
