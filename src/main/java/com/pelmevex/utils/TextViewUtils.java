/*
 * Rebuilds a TextView's text so that each URL span becomes a clickable span. Clicking it opens the
 * URL in WebViewActivity, passed through the webViewUrl extra, instead of using the default URL
 * handling.
 */
package com.pelmevex.utils;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brasanix.base.activity.WebViewActivity;

public class TextViewUtils {

	private static String TAG = TextViewUtils.class.getSimpleName();
	/** 把文本中的链接替换为在应用内网页打开的可点击样式 */
	public static void setLinkClick(TextView tv) {
		CharSequence text = tv.getText();
		SpannableString sp = new SpannableString(text);
		URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// clearSpans drops every span copied from the original text, styling included, so only the
		// new clickable spans remain. Text without URL spans ends up with no spans at all.
		style.clearSpans();
		for (URLSpan url : urls) {
			MySpan myURLSpan = new MySpan(url.getURL());
			// Offsets are read from sp, which still holds the original spans, because style has
			// just been cleared.
			int start = sp.getSpanStart(url);
			int end = sp.getSpanEnd(url);
			style.setSpan(myURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(style);
	}

	private static class MySpan extends ClickableSpan {

		private String url;

		public MySpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) { 
			Log.e(TAG, url);
			Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
			intent.putExtra("webViewUrl", url);
			widget.getContext().startActivity(intent);
		}
	}
}
