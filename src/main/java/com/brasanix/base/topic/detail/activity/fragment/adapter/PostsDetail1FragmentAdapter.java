/*
 * Supplies the layouts for posts detail style 1. Each getter either reuses the passed view, when
 * its tag passes an instanceof check, or inflates an mc_forum_posts_detail1_* layout and binds a
 * holder through the base class's init methods. The constructor hands every argument to
 * BasePostsDetailAdapter and then sets adapterType to 1. The sound and ad getters ignore any
 * recycled view and inflate a new row on every call.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.topic.detail.activity.fragment.PostsDetail1Fragment;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseImageHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseReplyGroupHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseReplyLastHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseReplyTextHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTextHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTopicGroupHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTopicLastHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTopicTextHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1ReplyGroupHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1ReplyLastHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1TopicGroupHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1TopicLastHolder;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdCollectionView;

import java.util.List;

public class PostsDetail1FragmentAdapter extends BasePostsDetailAdapter {

    public PostsDetail1FragmentAdapter(Context context, List<PostsModel> postsList, int type,
            long boardId, String titleName, String thumbnail, Handler mHandler,
            LayoutInflater inflater, AsyncTaskLoaderImage loader,
            PostsDetail1Fragment fromFragment, String fragmentTag) {
        super(context, postsList, type, boardId, titleName, thumbnail, mHandler, inflater, loader,
                fromFragment, fragmentTag);
        // Set after the super call, so this value replaces whatever the base constructor assigned.
        this.adapterType = 1;
    }

    @Override
    public View getTopicGroupView(View contentView) {

        // Reuse here needs a PostsDetail1TopicGroupHolder tag; otherwise a group row is inflated
        // and tagged with a BaseTopicGroupHolder.
        if (contentView == null || !(contentView.getTag() instanceof PostsDetail1TopicGroupHolder)) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_topic_group_item"), null);
            BaseTopicGroupHolder holder = new BaseTopicGroupHolder();
            initTopicGroupView(contentView, holder);
            contentView.setTag(holder);
        }

        return contentView;
    }

    @Override
    public View getReplyGroupView(View contentView) {
        // Same pattern as the topic group row, using the reply group layout and a
        // PostsDetail1ReplyGroupHolder check.
        if (contentView == null || !(contentView.getTag() instanceof PostsDetail1ReplyGroupHolder)) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_reply_group_item"), null);
            BaseReplyGroupHolder holder = new BaseReplyGroupHolder();
            initReplyGroupView(contentView, holder);
            contentView.setTag(holder);
        }

        return contentView;
    }

    @Override
    public View getTopicLastView(View contentView) {

        // Reuse needs a PostsDetail1TopicLastHolder tag; otherwise the topic last row is inflated
        // and bound.
        if (contentView == null || !(contentView.getTag() instanceof PostsDetail1TopicLastHolder)) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_topic_last_item"), null);
            BaseTopicLastHolder holder = new BaseTopicLastHolder();
            initTopicLastView(contentView, holder);
            contentView.setTag(holder);
        }

        return contentView;
    }

    @Override
    public View getReplyLastView(View contentView) {
        // Reuse needs a PostsDetail1ReplyLastHolder tag; otherwise the reply last row is inflated
        // and bound.
        if (contentView == null || !(contentView.getTag() instanceof PostsDetail1ReplyLastHolder)) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_reply_last_item"), null);
            BaseReplyLastHolder holder = new BaseReplyLastHolder();
            initReplyLastView(contentView, holder);
            contentView.setTag(holder);
        }

        return contentView;
    }

    @Override
    public View getTopicTextView(View contentView, boolean isTopic) {
        // A matching tag is not enough: with isTopic false, a fresh topic text row is inflated
        // even if the tag is a BaseTopicTextHolder.
        if (contentView == null || !(contentView.getTag() instanceof BaseTopicTextHolder)
                || !isTopic) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_topic_text_item"), null);
            BaseTextHolder holder = new BaseTopicTextHolder();
            initTextView(contentView, holder);
            contentView.setTag(holder);
        }
        return contentView;
    }

    @Override
    public View getReplyTextView(View contentView, boolean isTopic) {
        // This mirrors the topic case: isTopic true forces a fresh reply text row whatever the tag
        // holds.
        if (contentView == null || !(contentView.getTag() instanceof BaseReplyTextHolder)
                || isTopic) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_reply_text_item"), null);
            BaseTextHolder holder = new BaseReplyTextHolder();
            initTextView(contentView, holder);
            contentView.setTag(holder);
        }

        return contentView;
    }

    @Override
    public View getTopicImageView(View contentView, boolean isTopic) {
        // Both image layouts use BaseImageHolder, so only the isTopic flag changes the outcome
        // between calls; false always inflates a new topic image row.
        if (contentView == null || !(contentView.getTag() instanceof BaseImageHolder) || !isTopic) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_topic_img_item"), null);
            BaseImageHolder holder = new BaseImageHolder();
            initImageView(contentView, holder);
            contentView.setTag(holder);
        }
        return contentView;
    }

    @Override
    public View getReplyImageView(View contentView, boolean isTopic) {
        // With isTopic true, a new reply image row is always inflated.
        if (contentView == null || !(contentView.getTag() instanceof BaseImageHolder) || isTopic) {
            contentView = inflater.inflate(
                    resource.getLayoutId("mc_forum_posts_detail1_reply_img_item"), null);
            BaseImageHolder holder = new BaseImageHolder();
            initImageView(contentView, holder);
            contentView.setTag(holder);
        }
        return contentView;
    }

    @Override
    public View getTopicSoundView(View contentView, boolean isTopic) {
        // The passed view is discarded and no tag is set here, so each call yields an untagged,
        // newly inflated audio row.
        contentView = inflater.inflate(
                resource.getLayoutId("mc_forum_posts_detail1_topic_audio_item"), null);
        return contentView;
    }

    @Override
    public View getReplySoundView(View contentView, boolean isTopic) {
        contentView = inflater.inflate(
                resource.getLayoutId("mc_forum_posts_detail1_reply_audio_item"), null);
        return contentView;
    }

    @Override
    public View getTopicAdView() {

        // The ad row is never recycled; a new one is inflated for each request.
        View convertView = inflater.inflate(
                resource.getLayoutId("mc_forum_posts_detail1_topic_ad_item"), null);

        AdCollectionView adCollectionView = (AdCollectionView) convertView.findViewById(resource
                .getViewId("mc_ad_view"));
        // The ad image width is the display width less 30 dip as sized by MCPhoneUtil.getRawSize.
        // For example, on a 1080-wide display where that call returns 90, the width is 990.
        adCollectionView.setImgAdWidth(PhoneUtil.getDisplayWidth(context)
                - MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 30.0F));

        return convertView;
    }
}
