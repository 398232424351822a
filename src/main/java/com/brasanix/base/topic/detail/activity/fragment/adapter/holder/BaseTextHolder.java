package com.brasanix.base.topic.detail.activity.fragment.adapter.holder;

import android.widget.TextView;

/**
 * Holder of a text row of a topic or reply.
 */
public class BaseTextHolder {
	/**
	 * Null until setText is called; no text is bound here.
	 */
	private TextView text;

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}
}
