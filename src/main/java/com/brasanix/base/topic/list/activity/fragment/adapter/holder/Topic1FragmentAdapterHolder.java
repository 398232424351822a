/*
 * Holds the widget references for one row of a topic list so that an adapter can look each one up
 * once and reuse it when the row is rebound. It has no logic: each field has a matching getter and
 * setter, and nothing is checked. A field stays null until its setter is called, so a caller must
 * fill every widget it will later read.
 */
package com.brasanix.base.topic.list.activity.fragment.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Topic1FragmentAdapterHolder
{
  /**
   * Image widgets (dingImg, topicVoiceImg, previewImage, jingImg) and text widgets are kept apart
   * by type, so a setter only takes the widget kind its getter returns.
   */
  private ImageView dingImg;
  private TextView topicCommentsText;
  private TextView topicLastUpdateTimeText;
  private TextView topicPublishUserText;
  private ImageView topicVoiceImg;
  private TextView topicReplyHitText;
  private TextView topicTitleText;
  private ImageView previewImage;
  private ImageView jingImg;
  /**
   * Container for the location row, held apart from locationText so the whole box can be shown or
   * hidden while the text is set on its own.
   */
  private LinearLayout locationBox;
  private TextView locationText;

  public ImageView getPreviewImage()
  {
    return this.previewImage;
  }

  public void setPreviewImage(ImageView previewImage) {
    this.previewImage = previewImage;
  }

  public ImageView getTopicVoiceImg() {
    return this.topicVoiceImg;
  }

  public void setTopicVoiceImg(ImageView topicVoiceImg) {
    this.topicVoiceImg = topicVoiceImg;
  }

  public TextView getTopicTitleText()
  {
    return this.topicTitleText;
  }

  public void setTopicTitleText(TextView topicTitleText) {
    this.topicTitleText = topicTitleText;
  }

  public TextView getTopicLastUpdateTimeText() {
    return this.topicLastUpdateTimeText;
  }

  public void setTopicLastUpdateTimeText(TextView topicLastUpdateTimeText) {
    this.topicLastUpdateTimeText = topicLastUpdateTimeText;
  }

  public TextView getTopicPublishUserText() {
    return this.topicPublishUserText;
  }

  public void setTopicPublishUserText(TextView topicPublishUserText) {
    this.topicPublishUserText = topicPublishUserText;
  }

  public TextView getTopicReplyHitText() {
    return this.topicReplyHitText;
  }

  public void setTopicReplyHitText(TextView topicReplyHitText) {
    this.topicReplyHitText = topicReplyHitText;
  }

  public TextView getTopicCommentsText() {
    return this.topicCommentsText;
  }

  public void setTopicCommentsText(TextView topicCommentsText) {
    this.topicCommentsText = topicCommentsText;
  }

  public ImageView getDingImg()
  {
    return this.dingImg;
  }

  public void setDingImg(ImageView dingImg) {
    this.dingImg = dingImg;
  }

  public ImageView getJingImg() {
    return this.jingImg;
  }
  public void setJingImg(ImageView jingImg) {
    this.jingImg = jingImg;
  }

  public LinearLayout getLocationBox() {
    return this.locationBox;
  }
  
  public void setLocationBox(LinearLayout locationBox) {
    this.locationBox = locationBox;
  }
  
  public TextView getLocationText() {
    return this.locationText;
  }
  
  public void setLocationText(TextView locationText) {
    this.locationText = locationText;
  }
}
