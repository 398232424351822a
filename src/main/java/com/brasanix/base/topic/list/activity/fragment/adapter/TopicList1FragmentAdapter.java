/*
 * Binds a list of forum topics and announcements to list rows and opens the matching detail screen
 * when a row is tapped. getView reuses or inflates a row through getTopicConvertView, which stores
 * a view holder in the row's tag. It then fills the row from the TopicModel at that position and,
 * when a picture path is present, calls updateThumbnailImage, whose loader callback applies the
 * bitmap through the Handler. The click listener set on each bind checks authorship, board read
 * permission and visibility before convertViewClickEvent builds the Intent. The topic list is held
 * by reference and read on every adapter call, so replacing it through setTopicList changes what
 * every later call sees.
 */
package com.brasanix.base.topic.list.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.utils.MCColorUtil;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.topic.detail.activity.AnnounceDetailActivity;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.base.topic.list.activity.fragment.adapter.holder.Topic1FragmentAdapterHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.module.ad.model.AdModel;

import java.util.HashMap;
import java.util.List;

public class TopicList1FragmentAdapter extends BaseAdapter {

    /**
     * Handler that carries thumbnail updates from the image loader callback back to the thread
     * that owns the row views.
     */
    private Handler mHandler;
    private LayoutInflater inflater;
    private Context context;
    private List<TopicModel> topicList;
    private MCResource resource;
    private AsyncTaskLoaderImage asyncTaskLoaderImage;
    private String boardName;
    private PermService permService;

    /**
     * Leading padding for the distance text; its length is also the start index of the coloured
     * span in the location line.
     */
    private final String TEXT_BLANL = "   ";
    // 1 shows the location / distance box
    private int topicType;

    private HashMap<Integer, List<AdModel>> adHashMap;

    private int tabType;
    private final String TAG;

    public HashMap<Integer, List<AdModel>> getAdHashMap() {
        return adHashMap;
    }

    public void setAdHashMap(HashMap<Integer, List<AdModel>> adHashMap) {
        this.adHashMap = adHashMap;
    }

