/*
 * Groups the widgets of one comment row in a single object: fourteen fields, each a view reference
 * with a getter that returns it and a setter that replaces it. Nothing here creates, inflates or
 * binds views. A caller must fill the fields through the setters before reading them, and any
 * field that was never set reads back as null.
 */
package com.pelmevex.comment.activity.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class CommentListAdapterHolder {
    /**
     * The only field whose type comes from the ad library; it sits beside the comment widgets so
     * that one holder can reference both.
     */
    private AdView                adView;
    private ImageView             commentsHead;
    private TextView              commentsUsername;
    private TextView              commentsTime;
    private TextView              commentsFloor;
    private TextView              commentsQuoteContent;
    /**
     * Typed as a LinearLayout, not a TextView, so the comment body is a container of child views,
     * unlike the quote above it, which is a single TextView.
     */
    private LinearLayout          commentsContent;
    /**
     * Each of the two buttons has a matching RelativeLayout field further down (replyItemBox,
     * manageItemBox), and each is stored apart from its box.
     */
    private Button                commentsReplyItemBtn;
    /**
     * The location is held as two separate references, the RelativeLayout box and the TextView
     * inside it, so either can be reached directly.
     */
    private RelativeLayout        commentsLocationBox;
    private TextView              commentsLocationText;
    /**
     * Also a LinearLayout, so the level is held as a container rather than as text.
     */
    private LinearLayout          commentsLevelBox;
    private Button                commentsManageItemBtn;
    private RelativeLayout        replyItemBox;
    private RelativeLayout        manageItemBox;

    public AdView getAdView() {
        return adView;
    }
    /**
     * Setters store the reference exactly as given, with no null check, and replace any earlier
     * one.
     */
    public void setAdView(AdView adView) {
        this.adView = adView;
    }
    public ImageView getCommentsHead() {
        return commentsHead;
    }
    public void setCommentsHead(ImageView commentsHead) {
        this.commentsHead = commentsHead;
    }
    public TextView getCommentsUsername() {
        return commentsUsername;
    }
    public void setCommentsUsername(TextView commentsUsername) {
        this.commentsUsername = commentsUsername;
    }
    public TextView getCommentsTime() {
        return commentsTime;
    }
    public void setCommentsTime(TextView commentsTime) {
        this.commentsTime = commentsTime;
    }
    public TextView getCommentsFloor() {
        return commentsFloor;
    }
    public void setCommentsFloor(TextView commentsFloor) {
        this.commentsFloor = commentsFloor;
    }
    public TextView getCommentsQuoteContent() {
        return commentsQuoteContent;
    }
    public void setCommentsQuoteContent(TextView commentsQuoteContent) {
        this.commentsQuoteContent = commentsQuoteContent;
    }
    public LinearLayout getCommentsContent() {
        return commentsContent;
    }
    public void setCommentsContent(LinearLayout commentsContent) {
        this.commentsContent = commentsContent;
    }
    public Button getCommentsReplyItemBtn() {
        return commentsReplyItemBtn;
    }
    public void setCommentsReplyItemBtn(Button commentsReplyItemBtn) {
        this.commentsReplyItemBtn = commentsReplyItemBtn;
    }
    public RelativeLayout getCommentsLocationBox() {
        return commentsLocationBox;
    }
    public void setCommentsLocationBox(RelativeLayout commentsLocationBox) {
        this.commentsLocationBox = commentsLocationBox;
    }
    public TextView getCommentsLocationText() {
        return commentsLocationText;
    }
    public void setCommentsLocationText(TextView commentsLocationText) {
        this.commentsLocationText = commentsLocationText;
    }
    public LinearLayout getCommentsLevelBox() {
        return commentsLevelBox;
    }
    public void setCommentsLevelBox(LinearLayout commentsLevelBox) {
        this.commentsLevelBox = commentsLevelBox;
    }
    public Button getCommentsManageItemBtn() {
        return commentsManageItemBtn;
    }
    public void setCommentsManageItemBtn(Button commentsManageItemBtn) {
        this.commentsManageItemBtn = commentsManageItemBtn;
    }
    public RelativeLayout getReplyItemBox() {
        return replyItemBox;
    }
    public void setReplyItemBox(RelativeLayout replyItemBox) {
        this.replyItemBox = replyItemBox;
    }
    public RelativeLayout getManageItemBox() {
        return manageItemBox;
    }
    public void setManageItemBox(RelativeLayout manageItemBox) {
        this.manageItemBox = manageItemBox;
    }
}
