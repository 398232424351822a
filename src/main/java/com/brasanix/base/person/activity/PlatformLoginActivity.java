/*
 * Runs a platform sign-in inside a WebView built in code. initData reads the extras, and initViews
 * creates the page view with JavaScript on. initWidgetActions needs that view; it installs the
 * address watcher and loads the server's authorization page. Every address the page starts, or is
 * sent to, passes through onAuthorized, which starts PlatformSignInTask at most once per activity
 * when the address carries the platform account. The task's reply leads either to an error message
 * or to the next screen, and the activity finishes in both cases.
 */
package com.brasanix.base.person.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Signs in through another platform: shows the platform's authorization page from the forum
 * server ("platformId" extra). When the page comes back with the platform account (a
 * "platformUserId" parameter in the address), the account goes on to AuthorizationSuccActivity,
 * with the "tag" and "goParam" extras passed along.
 */
public class PlatformLoginActivity extends BaseFragmentActivity implements MCConstant {

    /**
     * Appended to the server domain from resources; with platformId 3 the loaded address ends in
     * "user/platformLogin.do?platformId=3".
     */
    private static final String AUTHORIZE_PATH = "user/platformLogin.do";

    private WebView webView;
    /**
     * 0 when the extra is missing; it is sent both in the page address and with the sign-in.
     */
    private long platformId;
    /**
     * The next screen, read from the "tag" extra; it and goParam are forwarded only when it is not
     * null.
     */
    private Class<?> goToActivityClass;
    private HashMap<String, Serializable> goParam;
    /**
     * Set on the first address that carries an account and never cleared, so later matching
     * addresses start no second sign-in.
     */
    private PlatformSignInTask signInTask;

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            platformId = intent.getLongExtra("platformId", 0);
            goToActivityClass = (Class<?>) intent.getSerializableExtra("tag");
            goParam = (HashMap<String, Serializable>) intent.getSerializableExtra("goParam");
        }
    }

    @Override
    protected void initViews() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
    }

    @Override
    protected void initWidgetActions() {
        // Both callbacks feed onAuthorized. shouldOverrideUrlLoading uses its answer to stop an
        // account address from loading. onPageStarted also reports addresses loaded without
        // passing through shouldOverrideUrlLoading, and it ignores the answer.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onAuthorized(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onAuthorized(url);
            }
        });
        webView.loadUrl(resource.getString("mc_forum_base_request_domain_url") + AUTHORIZE_PATH
                + "?platformId=" + platformId);
    }

    /**
     * Takes the platform account from an address that carries it; returns false for any other
     * address, which the page then loads.
     */
    private boolean onAuthorized(String url) {
        // Once the activity is finishing, addresses are let through so nothing starts after a
        // result.
        if (isFinishing() || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String platformUserId = uri.getQueryParameter("platformUserId");
        // An address without the parameter, or with it empty, is an ordinary page of the flow and
        // loads normally.
        if (StringUtil.isEmpty(platformUserId)) {
            return false;
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setPlatformUserId(platformUserId);
        userInfoModel.setPlatformId((int) platformId);
        userInfoModel.setNickname(uri.getQueryParameter("nickname"));
        userInfoModel.setIcon(uri.getQueryParameter("icon"));
        // A missing baseUrl becomes an empty string rather than null.
        userInfoModel.setBaseUrl(uri.getQueryParameter("baseUrl") == null ? "" : uri.getQueryParameter("baseUrl"));
        String gender = uri.getQueryParameter("gender");
        // Only an all-digit value is parsed: gender=1 gives 1, while gender=male or no gender at
        // all gives 0.
        userInfoModel.setGender(gender != null && gender.matches("\\d+") ? Integer.parseInt(gender) : 0);

        // the page may report the same address twice (page started, then overridden)
        if (signInTask == null) {
            signInTask = new PlatformSignInTask();
            signInTask.execute(userInfoModel);
        }
        // True even when the task is already running, so the WebView never loads an account
        // address.
        return true;
    }

    /**
     * Signs the platform account in on the forum (the forum makes its user the first time);
     * the signed-in user then edits the profile on AuthorizationSuccActivity.
     */
    private class PlatformSignInTask extends AsyncTask<UserInfoModel, Void, UserInfoModel> {

        private UserInfoModel platformUser;

        @Override
        protected void onPreExecute() {
            showProgressDialog("mc_forum_warn_login", this);
        }

        @Override
        protected UserInfoModel doInBackground(UserInfoModel... params) {
            // Kept in the task so onPostExecute can forward the account read from the address.
            platformUser = params[0];
            UserService userService = new UserServiceImpl(PlatformLoginActivity.this);
            return userService.regUserByOpenPlatform(platformUser.getEmail(), platformUser.getIcon(),
                    platformUser.getPwd(), platformUser.getGender(), platformUser.getNickname(),
                    platformId, platformUser.getPlatformUserId());
        }

        @Override
        protected void onPostExecute(UserInfoModel result) {
            hideProgressDialog();
            // Only a reply with a non-empty error code shows the converted message and closes the
            // screen; any other reply, null included, goes on to the next screen.
            if (result != null && !StringUtil.isEmpty(result.getErrorCode())) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(PlatformLoginActivity.this,
                        result.getErrorCode()));
                finish();
                return;
            }
            Intent intent = new Intent(PlatformLoginActivity.this, AuthorizationSuccActivity.class);
            intent.putExtra("platformId", platformId);
            // The model forwarded is the one built from the address, not the reply from the forum.
            intent.putExtra("userInfoModel", platformUser);
            if (goToActivityClass != null) {
                intent.putExtra("tag", goToActivityClass);
                intent.putExtra("goParam", goParam);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back through the authorization pages first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
