/*
 * Loads the page named by the webUrl extra into an MCWebView that fills the window; back steps
 * through the web view's history before the screen closes, and a missing or empty URL leaves a
 * blank view.
 */
package com.brasanix.lowest.android.ui.module.plaza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.brasanix.lowest.android.ui.widget.MCWebView;

/**
 * Shows the page at the "webUrl" extra (a web game, a plaza page) in a full-screen web view.
 */
public class PlazaWebViewActivity extends Activity {

    private MCWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new MCWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("webUrl");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.onDestory();
    }
}
