/*
 * Feeds a list view with an announcement's content items, showing a text row for items of type 0
 * and an image row for items of type 1. A recycled row is reused only when its tag holds the
 * matching holder class. Text rows get their string through MCFaceUtil.setStrToFace. Each image
 * row stores its unformatted URL (base URL plus infor) as the ImageView tag. It then starts an
 * async load when the SharedPreferencesDB pic-mode flag is set, and on click opens
 * ImagePreviewFragmentActivity with every image URL in the list. The tag is written before the
 * load starts, so a late result can tell that the row now shows another item.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseImageHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTextHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnounceDetailAdapter extends BaseAdapter {

    private Context context;
    private List<TopicContentModel> topicContentList;
    /**
     * Loaded bitmaps are applied inside a Runnable posted to this handler, not directly in the
     * loader callback.
     */
    private Handler mHandler;
    /**
     * Rebuilt by getAllImageUrl on each image click and then sent as the preview's richImageList
     * extra.
     */
    private ArrayList<RichImageModel> richImageModelList;
    private MCResource resource;
    private LayoutInflater inflater;
    private AsyncTaskLoaderImage asyncTaskLoaderImage;

    public AnnounceDetailAdapter(Context context, List<TopicContentModel> topicContentList, Handler mHandler,
                                 ArrayList<RichImageModel> richImageModelList, AsyncTaskLoaderImage asyncTaskLoaderImage) {
        this.context = context;
        this.topicContentList = topicContentList;
        this.mHandler = mHandler;

        resource = MCResource.getInstance(context);
        inflater = LayoutInflater.from(context);
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;

    }

    /**
     * Walks the list in order and builds one RichImageModel for each type 1 item, with base URL
     * plus infor passed through formatUrl with "640x480". Other types are skipped. A null or empty
     * list returns null, while content with no images returns an empty list; for example [text,
     * image, text] yields one model.
     */
    public ArrayList<RichImageModel> getAllImageUrl(List<TopicContentModel> topicContentList) {
        if (topicContentList == null || topicContentList.isEmpty()) {
            return null;
        }
        ArrayList<RichImageModel> richImageModelList = new ArrayList<RichImageModel>();
        RichImageModel imageModel = null;
        if (null != topicContentList && topicContentList.size() > 0) {
            for (TopicContentModel topicContent : topicContentList) {
                if (topicContent.getType() == 1) {
                    imageModel = new RichImageModel();
                    String imageFullUrl = AsyncTaskLoaderImage.formatUrl(topicContent.getBaseUrl() + topicContent.getInfor(), "640x480");
                    imageModel.setImageUrl(imageFullUrl);
                    richImageModelList.add(imageModel);
                }
            }
        }
        return richImageModelList;
    }

    @Override
    public int getCount() {
        // The count reads the list passed to the constructor, which is held by reference, so
        // changes made to that same list appear after notifyDataSetChanged.
        return topicContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TopicContentModel topicContent = (TopicContentModel) getItem(position);
        // For a type other than 0 or 1, neither branch runs and the given convertView, possibly
        // null, is returned as is.
        if (topicContent.getType() == 0) {
            convertView = getTextView(topicContent, convertView, parent);
        } else if (topicContent.getType() == 1) {
            convertView = getImgView(topicContent, convertView, parent);
        }
        return convertView;
    }

    private View getTextView(TopicContentModel topicContent, View convertView, ViewGroup parent) {

        BaseTextHolder textHolder;
        // recycled views may belong to the other item type
        if (convertView == null || !(convertView.getTag() instanceof BaseTextHolder)) {
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_topic1_text_item"), null);
            textHolder = new BaseTextHolder();
            convertView.setTag(textHolder);
            initTextHolder(convertView, textHolder);
        } else {

            textHolder = (BaseTextHolder) convertView.getTag();
        }

        MCFaceUtil.setStrToFace(textHolder.getText(), topicContent.getInfor(), context);

        return convertView;
    }

    private View getImgView(TopicContentModel topicContent, View convertView, ViewGroup parent) {

        BaseImageHolder imageHolder;
        // Same reuse test as for text rows, but it requires a BaseImageHolder tag.
        if (convertView == null || !(convertView.getTag() instanceof BaseImageHolder)) {
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_topic1_img_item"), null);

            imageHolder = new BaseImageHolder();
            convertView.setTag(imageHolder);
            initImageHolder(convertView, imageHolder);
        } else {

            imageHolder = (BaseImageHolder) convertView.getTag();
        }

        // The unformatted URL is the key shared by the tag, the click handler and the loader, and
        // each of those applies its own formatUrl size.
        String imageUrl = topicContent.getBaseUrl() + topicContent.getInfor();
        // The listener is replaced on every bind because a recycled row must open the preview at
        // its current URL.
        setAllImageOnClickAction(imageHolder.getImage(), imageUrl);
        // The tag must be set before updateImage runs, because the load callback compares against
        // it.
        imageHolder.getImage().setTag(imageUrl);
        // When infor is empty, the placeholder drawable is set and no load is started.
        if (!StringUtil.isEmpty(topicContent.getInfor())) {
            updateImage(imageUrl, imageHolder.getImage());
        } else {
            imageHolder.getImage().setImageResource(resource.getDrawableId("mc_forum_add_new_img"));
        }

        return convertView;
    }

    private void initTextHolder(View convertView, BaseTextHolder holder) {
        holder.setText((TextView) convertView.findViewById(resource.getViewId("mc_forum_topic_info_text")));
    }

    private void initImageHolder(View convertView, BaseImageHolder holder) {
        holder.setImage((ImageView) convertView.findViewById(resource.getViewId("mc_forum_topic_info_img")));
    }

    private void setAllImageOnClickAction(ImageView imageView, final String imageUrl) {
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image list is rebuilt at click time, so it follows the current contents of
                // topicContentList.
                richImageModelList = getAllImageUrl(topicContentList);
                Intent intent = new Intent(context, ImagePreviewFragmentActivity.class);
                intent.putExtra("richImageList", richImageModelList);
                intent.putExtra("imageUrl", AsyncTaskLoaderImage.formatUrl(imageUrl, "640x480"));
                context.startActivity(intent);
            }
        });
    }

    private void updateImage(final String imgUrl, final ImageView imageView) {
        // When the pic-mode flag is false, no request is made and the ImageView is left untouched.
        if (SharedPreferencesDB.getInstance(context).getPicModeFlag()) {
            asyncTaskLoaderImage.loadAsync(AsyncTaskLoaderImage.formatUrl(imgUrl, "320x480"),
                    new AsyncTaskLoaderImage.BitmapImageCallback() {

                        @Override
                        public void onImageLoaded(final Bitmap image, String url) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // The tag is compared with the unformatted imgUrl, so a row
                                    // rebound to another item before the load finishes ignores the
                                    // old bitmap. A null bitmap also leaves the view unchanged.
                                    if (image != null && imgUrl.equals(imageView.getTag())) {
                                        imageView.setImageBitmap(image);
                                    }
                                }
                            });
                        }

                    });
        }
    }

}