    public List<TopicModel> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicModel> topicList) {
        this.topicList = topicList;
    }

    /**
     * Stores the list by reference rather than copying it, looks up the shared MCResource for this
     * context and builds one PermServiceImpl that every row's click check reuses.
     */
    public TopicList1FragmentAdapter(Context context, String boardName, List<TopicModel> topicList,
            Handler mHandler, LayoutInflater inflater, int pageSize,
            AsyncTaskLoaderImage asyncTaskLoaderImage, int tabType,
            int topicType, String TAG) {
        super();
        this.context = context;
        this.boardName = boardName;
        this.topicList = topicList;
        this.inflater = inflater;
        this.mHandler = mHandler;
        resource = MCResource.getInstance(context);
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        this.permService = new PermServiceImpl(context);
        this.topicType = topicType;
        this.tabType = tabType;
        this.TAG = TAG;
    }

    @Override
    public int getCount() {
        // Reads the current list each time, so a list swapped in through setTopicList is counted
        // at once; a null list throws a NullPointerException here.
        return getTopicList().size();
    }

    @Override
    public Object getItem(int position) {
        return getTopicList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by topic id, not by position, so two entries with the same topic id
        // report the same item id.
        return getTopicList().get(position).getTopicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the marker prefix placed before the title; it stays empty for an ordinary topic
        // that is not hot, essence or a poll.
        String tempTitleStr = "";
        final TopicModel topicModel = getTopicList().get(position);

        convertView = getTopicConvertView(convertView);
        Topic1FragmentAdapterHolder holder =
                (Topic1FragmentAdapterHolder) convertView.getTag();
        // Announcements show the author and the announcement start date instead of the nickname
        // and last reply date, and get no top or essence icons. The preview is hidden here, but
        // the thumbnail step further down can still show it again.
        if (topicModel instanceof AnnoModel) {
            AnnoModel announceModel = (AnnoModel) topicModel;
            tempTitleStr = resource.getString("mc_forum_announce_mark");
            holder.getTopicPublishUserText().setText(announceModel.getAuthor());
            // A negative date is treated as unknown, and the text is cleared explicitly so a
            // recycled row does not keep the previous topic's date.
            if (announceModel.getAnnoStartDate() >= 0) {
                holder.getTopicLastUpdateTimeText().setText(
                        MCDateUtil.convertTime(context, announceModel.getAnnoStartDate(), resource,
                                "yyyy-MM-dd"));
            } else {
                holder.getTopicLastUpdateTimeText().setText("");
            }
            holder.getTopicReplyHitText().setText(topicModel.getHitCount() + "");
            holder.getTopicCommentsText().setText(topicModel.getReplieCount() + "");
            holder.getPreviewImage().setVisibility(View.GONE);
        } else {
            holder.getTopicPublishUserText().setText(topicModel.getUserNickName());

            if (topicModel.getLastReplyDate() >= 0) {
                holder.getTopicLastUpdateTimeText().setText(
                        MCDateUtil.convertTime(context, topicModel.getLastReplyDate(), resource,
                                "yyyy-MM-dd"));
            } else {
                holder.getTopicLastUpdateTimeText().setText("");
            }
            holder.getTopicReplyHitText().setText(topicModel.getHitCount() + "");
            holder.getTopicCommentsText().setText(topicModel.getReplieCount() + "");

            if (topicModel.getTop() == 1) {
                holder.getDingImg().setVisibility(View.VISIBLE);
            } else {
                holder.getDingImg().setVisibility(View.GONE);
            }

            // The essence flag outranks the top flag: a topic with both top == 1 and essence == 1
            // ends up showing only the essence icon, because the top icon is hidden again here.
            if (topicModel.getEssence() == 1) {
                holder.getJingImg().setVisibility(View.VISIBLE);
                holder.getDingImg().setVisibility(View.GONE);
            } else {
                holder.getJingImg().setVisibility(View.GONE);
            }

            // Builds the marker prefix; for example, hot == 1, essence == 1 and type == 1 gives
            // the essence mark, then the hot mark, then "[" plus the poll string plus "]".
            if (topicModel.getHot() == 1 && topicModel.getEssence() == 1) {
                tempTitleStr =
                        resource.getString("mc_forum_essence_posts_mark")
                                + resource.getString("mc_forum_hot_posts_mark");
            } else if (topicModel.getHot() == 1) {
                tempTitleStr = resource.getString("mc_forum_hot_posts_mark");
            } else if (topicModel.getEssence() == 1) {
                tempTitleStr = resource.getString("mc_forum_essence_posts_mark");
            }

            if (topicModel.getType() == 1) {
                tempTitleStr += "[" + resource.getString("mc_forum_poll") + "]";
            }
        }

        // The highlighted span runs from 0 to the prefix length, so only the markers get the
        // coloured style; with an empty prefix the span has length zero and the whole title keeps
        // its normal colour.
        String totalTitleStr = tempTitleStr + topicModel.getTitle();
        int mTitleStartIndex = 0;
        int mTitleEndIndex = tempTitleStr.length();

        holder.getTopicTitleText().setText(totalTitleStr);
        MCColorUtil.setTextViewPart(context, holder.getTopicTitleText(),
                totalTitleStr, mTitleStartIndex, mTitleEndIndex,
                "mc_forum_text6_normal_color");

        // load thumbnail image
        holder.getPreviewImage().setTag(null);
        // The tag was cleared just above so that a load still pending for the topic this recycled
        // row showed before fails the URL check and cannot overwrite this row. A blank or
        // whitespace-only path hides the preview, and the placeholder is only shown when the
        // status is non-zero.
        if (topicModel.getPicPath() != null && !topicModel.getPicPath().trim().equals("")) {
            if (topicModel.getStatus() != 0) {
                holder.getPreviewImage().setVisibility(View.VISIBLE);
                // The placeholder drawable fills the slot until the thumbnail arrives, or stays if
                // picture mode is off and no load starts.
                holder.getPreviewImage().setImageResource(
                        resource.getDrawableId("mc_forum_add_new_img"));
                // The full image URL is the topic's base URL joined directly to its picture path,
                // with no separator added.
                updateThumbnailImage(topicModel.getBaseUrl() + topicModel.getPicPath(),
                        holder.getPreviewImage());
            }
        } else {
            holder.getPreviewImage().setVisibility(View.GONE);
        }

        // Only when topicType is 1 does the row show location and distance; the box is hidden only
        // when the location is empty and the distance is negative at the same time.
        if (topicType == 1) {
            if (StringUtil.isEmpty(topicModel.getLocation()) && topicModel.getDistance() < 0) {
                holder.getLocationBox().setVisibility(View.GONE);
            } else {
                holder.getLocationBox().setVisibility(View.VISIBLE);
                String str = topicModel.getLocation();
                String distanceStr = TEXT_BLANL;

                // Integer division picks the unit: a distance of 850 gives 0, so the metre string
                // is used with "850"; a distance of 2500 gives 2, so the kilometre string is used
                // with "2", dropping the remainder.
                int distance1000 = topicModel.getDistance() / 1000;
                if (distance1000 == 0) {
                    int meter = topicModel.getDistance();
                    distanceStr +=
                            MCStringBundleUtil.resolveString(resource
                                    .getStringId("mc_forum_surround_distance_str1"), meter + "",
                                    context);
                } else {
                    distanceStr +=
                            MCStringBundleUtil.resolveString(resource
                                    .getStringId("mc_forum_surround_distance_str2"), distance1000
                                    + "", context);
                }
                holder.getLocationText().setText(distanceStr);

                // The highlighted span starts at the end of the leading blanks and runs to the
                // end of the distance text.
                MCColorUtil.setTextViewPart(context, holder.getLocationText(), distanceStr,
                        TEXT_BLANL.length(), distanceStr.length(), "mc_forum_text_unapparent_color");
            }
        }

        // An upload type of 2 shows the voice icon; every other value hides it, which also resets
        // the icon on a recycled row.
        if (topicModel.getUploadType() == 2) {
            holder.getTopicVoiceImg().setVisibility(View.VISIBLE);
        } else {
            holder.getTopicVoiceImg().setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this position's final topicModel, so a
        // recycled row always opens the topic it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicModel instanceof AnnoModel) {
                    convertViewClickEvent(topicModel);
                } else {
                    // Checks run in order: announcements open at once, the logged-in user's own
                    // topic opens without a permission check, and otherwise read permission on the
                    // topic's board is required. Within that, visibility 3 opens only for the
                    // "system" group type.
                    if (topicModel.getUserId() == new UserServiceImpl(context).getLoginUserId()) {
                        convertViewClickEvent(topicModel);
                    } else if (permService.getPermission("read",
                            topicModel.getBoardId())) {
                        if (topicModel.getVisible() == 3) {
                            if (!StringUtil.isEmpty(permService.getGroupType())
                                    && "system".equals(permService.getGroupType())) {
                                convertViewClickEvent(topicModel);
                            } else {
                                Toast.makeText(
                                        context,
                                        resource.getString("mc_forum_permission_only_moderator_see"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            convertViewClickEvent(topicModel);
                        }
                    } else {
                        Toast.makeText(context,
                                resource.getString("mc_forum_permission_cannot_read_topic"),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * New rows are inflated with no parent and get a holder in their tag; a reused row already
     * carries the holder from when it was first inflated.
     */
    private View getTopicConvertView(View convertView) {
        if (convertView == null) {

            convertView = inflater.inflate(resource
                    .getLayoutId("mc_forum_topic_list1_fragment_item"), null);

            Topic1FragmentAdapterHolder holder = new Topic1FragmentAdapterHolder();
            initTopic1FragmentAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            Topic1FragmentAdapterHolder tag = (Topic1FragmentAdapterHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * View ids are resolved by name at runtime through MCResource, so each name must exist in the
     * inflated item layout, or the lookup for that holder field finds no view.
     */
    private void initTopic1FragmentAdapterHolder(View convertView,
            Topic1FragmentAdapterHolder holder) {
        holder.setPreviewImage((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_thumbnail_img")));
        holder.setTopicVoiceImg((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_topic_voice_img")));
        holder.setTopicTitleText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_topic_title_text")));
        holder.setTopicLastUpdateTimeText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_last_update_time_text")));
        holder.setTopicPublishUserText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_nickname_text")));
        holder.setTopicReplyHitText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_reply_hit_text")));
        holder.setTopicCommentsText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_reply_comments_text")));
        holder.setDingImg((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_ding_img")));
        holder.setJingImg((ImageView) convertView.findViewById(resource
                .getViewId("mc_forum_jing_img")));
        holder.setLocationBox((LinearLayout) convertView.findViewById(resource
                .getViewId("mc_forum_location_box")));
        holder.setLocationText((TextView) convertView.findViewById(resource
                .getViewId("mc_forum_location_text")));
    }

    private void updateThumbnailImage(String imgUrl, final ImageView imageView) {
        if (SharedPreferencesDB.getInstance(context).getPicModeFlag()) {
            // The tag stores the formatted 100x100 URL, not imgUrl, so the later check in the
            // callback compares against this exact string.
            final String thumbUrl = AsyncTaskLoaderImage.formatUrl(imgUrl, "100x100");
            imageView.setTag(thumbUrl);
            asyncTaskLoaderImage.loadAsync(thumbUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
                        @Override
                        public void onImageLoaded(final Bitmap image, String url) {
                            if (image != null) {
                                // The loader callback may run off the UI thread, so the view
                                // change is posted through the handler. The bitmap is applied
                                // only if the row still shows the image it was requested for, and
                                // it is only fetched when the stored picture-mode flag is on.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (image != null && thumbUrl.equals(imageView.getTag())) {
                                            imageView.setVisibility(View.VISIBLE);
                                            imageView.setImageBitmap(image);
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Announcements open AnnounceDetailActivity with the announcement id; all other topics open
     * PostsDetailFragmentActivity with the topic id, author id, thumbnail path, type, top, essence
     * and status flags. Both intents carry the board id, the adapter's board name and the base
     * URL.
     */
    private void convertViewClickEvent(final TopicModel topicModel ) {
        Intent intent;
        if (topicModel instanceof AnnoModel) {
            intent = new Intent(context, AnnounceDetailActivity.class);
            intent.putExtra("boardId", topicModel.getBoardId());
            intent.putExtra("boardName", boardName);
            intent.putExtra("announceId", ((AnnoModel) topicModel).getAnnoId());
            intent.putExtra("baseUrl", topicModel.getBaseUrl());
        } else {
            intent = new Intent(context, PostsDetailFragmentActivity.class);
            intent.putExtra("boardId", topicModel.getBoardId());
            intent.putExtra("boardName", boardName);
            intent.putExtra("topicId", topicModel.getTopicId());
            intent.putExtra("topicUserId", topicModel.getUserId());
            intent.putExtra("baseUrl", topicModel.getBaseUrl());
            intent.putExtra("thumbnailImageUrl", topicModel.getPicPath());
            intent.putExtra("type", topicModel.getType());
            intent.putExtra("topic_stick", topicModel.getTop());
            intent.putExtra("topic_essence", topicModel.getEssence());
            intent.putExtra("topicStatus", topicModel.getStatus());
        }
        // The activity is started from the context given to the constructor, the same context used
        // for the permission and user services.
        context.startActivity(intent);
    }
}
