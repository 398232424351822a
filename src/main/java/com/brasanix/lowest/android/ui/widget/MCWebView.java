package com.brasanix.lowest.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of the library's pages: scripts on, and links open in the same view.
 */
public class MCWebView extends WebView {

    public MCWebView(Context context) {
        super(context);
        init();
    }

    public MCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // With a client set, links load in this view and are not handed to another app.
        setWebViewClient(new WebViewClient());
    }

    /**
     * Stops loading and releases the view; call when its screen is destroyed.
     */
    public void onDestory() {
        // Loading is stopped and children removed before destroy. The view must not be used
        // afterwards.
        stopLoading();
        removeAllViews();
        destroy();
    }
}
