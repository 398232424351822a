/*
 * Shows one web page inside the app. initViews loads webViewUrl, so it relies on initData having
 * read the launching intent before it runs. initViews also builds the WebView, turns on JavaScript
 * and ties page progress to the loading bar, and initWidgetActions wires the buttons. Both the
 * back button and the device back key step back through the page history and close the screen once
 * there is none; onDestroy releases the WebView.
 */
package com.brasanix.base.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Shows the page at the "webViewUrl" extra inside the app, with back, refresh and close buttons
 * and a loading bar.
 */
public class WebViewActivity extends BaseFragmentActivity {

    private String webViewUrl;
    private WebView webView;
    private ProgressBar progressBar;
    private Button backBtn;
    private Button refreshBtn;
    private Button closeBtn;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is missing; initViews then loads nothing.
            webViewUrl = intent.getStringExtra("webViewUrl");
        }
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_webview_activity"));
        webView = (WebView) findViewById(resource.getViewId("mc_forum_webview_browser"));
        progressBar = (ProgressBar) findViewById(resource.getViewId("mc_forum_webview_progressbar"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_webview_back_btn"));
        refreshBtn = (Button) findViewById(resource.getViewId("mc_forum_webview_refresh_btn"));
        closeBtn = (Button) findViewById(resource.getViewId("mc_forum_webview_close_btn"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides at 100 and shows again when a later load, such as a reload or a
                // followed link, reports less.
                progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(progress);
            }
        });
        // A null or empty URL skips loading and leaves the view blank.
        if (webViewUrl != null && webViewUrl.length() > 0) {
            webView.loadUrl(webViewUrl);
        }
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Runs after super.onDestroy to free the WebView's resources; the view must not be
            // used after this.
            webView.destroy();
        }
    }
}
