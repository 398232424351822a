/*
 * Stores the views of one list row: an avatar image, name, time and content text, a content area,
 * a quote area with its own text, and two buttons. Each field has a plain getter and setter with
 * no checks, so a getter returns null until its setter has been called and returns whatever was
 * last set.
 */
package com.brasanix.base.msg.activity.fragment.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps no logic and does not tie one view to another; showing or hiding the quote area and wiring
 * the two buttons is left to the code that fills the holder.
 */
public class BaseAtComment1FragmentAdapterHolder {

    private ImageView icon;
    private TextView  userName;
    private TextView  time;
    private TextView  contentText;
    private LinearLayout contentLayout;
    /**
     * quoteLayout and quoteText are stored separately, so both must be set before the quote can be
     * reached through this holder.
     */
    private LinearLayout quoteLayout;
    private TextView quoteText;
    private Button checkBtn;
    private Button replyBtn;


    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getUserName() {
        return userName;
    }

    public void setUserName(TextView userName) {
        this.userName = userName;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getContentText() {
        return contentText;
    }

    public void setContentText(TextView contentText) {
        this.contentText = contentText;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public LinearLayout getQuoteLayout() {
        return quoteLayout;
    }

    public void setQuoteLayout(LinearLayout quoteLayout) {
        this.quoteLayout = quoteLayout;
    }

    public TextView getQuoteText() {
        return quoteText;
    }

    public void setQuoteText(TextView quoteText) {
        this.quoteText = quoteText;
    }

    public Button getCheckBtn() {
        return checkBtn;
    }

    public void setCheckBtn(Button checkBtn) {
        this.checkBtn = checkBtn;
    }

    public Button getReplyBtn() {
        return replyBtn;
    }

    public void setReplyBtn(Button replyBtn) {
        this.replyBtn = replyBtn;
    }
}
