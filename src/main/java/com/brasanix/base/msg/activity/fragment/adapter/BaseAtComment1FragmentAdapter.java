/*
 * Binds a list of reply or mention notices to row views and turns row taps into navigation.
 * getView reuses or inflates a row and caches its sub-views in a holder. updateView then fills the
 * avatar, name, time, reply body and optional quote, and attaches click handlers that check board
 * permissions before starting the post-detail or reply screen. Images load asynchronously and are
 * posted back to the UI through the shared mHandler. The pageFrom field is written during getView
 * and read later by the reply button, so the two paths share that state.
 */
package com.brasanix.base.msg.activity.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.fragment.adapter.BaseSoundListAdapter;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.msg.activity.fragment.AtMessage1Fragment;
import com.brasanix.base.msg.activity.fragment.CommentMessage1Fragment;
import com.brasanix.base.msg.activity.fragment.adapter.holder.BaseAtComment1FragmentAdapterHolder;
import com.brasanix.base.topic.detail.activity.PostsDetailFragmentActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked and raw-type warnings come from the untyped ArrayList passed as the postsUserList
 * extra.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BaseAtComment1FragmentAdapter extends BaseSoundListAdapter implements MCConstant {

    // Rows are read straight from this list on every getCount, getItem and getView call, so
    // whatever the caller changes in it shows up after the next redraw.
    private List<PostsNoticeModel> noticeList;
    // Image callbacks post their Runnable through this handler, so it must be bound to the main
    // looper for the setImageBitmap calls to run on the UI thread.
    private Handler mHandler;
    // Only its runtime type is used, to choose the pageFrom value sent to the reply screen.
    private Fragment fragment;
    private int pageSize;
    // Stays 0 until the first getView call, then becomes 1 under a CommentMessage1Fragment or 2
    // under an AtMessage1Fragment; any other fragment type leaves the previous value.
    private long pageFrom;
    private PermService permService;
    private SharedPreferencesDB sharedPreferencesDB;

    private String TAG;

    public BaseAtComment1FragmentAdapter(Context context, List<PostsNoticeModel> noticeList,
            Handler mHandler, LayoutInflater inflater, int pageSize, Fragment fragment, String TAG) {
        super(context, context.toString(), inflater);
        this.noticeList = noticeList;
        this.mHandler = mHandler;
        this.fragment = fragment;
        this.pageSize = pageSize;
        // Both helpers are built once per adapter and used by the click handlers to check
        // permissions and read the forum style.
        permService = new PermServiceImpl(context);
        sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
        this.TAG = TAG;
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public PostsNoticeModel getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The notice's reply-remind id serves as the stable row id, so two notices with equal ids
        // look alike to the list view.
        return noticeList.get(position).getReplyRemindId();
    }

    public List<PostsNoticeModel> getNoticeList() {
        return noticeList;
    }

    // Only the reference is swapped; the caller must still call notifyDataSetChanged so the list
    // redraws from the new data.
    public void setNoticeList(List<PostsNoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAtComment1FragmentAdapterHolder holder = null;
        // A null convertView means no row can be recycled, so a layout is inflated and its holder
        // is created once and stored as the tag.
        if (convertView == null) {
            // The layout is inflated with no parent, so the list view sets the row's layout params
            // when it attaches it.
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_message_base_at_comment1_fragment_item"), null);
            holder = new BaseAtComment1FragmentAdapterHolder();
            initBaseAtComment1FragmentAdapterHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (BaseAtComment1FragmentAdapterHolder) convertView.getTag();
        }
        final PostsNoticeModel model = getItem(position);
        // Every bind fully rewrites the holder's views, because a recycled row still shows the
        // previous notice.
        updateView(model, convertView, holder);
        // Because pageFrom is a field, the reply handler reads whatever value it holds at click
        // time, not the value at bind time.
        if (fragment instanceof CommentMessage1Fragment) {
            pageFrom = 1l;
        } else if(fragment instanceof AtMessage1Fragment) {
            pageFrom = 2l;
        }

        return convertView;
    }

    private void initBaseAtComment1FragmentAdapterHolder(View convertView,
            BaseAtComment1FragmentAdapterHolder holder) {
        // Runs once per inflated row; later binds use these cached references instead of
        // findViewById.
        holder.setIcon((ImageView) convertView.findViewById(resource.getViewId("mc_forum_user_icon_img")));
        holder.setUserName((TextView) convertView.findViewById(resource.getViewId("mc_forum_notice_user_text")));
        holder.setTime((TextView) convertView.findViewById(resource.getViewId("mc_forum_notice_time_text")));
        holder.setContentText((TextView) convertView.findViewById(resource.getViewId("mc_forum_notice_content_text")));
        holder.setContentLayout((LinearLayout) convertView.findViewById(resource.getViewId("mc_forum_notice_content_layout")));
        holder.setQuoteLayout((LinearLayout) convertView.findViewById(resource.getViewId("mc_forum_quote_layout")));
        holder.setQuoteText((TextView) convertView.findViewById(resource.getViewId("mc_forum_notice_quote_content_text")));
        holder.setCheckBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_notice_check_btn")));
        holder.setReplyBtn((Button) convertView.findViewById(resource.getViewId("mc_forum_notice_reply_btn1")));
    }

    private void updateView(final PostsNoticeModel model, View convertView,
            BaseAtComment1FragmentAdapterHolder holder) {
        if (!StringUtil.isEmpty(model.getIcon())) {
            updateImageView(holder.getIcon(), model.getIconUrl()+ model.getIcon());
        } else {
            // Clearing the tag makes any avatar load still pending for this reused row fail its
            // URL check, so an older picture cannot overwrite the default head.
            holder.getIcon().setTag(null);
            holder.getIcon().setBackgroundDrawable(resource.getDrawable("mc_forum_head"));
        }
        holder.getUserName().setText(model.getReplyNickName());
        // The reply date is turned into a long timestamp before MCDateUtil formats it into display
        // text.
        holder.getTime().setText(MCDateUtil.convertTime(context, Long.valueOf(model.getReplyDate()).longValue(), resource));
        List<TopicContentModel> contentList = model.getReplyContentList();
        // Structured content replaces the plain text; a null or empty list falls back to the
        // reply's plain string and hides the content layout.
        if (contentList != null && contentList.size() > 0) {
            holder.getContentText().setVisibility(View.GONE);
            holder.getContentLayout().setVisibility(View.VISIBLE);
            updateDetailView(contentList, holder.getContentLayout());

        } else {
            holder.getContentText().setVisibility(View.VISIBLE);
            holder.getContentText().setText(model.getReplyContent());
            holder.getContentLayout().setVisibility(View.GONE);
        }

        // at时，引用区没有数据，则隐藏引用区
        if (StringUtil.isEmpty(model.getQuoteContent())) {
            holder.getQuoteLayout().setVisibility(View.GONE);
        } else {
            holder.getQuoteLayout().setVisibility(View.VISIBLE);
            MCFaceUtil.setStrToFace(holder.getQuoteText(), model.getQuoteContent(), context);
        }
        // New listeners are set on each bind so that they capture this row's model rather than the
        // one from the row's earlier use.
        holder.getCheckBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //检测权限
                if (permService.getPermission("read", model.getBoardId())) {
                    Intent intent = null;
                    switch(sharedPreferencesDB.getForumStyle()){
                        case 1:{
                            intent = new Intent(context, PostsDetailFragmentActivity.class);
                            break;
                        }
                        default:
                            intent = new Intent(context, PostsDetailFragmentActivity.class);
                            break;
                    }
                    // The detail screen gets only the topic and board ids; the board id also keys
                    // the read-permission check above.
                    intent.putExtra("topicId", model.getTopicId());
                    intent.putExtra("boardId", model.getBoardId());
                    context.startActivity(intent);
                }else{
                    warnMessageByStr(resource.getString("mc_forum_permission_cannot_read_topic"));
                }
                
            }
        });
        holder.getReplyBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //检测权限
                if (permService.getPermission("reply", model.getBoardId())) {
                    Intent intent = null;
                    switch(sharedPreferencesDB.getForumStyle()){
                        case 1:{
                            intent = new Intent(context, ReplyTopicActivity.class);
                            break;
                        }
                        default:
                            intent = new Intent(context, ReplyTopicActivity.class);
                            break;
                    }
                    // The reply is aimed at this notice's post and marked as quoting it; an empty
                    // user list is passed as postsUserList.
                    intent.putExtra("toReplyId", model.getReplyPostsId());
                    intent.putExtra("boardId", model.getBoardId());
                    intent.putExtra("topicId", model.getTopicId());
                    intent.putExtra("isQuoteTopic", true);
                    // Sends 1 for comment notices, 2 for at-mentions, or 0 if no matching fragment
                    // has bound a row yet.
                    intent.putExtra("pageFrom", pageFrom);
                    intent.putExtra("postsUserList", new ArrayList());
                    context.startActivity(intent);
                }else{
                    warnMessageByStr(resource.getString("mc_forum_permission_cannot_reply_topic"));
                    
                }
                
            }
        });
        holder.getIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this adapter must be created with an
                // Activity context or the tap throws ClassCastException.
                MCForumHelper.gotoUserInfo((Activity)context, resource, model.getUserId());
            }
        });
    }

    // Rebuilds the content layout from the content list and returns that same layout; with a null
    // or empty list it leaves the layout unchanged.
    private LinearLayout updateDetailView(List<TopicContentModel> contentList,
            LinearLayout topicContentLayout) {
        if (contentList != null && contentList.size() > 0) {
            topicContentLayout.setVisibility(View.VISIBLE);
            // The layout belongs to a recycled row, so the old children are removed first or the
            // previous notice's content would remain above the new one.
            topicContentLayout.removeAllViews();
            // 一层一层的添加帖子各项内容
            int count = contentList.size();
            for (int i = 0; i < count; i++) {
                TopicContentModel topicContent = contentList.get(i);
                View view = null;
                // Type 0 is text, 1 is an image and 5 is a sound; any other type gets no view and
                // is skipped silently.
                if (topicContent.getType() == 0) {
                    view = inflater.inflate(resource.getLayoutId("mc_forum_topic1_text_item"), null);
                    TextView topicInfoText = (TextView) view.findViewById(resource.getViewId("mc_forum_topic_info_text"));
                    // The raw text is set first, and then setStrToFace rewrites the same view with
                    // the text converted by MCFaceUtil.
                    topicInfoText.setText(topicContent.getInfor());
                    MCFaceUtil.setStrToFace(topicInfoText, topicContent.getInfor(), context);
                } else if (topicContent.getType() == 1) {
                    view = inflater.inflate(resource.getLayoutId("mc_forum_topic1_img_item"), null);

                    ImageView topicInfoImg = (ImageView) view.findViewById(resource.getViewId("mc_forum_topic_info_img"));

                    // 让其的默认情况是没有图片可显示
                    topicInfoImg.setImageResource(resource.getDrawableId("mc_forum_add_new_img"));

                    // The image URL is the item's base URL joined with its info path; it is only
                    // used when that path is not empty.
                    String imageUrl = topicContent.getBaseUrl() + topicContent.getInfor();

                    if (!StringUtil.isEmpty(topicContent.getInfor())) {
                        updateContentImage(topicInfoImg, imageUrl);
                    } else {
                        topicInfoImg.setImageResource(resource.getDrawableId("mc_forum_add_new_img"));
                    }
                } else if (topicContent.getType() == 5) {
                    // The sound row comes from the inherited getSoundView, built from this item's
                    // SoundModel.
                    SoundModel soundModel = topicContent.getSoundModel();
                    view = getSoundView(soundModel);
                }
                if (view != null) {
                    topicContentLayout.addView(view);
                }
            }
            topicContentLayout.setVisibility(View.VISIBLE);
        }
        return topicContentLayout;
    }
    
    // Loads only while the picture-mode flag is on. The callback may come from a worker thread, so
    // the bitmap is posted to the UI through mHandler. Recycled bitmaps are skipped to avoid
    // drawing a freed bitmap, and so are late bitmaps for a recycled row that now shows another
    // notice.
    private void updateImageView(final ImageView topicUserImg, final String imgUrl) {
        // The URL is resized to a 100x100 variant and stored as the tag before loading starts, so
        // the callback can tell whether the row still shows this avatar.
        final String fixedUrl = AsyncTaskLoaderImage.formatUrl(imgUrl, "100x100");
        topicUserImg.setTag(fixedUrl);
        // When picture mode is off, nothing is loaded and the view keeps the image it already
        // shows.
        if(SharedPreferencesDB.getInstance(context).getPicModeFlag()){
            AsyncTaskLoaderImage.getInstance(context).loadAsync(
                    fixedUrl,
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
        
                        @Override
                        public void onImageLoaded(final Bitmap bitmap, String url) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    if (bitmap != null && !bitmap.isRecycled() && fixedUrl.equals(topicUserImg.getTag())) {
                                        topicUserImg.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
        }
    }
    
    private void updateContentImage(final ImageView topicUserImg, final String imgUrl) {
        // Content images ask for a 320x480 variant; the placeholder set by the caller stays if
        // picture mode is off or the bitmap comes back null or recycled.
        if(SharedPreferencesDB.getInstance(context).getPicModeFlag()){
            AsyncTaskLoaderImage.getInstance(context).loadAsync(
                    AsyncTaskLoaderImage.formatUrl(imgUrl, "320x480"),
                    new AsyncTaskLoaderImage.BitmapImageCallback() {
        
                        @Override
                        public void onImageLoaded(final Bitmap bitmap, String url) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        topicUserImg.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
        }
    }
    
    // 权限错误提示
    private void warnMessageByStr(String message) {
        // Shows the text as a short toast on the adapter's context; the callers pass a localized
        // string resource.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getSoundView1(SoundModel soundModel) {
        // Inflates a fresh audio row for each call with no parent and lets the inherited
        // initSoundView1 bind the sound model to it.
        View convertView = inflater.inflate(resource.getLayoutId("mc_forum_topic1_audio_item"), null);
        return initSoundView1(convertView, soundModel);
    }

}
