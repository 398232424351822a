/*
 * Drives an expandable list that shows a forum topic and its replies. Each group is one post,
 * either the topic header or a reply header. Its children are that post's content items plus one
 * trailing footer row. getGroupView and getChildView get recycled rows from the abstract factory
 * methods and fill their holders. setContentModelValue renders each content item by type, and
 * header icons and footer buttons launch async tasks, dialogs and activities. The topic last bound
 * in getGroupView is kept in the topicModel and topicId fields, which later rows and callbacks
 * read, so a topic group has to be bound before its children or actions run. Image sizes found
 * after loading are cached per url for later binds.
 */
package com.brasanix.base.topic.detail.activity.fragment.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.base.activity.delegate.LongTaskDelegate;
import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.delegate.TopicManageDelegate;
import com.brasanix.base.activity.delegate.UserPollTaskDelegate;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.helper.MCForumLaunchShareHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.task.CancelBannedShieldedAsyncTask;
import com.brasanix.base.activity.task.FavoriteAsyncTask;
import com.brasanix.base.activity.task.FollowUserAsyncTask;
import com.brasanix.base.activity.task.LongPicAsynTask;
import com.brasanix.base.activity.task.UserPollTask;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCFaceUtil;
import com.brasanix.base.activity.utils.MCForumReverseList;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.utils.MCTouchUtil;
import com.brasanix.base.activity.view.MCLevelView;
import com.brasanix.base.activity.view.MCPollSelectBar;
import com.brasanix.base.activity.view.MCTopicManageDialog;
import com.brasanix.base.msg.activity.MsgChatRoomFragmentActivity;
import com.brasanix.base.person.activity.ModeratorSettingActivity;
import com.brasanix.base.person.activity.UserManageFragmentActivity;
import com.brasanix.base.topic.detail.activity.fragment.PostsDetail1Fragment;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseImageHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseReplyGroupHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseReplyLastHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTextHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTopicGroupHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.BaseTopicLastHolder;
import com.brasanix.base.topic.detail.activity.fragment.adapter.holder.PostsDetail1AudioHolder;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.model.PollTopicModel;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.RepostTopicModel;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.ModeratorService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ModeratorServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdCollectionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base adapter that leaves layout inflation to subclasses through the abstract get*View methods.
 * The public init* methods fill a holder's views by looking up resource names, and the private
 * update* methods bind model data and listeners. Subclasses can set adapterType to choose between
 * the DETAIL1 and DETAIL2 margin sets used when sizing content images.
 */
public abstract class BasePostsDetailAdapter extends
        BasePostsDetailAudioAdapter {

    /**
     * Values for adapterType. The image layout code picks different pixel margins for DETAIL1 and
     * DETAIL2, and DETAIL1 is the default set at its declaration.
     */
    protected final int DETAIL1 = 1;
    protected final int DETAIL2 = 2;
    protected Context context;
    /**
     * The same list object the caller passed in or set later. Every group, child and image lookup
     * reads through this reference, so changes the caller makes to it appear on the next bind or
     * notifyDataSetChanged.
     */
    private List<PostsModel> postsList;
    /**
     * The topic of the most recently bound topic group. It is overwritten in getGroupView and read
     * by topic footers, the header action dialog, sharing and polling.
     */
    private TopicModel topicModel;
    private String thumbnailUrl;
    /**
     * topicStatusFlag, essenceFlag and topFlag are only stored and returned through their
     * accessors here. Binding reads the flags on topicModel instead.
     */
    private int topicStatusFlag;
    private int essenceFlag;
    private int topFlag;
    /**
     * The constructor sets this. A value of 1 makes updateTopicGroupView show the poll icon on the
     * topic header.
     */
    private int topicType;
    /**
     * Set from the first content item of the first group when the topic footer binds.
     * publishPoll's success callback writes the returned items back into it.
     */
    private PollTopicModel pollTopicModel;
    private long boardId;
    private String boardName;
    private long topicId;
    /**
     * Built again from postsList on each image click and passed to the preview activity.
     */
    private ArrayList<RichImageModel> richImageModelList;
    private int sourcePage;
    /**
     * The latest instance of each kind of background task. A new click replaces the field, and
     * destroy cancels three of them.
     */
    private UserPollTask pollTask;
    private FavoriteAsyncTask favoriteAsyncTask;
    private FollowUserAsyncTask followUserAsyncTask;
    private LongPicAsynTask longPicAsynTask;
    /**
     * The progress dialog created in getLongPicUrl and closed by the long-picture task's delegate.
     */
    private ProgressDialog myDialog;
    private PostsDetail1Fragment fragment;
    private CancelBannedShieldedAsyncTask cancelBannedShieldedAsyncTask;

    protected int adapterType = DETAIL1;
    /**
     * Markers that send header and footer binding, and the actions they wire, down the topic path
     * or the reply path.
     */
    private final int TOPIC_TYPE = 1;
    private final int REPLY_TYPE = 2;

    /**
     * Image-load callbacks post onto this handler before they touch views.
     */
    private Handler mHandler;
    protected LayoutInflater inflater;
    protected MCResource resource;
    private UserService userService;
    private AsyncTaskLoaderImage asyncTaskLoaderImage;
    /**
     * pollItemList holds the items of the poll being shown. pollMaxSize is the most choices a vote
     * may carry.
     */
    private List<PollItemModel> pollItemList;
    private int pollMaxSize;
    /**
     * selectPollList holds the bars the user currently has chosen, in the order chosen, with no
     * duplicates. pollList holds every bar in item order, so index i matches pollItemList index i
     * when results are drawn.
     */
    private List<MCPollSelectBar> selectPollList;
    private List<MCPollSelectBar> pollList;
    private PostsService postsService;
    private ModeratorService moderatorService;
    /**
     * Read once in the constructor, so it keeps the login state of that moment. It is used to hide
     * self-directed actions and to tag votes, follows and moderation requests.
     */
    private long currentUserId = 0;
    /**
     * Maps a formatted image url to its {width, height} in pixels. The value is filled after the
     * first load, or set to a 45dp square when a load fails, so later binds can size the view
     * before the bitmap arrives.
     */
    private Map<String, Integer[]> sizeMap;
    // The url each image view was last bound to. Content image views already use their tag as
    // the resize marker, so the url is kept here instead.
    private Map<ImageView, String> boundUrlMap = new WeakHashMap<ImageView, String>();
    /**
     * Used as the log tag, and also passed to AdCollectionView.showAd as its first argument.
     */
    private String TAG;

    /**
     * Builds the user, posts and moderator services and reads the logged-in user id up front. The
     * context is later cast to Activity in visitHome and in image sizing, so an Activity has to be
     * passed.
     */
    public BasePostsDetailAdapter(Context context,
            List<PostsModel> postsList, int topicType, long boardId,
            String boardName, String thumbnailUrl, Handler mHandler,
            LayoutInflater inflater, AsyncTaskLoaderImage asyncTaskLoaderImage,
            PostsDetail1Fragment fragment, String TAG) {
        // The superclass receives the context, the context's toString value and the inflater.
        super(context, context.toString(), inflater);
        this.context = context;
        this.fragment = fragment;
        this.postsList = postsList;
        this.topicType = topicType;
        this.boardId = boardId;
        this.boardName = boardName;
        this.thumbnailUrl = thumbnailUrl;
        this.mHandler = mHandler;
        this.inflater = inflater;
        this.asyncTaskLoaderImage = asyncTaskLoaderImage;
        resource = MCResource.getInstance(context);
        userService = new UserServiceImpl(context);
        currentUserId = userService.getLoginUserId();
        selectPollList = new ArrayList<MCPollSelectBar>();
        pollList = new ArrayList<MCPollSelectBar>();
        postsService = new PostsServiceImpl(context);
        moderatorService = new ModeratorServiceImpl(context);
        sizeMap = new HashMap<String, Integer[]>();
        this.TAG = TAG;
    }

    public int getEssenceFlag() {
        return essenceFlag;
    }

    public void setEssenceFlag(int essenceFlag) {
        this.essenceFlag = essenceFlag;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public int getTopicStatusFlag() {
        return topicStatusFlag;
    }

    public void setTopicStatusFlag(int topicStatusFlag) {
        this.topicStatusFlag = topicStatusFlag;
    }

    public List<PostsModel> getPostsList() {
        return postsList;
    }

    public void setPostsList(List<PostsModel> postsList) {
        this.postsList = postsList;
    }

    public int getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(int sourcePage) {
        this.sourcePage = sourcePage;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    /**
     * One group per post.
     */
    public int getGroupCount() {
        return postsList.size();
    }

    /**
     * Counts a post's content items plus one footer row. For example, a topic with 3 content items
     * has 4 children: positions 0 to 2 are content and position 3 is the footer. A post whose
     * content list is null gets 0 children and so no footer. Any exception raised while reading
     * the models is logged and also yields 0.
     */
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            if (postsList != null && !postsList.isEmpty() &&
                    postsList.get(groupPosition) != null) {
                if (postsList.get(groupPosition).getTopic() != null) {
                    if (postsList.get(groupPosition).getTopic().getTopicContentList() != null) {
                        count = postsList.get(groupPosition).getTopic()
                                .getTopicContentList().size() + 1;
                    }
                } else if (postsList.get(groupPosition).getReply() != null) {
                    if (postsList.get(groupPosition).getReply().getReplyContentList() != null) {
                        count = postsList.get(groupPosition).getReply()
                                .getReplyContentList().size() + 1;
                    }
                }
            }
        } catch (Exception e) {
            MCLogUtil.e(TAG, "getChildrenCount    =================  "
                    + e.toString());
            count = 0;
        }
        return count;
    }

    /**
     * Returns the post's topic when it has one, otherwise its reply, which may itself be null. It
     * returns null when the list is empty or the entry at that position is null.
     */
    public Object getGroup(int groupPosition) {
        return postsList != null && !postsList.isEmpty()
                && postsList.get(groupPosition) != null ? postsList
                .get(groupPosition).getTopic() != null ? postsList.get(
                groupPosition).getTopic() : postsList.get(groupPosition)
                .getReply() : null;
    }

    /**
     * Returns the content model at childPosition, or null for the footer slot (childPosition equal
     * to the list size) and for an empty or missing content list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        TopicContentModel topicContentModel = null;
        if (postsList != null && !postsList.isEmpty()
                && postsList.get(groupPosition) != null) {
            if (postsList.get(groupPosition).getTopic() != null) {
                List<TopicContentModel> contentList = postsList
                        .get(groupPosition).getTopic().getTopicContentList();
                if (contentList != null && !contentList.isEmpty()) {
                    if (childPosition >= contentList.size()) {
                        topicContentModel = null;
                    } else {
                        topicContentModel = contentList.get(childPosition);
                    }
                }
            } else if (postsList.get(groupPosition).getReply() != null) {
                List<TopicContentModel> contentList = postsList
                        .get(groupPosition).getReply().getReplyContentList();
                if (contentList != null && !contentList.isEmpty()) {
                    if (childPosition >= contentList.size()) {
                        topicContentModel = null;
                    } else {
                        topicContentModel = contentList.get(childPosition);
                    }
                }
            }

        }
        return topicContentModel;
    }

    /**
     * Ids are just positions, which fits hasStableIds returning false.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds a header row. Besides returning the view, it updates the shared topicModel and topicId
     * fields, and later child rows and click handlers rely on them.
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        Object model = getGroup(groupPosition);
        View topicGroupView;
        if (model instanceof TopicModel) {
            // Only topic groups replace topicModel, so after binding a reply group the field still
            // holds the topic bound earlier.
            topicModel = (TopicModel) model;
            topicGroupView = getTopicGroupView(convertView);
            if (topicModel != null) {
                BaseTopicGroupHolder holder = (BaseTopicGroupHolder) topicGroupView
                        .getTag();
                updateTopicGroupView(topicGroupView, holder);
            }
        } else {
            // A null group fails the instanceof test and also lands here. In that case the cast
            // gives null and the row is returned unfilled.
            topicGroupView = getReplyGroupView(convertView);
            ReplyModel reply = (ReplyModel) model;
            if (reply != null) {
                BaseReplyGroupHolder holder = (BaseReplyGroupHolder) topicGroupView
                        .getTag();
                updateReplyGroupView(topicGroupView, holder, reply);
            }
        }

        // This runs for reply groups too, so topicId is set again from whichever topic was bound
        // last.
        if (topicModel != null) {
            topicId = topicModel.getTopicId();
        }
        return topicGroupView;
    }

    public abstract View getTopicGroupView(View convertView);

    public abstract View getReplyGroupView(View convertView);

    /**
     * Looks up the header views by resource id name and stores them in the holder. Subclass
     * factories can call it when they create a new topic header row.
     */
    public void initTopicGroupView(View convertView, BaseTopicGroupHolder holder) {
        holder.setTopImg((ImageView)
                convertView.findViewById(resource
                                .getViewId("mc_froum_top_img")));
        holder.setEssenceImg((ImageView)
                convertView.findViewById(resource.getViewId("mc_froum_essence_img")));
        holder.setTopicTitleText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_topic_title_text")));
        holder.setPollImg((ImageView)
                convertView.findViewById(resource.getViewId("mc_froum_poll_img")));
        holder.setTopicTimeText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_topic_time_text")));
        holder.setReplyCountText((TextView)
                convertView.findViewById(resource.getViewId("mc_froum_reply_count_text")));
        holder.setAccessCountText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_access_count_text")));
        holder.setTopicUserImg((ImageView)
                convertView.findViewById(resource.getViewId("mc_forum_topic_user_img")));
        holder.setTopicUserText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_topic_user_text")));
        holder.setRoleText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_role_text")));
        holder.setLevelBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_level_box")));
    }

    /**
     * The reply header counterpart of initTopicGroupView. Its level box uses a different id from
     * the topic's.
     */
    public void initReplyGroupView(View convertView, BaseReplyGroupHolder holder) {
        holder.setReplyUserImg((ImageView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_user_img")));
        holder.setReplyUserText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_user_text")));
        holder.setRoleText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_role_text")));
        holder.setLevelBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_reply_level_box")));
        holder.setReplyLabText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_lab_text")));
        holder.setReplyContentText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_content_text")));
    }

    /**
     * Fills a topic header from the topicModel field, not from a parameter, so getGroupView must
     * assign the field first.
     */
    private void updateTopicGroupView(View topicView, BaseTopicGroupHolder holder) {
        // A recycled row still holds the previous level view, so the box is cleared before a new
        // MCLevelView adds itself.
        holder.getLevelBox().removeAllViews();
        new MCLevelView(context, topicModel.getLevel(), holder.getLevelBox(), 0);
        showUserRole(holder.getRoleText(), topicModel.getRoleNum(), topicModel.isFollow(), topicModel.getUserId());

        // The poll icon is made visible only when the adapter's topicType is 1.
        if (topicType == 1) {
            holder.getPollImg().setVisibility(View.VISIBLE);
        }
        holder.getTopicUserText().setText(topicModel.getUserNickName());
        holder.getTopicTimeText().setText(MCDateUtil.convertTime(context, topicModel.getCreateDate(), resource));

        // With an icon name, the avatar loads from iconUrl + icon formatted to 100x100. Without
        // one, the default head drawable is set as the background.
        if (!StringUtil.isEmpty(topicModel.getIcon())) {
            updateImageView(AsyncTaskLoaderImage.formatUrl(topicModel.getIconUrl() + topicModel.getIcon(), "100x100"),
                    holder.getTopicUserImg(), true);
        } else {
            holder.getTopicUserImg().setBackgroundDrawable(
                    resource.getDrawable("mc_forum_head"));
        }
        holder.getAccessCountText().setText("" + topicModel.getHitCount());
        holder.getReplyCountText().setText("" + topicModel.getReplieCount());
        // Status 0 shows the deleted-topic text. It also skips the top and essence badges and the
        // icon action wiring below.
        if (topicModel.getStatus() == 0) {
            holder.getTopicTitleText().setText(resource.getString("mc_forum_topic_deleted"));
        } else {
            holder.getTopicTitleText().setText(topicModel.getTitle());
            MCFaceUtil.setStrToFace(holder.getTopicTitleText(), topicModel.getTitle(), context);
            MCLogUtil.e("detail", "top=" + topicModel.getTop() + " essence=" + topicModel.getEssence());
            // A top or essence value of exactly 1 shows the badge, and any other value hides it.
            // This is reset on every bind because header rows are recycled.
            if (topicModel.getTop() == 1) {
                holder.getTopImg().setVisibility(View.VISIBLE);
            } else {
                holder.getTopImg().setVisibility(View.GONE);
            }
            if (topicModel.getEssence() == 1) {
                holder.getEssenceImg().setVisibility(View.VISIBLE);
            } else {
                holder.getEssenceImg().setVisibility(View.GONE);
            }
            initGroupAction(holder, topicModel, TOPIC_TYPE);
        }
    }


    /**
     * Fills a reply header from the given reply. Its level, role, nickname, floor label and avatar
     * are bound the same way as the topic's.
     */
    private void updateReplyGroupView(View replyView, BaseReplyGroupHolder holder, ReplyModel replyModel) {
        holder.getLevelBox().removeAllViews();
        new MCLevelView(context, replyModel.getLevel(), holder.getLevelBox(), 0);
        showUserRole(holder.getRoleText(), replyModel.getRoleNum(), replyModel.isFollow(), replyModel.getReplyUserId());

        holder.getReplyUserText().setText(replyModel.getUserNickName());
        // The floor number goes into the mc_forum_posts_reply_lab string as its only argument.
        holder.getReplyLabText().setText(MCStringBundleUtil.resolveString(
                resource.getStringId("mc_forum_posts_reply_lab"), new String[]{""
                + replyModel.getFloor()}, context));
        if (!StringUtil.isEmpty(replyModel.getIcon())) {
            updateImageView(AsyncTaskLoaderImage.formatUrl(replyModel.getIconUrl() + replyModel.getIcon(), "100x100"),
                    holder.getReplyUserImg(), false);
        } else {
            holder.getReplyUserImg().setBackgroundDrawable(
                    resource.getDrawable("mc_forum_head"));
        }
        // The content text view here is used only to show the deleted notice for status 0.
        // Otherwise it is hidden, because reply content renders in the child rows.
        if (replyModel.getStatus() == 0) {
            holder.getReplyContentText().setVisibility(View.VISIBLE);
            holder.getReplyContentText().setText(resource.getString("mc_forum_topic_deleted"));
        } else {
            holder.getReplyContentText().setVisibility(View.GONE);
        }
        initGroupAction(holder, replyModel, REPLY_TYPE);
    }

    /**
     * The topic path passes a null model because every topic action reads the topicModel field.
     * The reply path captures its own ReplyModel in the listener.
     */
    private void initGroupAction(Object holder, Object model, int type) {
        if (type == TOPIC_TYPE) {
            BaseTopicGroupHolder topicHolder = (BaseTopicGroupHolder) holder;
            groupIconAction(topicHolder.getTopicUserImg(), null, type);
        } else if (type == REPLY_TYPE) {
            BaseReplyGroupHolder replyHolder = (BaseReplyGroupHolder) holder;
            ReplyModel replyModel = (ReplyModel) model;
            groupIconAction(replyHolder.getReplyUserImg(), replyModel, type);
        }
    }

    /**
     * Removes each given label when flag is true. For example, when the viewer is the poster, both
     * add-friend and send-message drop out and only visit-home is left.
     */
    private void removeContent(boolean flag, List<String> contentList, String[] content) {
        if (flag) {
            for (int i = 0; i < content.length; i++) {
                contentList.remove(content[i]);
            }
        }
        MCLogUtil.e("contentList", "flag=" + flag + " size=" + contentList.size());
    }

    /**
     * Adds the cancel-banned label when the user is already banned, otherwise the banned label.
     * groupIconAction matches the chosen label by its text.
     */
    private void banned(boolean isBanned, List<String> contentList) {
        if (isBanned) {
            contentList.add(resource.getString("mc_forum_cancel_banned"));
        } else {
            contentList.add(resource.getString("mc_forum_banned"));
        }
    }

    /**
     * Works like banned but for the shielded state.
     */
    private void shielded(boolean isShielded, List<String> contentList) {
        MCLogUtil.e(TAG, "555=" + isShielded);
        if (isShielded) {
            contentList.add(resource.getString("mc_forum_cancel_shielded"));
        } else {
            contentList.add(resource.getString("mc_forum_shielded"));
        }
    }

    /**
     * Only site admins get the moderator-setting entry.
     */
    private void moderatorSetting(boolean isAdmin, List<String> contentList) {
        if (isAdmin) {
            contentList.add(resource.getString("mc_forum_moderator_setting"));
        }
    }

    /**
     * Decides whether moderation entries appear for a poster with the given role number. A site
     * admin sees them for any role except 8 and 16, which showUserRole labels administrator and
     * super administrator. Other users need board permission from moderatorService, and role 4,
     * labelled moderator, is excluded too. For example, a board moderator viewing a role 4 poster
     * gets false.
     */
    private boolean isShowAdmin(int roleNum) {
        if (userService.currentUserIsAdmin()) {
            if (roleNum != 8 && roleNum != 16) {
                return true;
            }
        } else {
            if (moderatorService.BoardPermission(boardId, currentUserId)) {
                if (roleNum != 8 && roleNum != 4 && roleNum != 16) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the action labels in a fixed order: add friend, send message, visit home, then banned
     * or cancel-banned, shielded or cancel-shielded, and moderator setting. For example, a viewer
     * without moderation rights who already follows another user gets [send message, visit home].
     */
    private List<String> initGroupActionData(ReplyModel replyModel, int type) {
        List<String> contentList = new ArrayList<String>();
        final String addFriend = resource.getString("mc_forum_add_friend");
        final String sendMsg = resource.getString("mc_forum_send_msg");
        final String visitHome = resource
                .getString("mc_forum_visit_user_home");
        contentList.add(addFriend);
        contentList.add(sendMsg);
        contentList.add(visitHome);

        if (type == TOPIC_TYPE) {
            // The topic path reads follow, user and role data from the topicModel field. The reply
            // path reads them from the reply passed in.
            removeContent(topicModel.isFollow(), contentList, new String[]{addFriend});
            removeContent(topicModel.getUserId() == currentUserId, contentList, new String[]{addFriend, sendMsg});
            boolean flag = isShowAdmin(topicModel.getRoleNum());
            if (flag) {
                banned(topicModel.getBannedUser(), contentList);
                MCLogUtil.e(TAG, "333=" + topicModel.getShieldedUser());
                shielded(topicModel.getShieldedUser(), contentList);
                moderatorSetting(userService.currentUserIsAdmin(), contentList);
            }
        } else if (type == REPLY_TYPE) {
            removeContent(replyModel.isFollow(), contentList, new String[]{addFriend});
            removeContent(replyModel.getReplyUserId() == currentUserId, contentList, new String[]{addFriend, sendMsg});
            boolean flag = isShowAdmin(replyModel.getRoleNum());
            if (flag) {
                banned(replyModel.getBannedUser(), contentList);
                MCLogUtil.e(TAG, "444=" + replyModel.getShieldedUser() + " replyModel=" + replyModel);
                shielded(replyModel.getShieldedUser(), contentList);
                moderatorSetting(userService.currentUserIsAdmin(), contentList);
            }
        }
        return contentList;
    }

    /**
     * Attaches the avatar click handler. The label list is built when the avatar is clicked, not
     * when the row is bound, so flags changed by earlier actions (follow, ban, shield) are
     * reflected the next time the dialog opens.
     */
    private void groupIconAction(ImageView iconImg, final ReplyModel replyModel, final int type) {

        iconImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final List<String> contentList = initGroupActionData(replyModel, type);
                // The dialog shows labels in list order. The click callback maps an index back to
                // an action by comparing that label's text with each resource string, so every
                // label string must be distinct.
                final String[] function = MCForumReverseList.convertListToArray(contentList);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(resource.getString("mc_forum_topic_function"));
                builder.setItems(function, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (function[which].equals(resource
                                .getString("mc_forum_add_friend"))) {
                            if (type == TOPIC_TYPE) {
                                // The follow task targets the topic poster or the reply poster.
                                // The task is kept in a field so destroy can cancel it.
                                followUserAsyncTask = new FollowUserAsyncTask(context, currentUserId, topicModel.getUserId(),
                                        topicModel.getUserNickName());
                            } else if (type == REPLY_TYPE) {
                                followUserAsyncTask = new FollowUserAsyncTask(context, currentUserId, replyModel.getReplyUserId(),
                                        replyModel.getUserNickName());
                            }
                            followUserAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {

                                public void onPreExecute() {
                                }

                                // Success only sets the follow flag on the model. The role text
                                // showing "friend" updates the next time the row binds.
                                public void executeSuccess() {
                                    if (type == TOPIC_TYPE) {
                                        topicModel.setFollow(true);
                                    } else if (type == REPLY_TYPE) {
                                        replyModel.setFollow(true);
                                    }
                                }

                                public void executeFail() {
                                }
                            });
                            followUserAsyncTask.execute();
                        } else if (function[which].equals(resource
                                .getString("mc_forum_send_msg"))) {
                            if (type == TOPIC_TYPE) {
                                // The chat screen receives the user's id, nickname and the 100x100
                                // formatted avatar url.
                                sendMessageAction(topicModel.getUserId(), topicModel.getUserNickName(),
                                        AsyncTaskLoaderImage.formatUrl(topicModel.getIconUrl() + topicModel.getIcon(), "100x100"));
                            } else if (type == REPLY_TYPE) {
                                sendMessageAction(replyModel.getReplyUserId(), replyModel.getUserNickName(),
                                        AsyncTaskLoaderImage.formatUrl(replyModel.getIconUrl() + replyModel.getIcon(), "100x100"));
                            }
                        } else if (function[which].equals(resource
                                .getString("mc_forum_visit_user_home"))) {
                            if (type == TOPIC_TYPE) {
                                visitHome(topicModel.getUserId());
                            } else if (type == REPLY_TYPE) {
                                visitHome(replyModel.getReplyUserId());
                            }
                        } else if (function[which].equals(resource
                                .getString("mc_forum_banned"))) {
                            if (type == TOPIC_TYPE) {
                                // The ban item opens the management screen with type 3, and the
                                // shield item uses type 4. Cancelling uses 4 for a ban and 1 for a
                                // shield, and the cancel callback checks those same two values.
                                setUserBannedOrShielded(null, type, 3);
                            } else if (type == REPLY_TYPE) {
                                setUserBannedOrShielded(replyModel, type, 3);
                            }
                        } else if (function[which].equals(resource
                                .getString("mc_forum_cancel_banned"))) {
                            if (type == TOPIC_TYPE) {
                                cancelUserBannedOrShielded(null, type, 4);
                            } else if (type == REPLY_TYPE) {
                                cancelUserBannedOrShielded(replyModel, type, 4);
                            }
                        } else if (function[which].equals(resource
                                .getString("mc_forum_shielded"))) {
                            if (type == TOPIC_TYPE) {
                                setUserBannedOrShielded(null, type, 4);
                            } else if (type == REPLY_TYPE) {
                                setUserBannedOrShielded(replyModel, type, 4);
                            }
                        } else if (function[which].equals(resource
                                .getString("mc_forum_cancel_shielded"))) {
                            if (type == TOPIC_TYPE) {
                                cancelUserBannedOrShielded(null, type, 1);
                            } else if (type == REPLY_TYPE) {
                                cancelUserBannedOrShielded(replyModel, type, 1);
                            }
                        } else if (function[which].equals(resource
                                .getString("mc_forum_moderator_setting"))) {
                            if (type == TOPIC_TYPE) {
                                setModerator(null, type);
                            } else if (type == REPLY_TYPE) {
                                setModerator(replyModel, type);
                            }
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Wraps the target user in a UserInfoModel. When doInterceptorByDialog returns true, the chat
     * activity starts here. The param map and target class are handed to the interceptor as well.
     */
    private void sendMessageAction(long userId, String userName, String iconUrl) {
        HashMap<String, Serializable> param = new HashMap<String, Serializable>();
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(userId);
        userInfoModel.setIcon(iconUrl);
        userInfoModel.setNickname(userName);
        param.put("userInfoModel", userInfoModel);
        if (LoginInterceptor.doInterceptorByDialog(context, resource,
                MsgChatRoomFragmentActivity.class, param)) {
            Intent intent = new Intent(context,
                    MsgChatRoomFragmentActivity.class);
            intent.putExtra("userInfoModel", userInfoModel);
            context.startActivity(intent);
        }
    }

    /**
     * Casts the context to Activity, so the adapter must have been built with one.
     */
    private void visitHome(long userId) {
        MCForumHelper.gotoUserInfo((Activity) context, resource, userId);
    }

    /**
     * Opens the user management screen. topicType selects whether the target comes from topicModel
     * or from replyModel, and type is passed through as manageType. userId carries the acting
     * user, and bannedShieldedUserId carries the target.
     */
    private void setUserBannedOrShielded(ReplyModel replyModel, int topicType, int type) {
        Intent intent = new Intent(context, UserManageFragmentActivity.class);
        intent.putExtra("manageType", type);
        intent.putExtra("userId", currentUserId);
        intent.putExtra("boardId", boardId);
        if(topicType == TOPIC_TYPE) {
            intent.putExtra("bannedShieldedUserId", topicModel.getUserId());
            intent.putExtra("topicModel", topicModel);
        }else if(topicType == REPLY_TYPE) {
            MCLogUtil.e(TAG, "replyModel="+replyModel);
            intent.putExtra("bannedShieldedUserId", replyModel.getReplyUserId());
            intent.putExtra("replyModel", replyModel);
        }
        context.startActivity(intent);
    }

    /**
     * Sends the cancel request for the topic poster or reply poster on this board. Only types 4
     * and 1 touch model flags: success clears the banned or shielded flag, and failure sets it
     * back to true, so the dialog keeps offering the cancel item.
     */
    protected void cancelUserBannedOrShielded(final ReplyModel replyModel, final int topicType, final int type) {
        long bannedOrShieldedUserId = 0;
        if(topicType == TOPIC_TYPE) {
            bannedOrShieldedUserId = topicModel.getUserId();
        } else if(topicType == REPLY_TYPE) {
            bannedOrShieldedUserId = replyModel.getReplyUserId();
        }
        cancelBannedShieldedAsyncTask = new CancelBannedShieldedAsyncTask(context, type, bannedOrShieldedUserId, boardId);
        cancelBannedShieldedAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {

            public void onPreExecute() {

            }

            public void executeSuccess() {
                if(type == 4) {
                    if(topicType == TOPIC_TYPE) {
                        topicModel.setBannedUser(false);
                    } else if(topicType == REPLY_TYPE) {
                        replyModel.setBannedUser(false);
                    }
                } else if(type == 1) {
                    if(topicType == TOPIC_TYPE) {
                        topicModel.setShieldedUser(false);
                    } else if(topicType == REPLY_TYPE) {
                        replyModel.setShieldedUser(false);
                    }
                }
            }

            public void executeFail() {
                if(type == 4) {
                    if(topicType == TOPIC_TYPE) {
                        topicModel.setBannedUser(true);
                    } else if(topicType == REPLY_TYPE) {
                        replyModel.setBannedUser(true);
                    }
                } else if(type == 1) {
                    if(topicType == TOPIC_TYPE) {
                        topicModel.setShieldedUser(true);
                    } else if(topicType == REPLY_TYPE) {
                        replyModel.setShieldedUser(true);
                    }
                }
            }

        });
        cancelBannedShieldedAsyncTask.execute();
    }

    /**
     * The moderator settings screen gets the poster's id plus the topicId for a topic, or the
     * reply's posts id for a reply.
     */
    private void setModerator(ReplyModel replyModel, int topicType) {
        Intent intent = new Intent(context, ModeratorSettingActivity.class);
        if(topicType == TOPIC_TYPE) {
            intent.putExtra("userId", topicModel.getUserId());
            intent.putExtra("topicId", topicId);
        }else if(topicType == REPLY_TYPE) {
            intent.putExtra("userId", replyModel.getReplyUserId());
            intent.putExtra("replyPostsId", replyModel.getReplyPostsId());
        }
        context.startActivity(intent);
    }

    /**
     * Builds the role label. Roles 4, 8 and 16 map to their strings, and "friend" is appended only
     * when the viewer follows someone other than themselves. For example, role 4 and following
     * gives moderator, two spaces, then friend, while role 0 and following gives only friend.
     */
    private void showUserRole(TextView textView, int roleNum, boolean follow, long userId) {
        String text = "";
        if (roleNum == 4) {
            text = context.getResources().getString(resource.getStringId("mc_forum_role_moderator"));
        } else if (roleNum == 8) {
            text = context.getResources().getString(resource.getStringId("mc_forum_role_administrator"));
        } else if (roleNum == 16) {
            text = context.getResources().getString(resource.getStringId("mc_forum_role_super_administrator"));
        }
        if (follow && userId != currentUserId) {
            if (!StringUtil.isEmpty(text)) {
                text = text + "  " + context.getResources().getString(resource.getStringId("mc_forum_friend"));
            } else {
                text = text + context.getResources().getString(resource.getStringId("mc_forum_friend"));
            }
        }
        textView.setText(text);
    }

    /**
     * Binds a content or footer row. For topic groups it reads the topicModel field rather than
     * the group's own model, so it relies on getGroupView having already bound that topic.
     */
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        Object model = getGroup(groupPosition);
        View childView;
        if (model instanceof TopicModel) {
            TopicContentModel contentModel = (TopicContentModel) getChild(
                    groupPosition, childPosition);
            if (isLastChild) {
                // isLastChild marks the footer slot that getChildrenCount added, so getChild
                // returned null for it.
                childView = getTopicLastView(convertView);
                BaseTopicLastHolder holder = (BaseTopicLastHolder) childView
                        .getTag();
                if (topicModel != null) {
                    updateTopicLastView(childView, holder);
                } else {
                    childView.setVisibility(View.GONE);
                }
            } else {
                // With no bound topic there is nothing to render, so a hidden placeholder stands
                // in for the row.
                if (topicModel == null) {
                    childView = new View(context);
                    childView.setVisibility(View.GONE);
                    return childView;
                }
                // A deleted topic's content rows become bare views each time. No recycled view or
                // holder is used for them.
                if (topicModel.getStatus() == 0) {
                    childView = new View(context);
                    return childView;
                }
                childView = setContentModelValue(contentModel, convertView, true, true);
            }
        } else {
            TopicContentModel contentModel = (TopicContentModel) getChild(
                    groupPosition, childPosition);
            ReplyModel reply = (ReplyModel) model;
            if (isLastChild) {
                childView = getReplyLastView(convertView);
                BaseReplyLastHolder holder = (BaseReplyLastHolder) childView
                        .getTag();
                // A null reply leaves the footer row unfilled.
                if (reply != null) {
                    updateReplyLastView(childView, holder, reply);
                }
            } else {
                // Null and deleted replies get the same placeholders as the topic branch.
                if (reply == null) {
                    childView = new View(context);
                    childView.setVisibility(View.GONE);
                    return childView;
                }
                if (reply.getStatus() == 0) {
                    childView = new View(context);
                    return childView;
                }
                // Passing isTopic false picks the reply text and image factories and the reply
                // margins. hasMargins true keeps the layout's own margins.
                childView = setContentModelValue(contentModel, convertView, false, true);
            }
        }
        return childView;
    }

    public abstract View getTopicLastView(View convertView);

    public abstract View getReplyLastView(View convertView);

    /**
     * Looks up the topic footer's repost, poll, location and action button views by resource id
     * name.
     */
    public void initTopicLastView(View convertView, BaseTopicLastHolder holder) {
        holder.setRepostBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_posts_repost_box")));
        holder.setRepostUserName((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_posts_repost_user_name")));
        holder.setRepostContentLayout((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_posts_repost_content_layout")));
        holder.setRepostTimeText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_posts_repost_time")));
        holder.setRepostBoardText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_posts_repost_board_name")));
        holder.setPollLayout((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_poll_layout")));
        holder.setPollTitleText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_poll_title_text")));
        holder.setPollSelectLayout((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_poll_select_layout")));
        holder.setPollSubmitBtn((Button)
                convertView.findViewById(resource.getViewId("mc_froum_poll_submit_btn")));
        holder.setLocationBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_posts_location_box")));
        holder.setLocationText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_topic_location_text")));
        holder.setFavoriteBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_topic_favorite_btn_box")));
        holder.setFavoriteBtn((ImageButton)
                convertView.findViewById(resource.getViewId("mc_forum_topic_favorite_btn")));
        holder.setShareBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_topic_share_btn_box")));
        holder.setShareBtn((ImageButton)
                convertView.findViewById(resource.getViewId("mc_forum_topic_share_btn")));
        holder.setReplyBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_topic_reply_btn_box")));
        holder.setReplyBtn((ImageButton)
                convertView.findViewById(resource.getViewId("mc_forum_topic_reply_btn")));
        holder.setMoreBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_topic_more_box")));
        holder.setMoreBtn((ImageButton)
                convertView.findViewById(resource.getViewId("mc_forum_topic_more_btn")));
    }

    /**
     * The reply footer's counterpart. It has quote, location, time, reply and more views.
     */
    public void initReplyLastView(View convertView, BaseReplyLastHolder holder) {
        holder.setQuoteText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_quote_content_text")));
        holder.setLocationBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_posts_location_box")));
        holder.setLocationText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_location_text")));
        holder.setReplyTimeText((TextView)
                convertView.findViewById(resource.getViewId("mc_forum_reply_time_text")));
        holder.setReplyBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_reply_reply_btn_box")));
        holder.setReplyBtn((ImageButton)
                convertView.findViewById(resource.getViewId("mc_forum_reply_reply_btn")));
        holder.setMoreBox((LinearLayout)
                convertView.findViewById(resource.getViewId("mc_forum_reply_more_btn_box")));
        holder.setMoreBtn((ImageButton)
                convertView.findViewById(resource.getViewId("mc_forum_reply_more_btn")));
    }

    /**
     * Binds the topic footer from topicModel. The location and favorite icon are reset on every
     * bind because rows are recycled.
     */
    private void updateTopicLastView(View topicView, BaseTopicLastHolder holder) {
        if (!StringUtil.isEmpty(topicModel.getLocation())) {
            holder.getLocationBox().setVisibility(View.VISIBLE);
            holder.getLocationText().setText(topicModel.getLocation());
        } else {
            holder.getLocationBox().setVisibility(View.GONE);
            holder.getLocationText().setText("");
        }
        // An isFavor of 1 shows the favored icon, and any other value shows the plain one. The
        // favorite callback in initLastAction swaps the same two drawables.
        if (topicModel.getIsFavor() == 1) {
            holder.getFavoriteBtn().setBackgroundDrawable(
                    resource.getDrawable("mc_forum_icon9"));
        } else {
            holder.getFavoriteBtn().setBackgroundDrawable(
                    resource.getDrawable("mc_forum_ico15"));
        }
        // A deleted topic hides every action box, the repost box and the poll, and gets no
        // listeners.
        if (topicModel.getStatus() == 0) {
            holder.getFavoriteBox().setVisibility(View.GONE);
            holder.getShareBox().setVisibility(View.GONE);
            holder.getReplyBox().setVisibility(View.GONE);
            holder.getMoreBox().setVisibility(View.GONE);

            holder.getRepostBox().setVisibility(View.GONE);
            holder.getPollLayout().setVisibility(View.GONE);
        } else {
            // Each button's touch area is widened by 10 (in MCTouchUtil's units) through a touch
            // delegate.
            MCTouchUtil.createTouchDelegate(holder.getFavoriteBtn(), 10);
            MCTouchUtil.createTouchDelegate(holder.getShareBtn(), 10);
            MCTouchUtil.createTouchDelegate(holder.getReplyBtn(), 10);
            MCTouchUtil.createTouchDelegate(holder.getMoreBtn(), 10);
            // The repost and poll data always come from the first content item of group 0, and
            // only when that group is a topic. If that item is null, the repost and poll
            // visibility stay as the recycled row left them.
            if (getGroup(0) instanceof TopicModel) {
                TopicContentModel contentModel = (TopicContentModel) getChild(
                        0, 0);
                if (contentModel != null) {
                    RepostTopicModel repostTopicModel = contentModel.getRepostTopicModel();
                    if (repostTopicModel != null) {
                        updateTopicRepostView(repostTopicModel, holder);
                    } else {
                        holder.getRepostBox().setVisibility(View.GONE);
                    }
                    // Stored in a field so the poll success callback can write the new counts into
                    // it.
                    pollTopicModel = contentModel.getPollTopicModel();
                    if (pollTopicModel != null) {
                        updateTopicPollView(pollTopicModel, holder);
                    } else {
                        holder.getPollLayout().setVisibility(View.GONE);
                    }
                }
            }
            initLastAction(holder, topicModel, TOPIC_TYPE);
        }

    }

    /**
     * Binds the reply footer. The location and time are always set, and the quote and action boxes
     * depend on the reply's status.
     */
    private void updateReplyLastView(View replyView, BaseReplyLastHolder holder, ReplyModel replyModel) {
        if (!StringUtil.isEmpty(replyModel.getLocation())) {
            holder.getLocationBox().setVisibility(View.VISIBLE);
            holder.getLocationText().setText(replyModel.getLocation());
        } else {
            holder.getLocationBox().setVisibility(View.GONE);
            holder.getLocationText().setText("");
        }
        holder.getReplyTimeText().setText(
                MCDateUtil.convertTime(context, replyModel.getPostsDate(),
                        resource));

        if (replyModel.getStatus() == 0) {
            holder.getQuoteText().setVisibility(View.GONE);
            holder.getReplyBox().setVisibility(View.GONE);
            holder.getMoreBox().setVisibility(View.GONE);
        } else {
            holder.getReplyBox().setVisibility(View.VISIBLE);
            holder.getMoreBox().setVisibility(View.VISIBLE);
            MCTouchUtil.createTouchDelegate(holder.getReplyBtn(), 10);
            MCTouchUtil.createTouchDelegate(holder.getMoreBtn(), 10);
            if (replyModel.isQuote()) {
                holder.getQuoteText().setVisibility(View.VISIBLE);
                // The quote reads as the quoted user's name, a colon, a space and the quoted
                // content. Face codes in it are converted by MCFaceUtil.
                String s = replyModel.getQuoteUserName() + ":";
                String quote = s + " " + replyModel.getQuoteContent();
                MCFaceUtil.setStrToFace(holder.getQuoteText(), quote, context);

            } else {
                holder.getQuoteText().setVisibility(View.GONE);
            }
            initLastAction(holder, replyModel, REPLY_TYPE);
        }
    }

    /**
     * Wires footer listeners. Each inner button forwards to its box with performClick, so one
     * listener on the box holds the logic for both.
     */
    private void initLastAction(Object holder, Object model, int type) {

        if (type == TOPIC_TYPE) {
            final BaseTopicLastHolder topicHolder = (BaseTopicLastHolder) holder;
            topicHolder.getPollSubmitBtn().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // doInterceptor is checked first, and the poll is submitted only when it
                    // returns true.
                    if (LoginInterceptor.doInterceptor(context, null, null)) {
                        publishPoll(topicHolder, topicModel);
                    }
                }
            });
            topicHolder.getFavoriteBox().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (LoginInterceptor.doInterceptor(context, null, null)) {
                        // The task is given the current isFavor value. While it runs, the button
                        // is disabled. On success, 1 becomes 0 and any other value becomes 1, with
                        // the icon and toast to match. On failure, the button is enabled again.
                        favoriteAsyncTask = new FavoriteAsyncTask(context, boardId, topicId, topicModel.getIsFavor());
                        favoriteAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {

                            public void onPreExecute() {
                                topicHolder.getFavoriteBtn().setEnabled(
                                        false);
                            }

                            public void executeSuccess() {
                                topicHolder.getFavoriteBtn()
                                        .setEnabled(true);
                                if (topicModel != null) {
                                    if (topicModel.getIsFavor() == 1) {
                                        topicModel
                                                .setIsFavor(0);
                                        warnMessageByStr(resource
                                                .getString("mc_forum_cancel_favorit_succ"));
                                        topicHolder
                                                .getFavoriteBtn()
                                                .setBackgroundDrawable(
                                                        context.getResources()
                                                                .getDrawable(
                                                                        resource.getDrawableId("mc_forum_ico15")));
                                    } else {
                                        warnMessageByStr(resource.getString("mc_forum_add_favorit_succ"));
                                        topicModel.setIsFavor(1);
                                        topicHolder
                                                .getFavoriteBtn()
                                                .setBackgroundDrawable(
                                                        context.getResources()
                                                                .getDrawable(
                                                                        resource.getDrawableId("mc_forum_icon9")));
                                    }
                                }
                            }

                            public void executeFail() {
                                topicHolder.getFavoriteBtn().setEnabled(
                                        true);
                            }
                        });
                        favoriteAsyncTask.execute();
                    }
                }
            });
            topicHolder.getFavoriteBtn()
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            topicHolder.getFavoriteBox().performClick();
                        }
                    });
            topicHolder.getShareBox().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Sharing the topic may first generate a long picture. See getLongPicPath.
                    getLongPicPath(topicModel, null);
                }

            });

            topicHolder.getShareBtn().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    topicHolder.getShareBox().performClick();
                }
            });

            reply(topicHolder.getReplyBtn(), null);
            reply(topicHolder.getReplyBox(), null);

            topicHolder.getMoreBox().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (LoginInterceptor.doInterceptorByDialog(context, resource, null, null)) {
                        // The manage dialog reports a result code. Codes 1, 6 and 7 set the status
                        // to 0, 2 or 1, codes 2 and 3 set top to 1 or 0, and codes 4 and 5 set
                        // essence to 1 or 0. Only the model changes here, so the badges and
                        // deleted state show on the next bind.
                        MCTopicManageDialog dialog = new MCTopicManageDialog(
                                context, boardId, boardName, topicModel, null,
                                TOPIC_TYPE, new TopicManageDelegate() {

                            public void topicManageDelegate(int type) {

                                switch (type) {
                                case 1:
                                    topicModel.setStatus(0);
                                    break;
                                case 2:
                                    topicModel.setTop(1);
                                    break;
                                case 3:
                                    topicModel.setTop(0);
                                    break;
                                case 4:
                                    topicModel.setEssence(1);
                                    break;
                                case 5:
                                    topicModel.setEssence(0);
                                    break;
                                case 6:
                                    topicModel.setStatus(2);
                                    break;
                                case 7:
                                    topicModel.setStatus(1);
                                    break;
                                default:
                                    break;
                                }
                            }
                        }, true);
                        dialog.show();
                    }
                }
            });
            topicHolder.getMoreBtn().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    topicHolder.getMoreBox().performClick();
                }
            });
        } else if (type == REPLY_TYPE) {
            // The reply path wires only the reply box and the more button. Its manage dialog gets
            // a null delegate, so nothing updates the reply model afterwards.
            final ReplyModel replyModel = (ReplyModel) model;
            final BaseReplyLastHolder replyHolder = (BaseReplyLastHolder) holder;
            reply(replyHolder.getReplyBox(), replyModel);
            replyHolder.getMoreBox().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (LoginInterceptor.doInterceptorByDialog(context, resource, null, null)) {
                        MCTopicManageDialog dialog = new MCTopicManageDialog(
                                context, boardId, boardName, null, replyModel,
                                REPLY_TYPE, null, true);
                        dialog.show();
                    }
                }
            });
            replyHolder.getMoreBtn().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    replyHolder.getMoreBox().performClick();
                }
            });
        }
    }

    /**
     * Opens the reply editor for the current topicId. toReplyId is -1 when answering the topic
     * itself, otherwise the reply's posts id. The same values go into the interceptor's param map
     * and into the intent.
     */
    private void reply(LinearLayout replyBox, final ReplyModel replyModel) {
        replyBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, Serializable> param = new HashMap<String, Serializable>();
                param.put("boardId", boardId);
                param.put("boardName", boardName);
                param.put("topicId", topicId);
                if (replyModel == null) {
                    param.put("toReplyId", -1l);
                } else {
                    param.put("toReplyId", replyModel.getReplyPostsId());
                }
                param.put("isQuoteTopic", true);
                // Assumes the fragment's user list is an ArrayList, since it is cast to one and
                // sent as a Serializable extra.
                ArrayList<UserInfoModel> userList = (ArrayList<UserInfoModel>) fragment.getPostsUserList();
                param.put("postsUserList", userList);
                if (LoginInterceptor.doInterceptor(context, ReplyTopicActivity.class, param)) {
                    Intent intent = new Intent(context, ReplyTopicActivity.class);
                    intent.putExtra("boardId", boardId);
                    intent.putExtra("boardName", boardName);
                    intent.putExtra("topicId", topicId);
                    if (replyModel == null) {
                        intent.putExtra("toReplyId", -1l);
                    } else {
                        intent.putExtra("toReplyId", replyModel.getReplyPostsId());
                    }
                    intent.putExtra("isQuoteTopic", true);
                    intent.putExtra("postsUserList", userList);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void reply(ImageButton replyBtn, final ReplyModel replyModel) {
    }

    /**
     * Shows the repost header with the fixed repost label, the converted repost time and the
     * source board name, then renders the reposted content.
     */
    private void updateTopicRepostView(RepostTopicModel repostTopicModel, BaseTopicLastHolder holder) {
        holder.getRepostBox().setVisibility(View.VISIBLE);
        holder.getRepostUserName().setText(
                resource.getString("mc_forum_posts_repost"));
        holder.getRepostTimeText().setText(
                MCDateUtil.convertTime(context, repostTopicModel
                        .getRepostTime(), resource));
        holder.getRepostBoardText().setText(repostTopicModel.getBoardName());

        updateTopicRepostDetailView(repostTopicModel, holder.getRepostContentLayout());
    }

    /**
     * Renders each reposted item through setContentModelValue with a fresh View and hasMargins
     * false, so each nested view is sized with wrap_content and a zero left margin. Nothing is
     * changed when the repost has no content.
     */
    private void updateTopicRepostDetailView(RepostTopicModel repostTopicModel,
            LinearLayout contentLayout) {
        List<TopicContentModel> contentList = repostTopicModel
                .getRepostContentList();
        if (contentList != null && !contentList.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            // The footer row is recycled, so earlier repost views are removed before the new ones
            // are added.
            contentLayout.removeAllViews();
            for (int i = 0; i < contentList.size(); i++) {
                TopicContentModel contentModel = contentList.get(i);
                View view = setContentModelValue(contentModel, new View(context), true, false);
                view.setBackgroundResource(android.R.color.transparent);
                contentLayout.addView(view);
            }
        }
    }

    /**
     * Sets up the poll. A poolType of 0 allows as many choices as there are items, and any other
     * value is used as the limit itself. For example, 5 items with poolType 0 allow 5 choices, and
     * poolType 2 allows 2.
     */
    private void updateTopicPollView(PollTopicModel pollTopicModel, BaseTopicLastHolder holder) {
        pollItemList = pollTopicModel.getPooList();
        if (pollItemList != null && !pollItemList.isEmpty()) {
            pollMaxSize = pollTopicModel.getPoolType();
            if (pollMaxSize == 0) {
                pollMaxSize = pollItemList.size();
            }
            updateTopicPollDetailView(pollItemList, holder, pollTopicModel.getPollId(), pollMaxSize);
            // For a logged-in user, a deadline in the future hides the submit button and shows
            // results. A deadline of 0 falls back to pollStatus: 1 shows results, 2 shows the
            // button, and 3 changes nothing. A past deadline shows both the button and the
            // results. Users who are not logged in always see the button.
            if (userService.isLogin()) {
                long deadTime = postsService.getPollDeadTime(topicId, currentUserId);
                if ((deadTime - System.currentTimeMillis()) > 0) {
                    holder.getPollSubmitBtn().setVisibility(View.GONE);
                    updateTopicPollResultView(pollItemList, holder);
                } else if (deadTime == 0) {
                    if (pollTopicModel.getPollStatus() == 1) {
                        holder.getPollSubmitBtn().setVisibility(View.GONE);
                        updateTopicPollResultView(pollItemList, holder);
                    } else if (pollTopicModel.getPollStatus() == 2) {
                        holder.getPollSubmitBtn().setVisibility(View.VISIBLE);
                    } else if (pollTopicModel.getPollStatus() == 3) {
                    }
                } else if ((deadTime - System.currentTimeMillis()) <= 0) {
                    holder.getPollSubmitBtn().setVisibility(View.VISIBLE);
                    updateTopicPollResultView(pollItemList, holder);
                }
            } else {
                holder.getPollSubmitBtn().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the poll rows from scratch and clears both selection lists first, so selections
     * from a previous bind do not carry over. Items are numbered from 1.
     */
    private void updateTopicPollDetailView(List<PollItemModel> pollItemList, BaseTopicLastHolder holder, int[] pollId, int pollMaxSize) {
        holder.getPollLayout().setVisibility(View.VISIBLE);
        holder.getPollTitleText().setText(
                MCStringBundleUtil.resolveString(resource
                                .getStringId("mc_froum_radio_poll"),
                        "" + pollMaxSize, context));
        LinearLayout pollSelectLayout = holder
                .getPollSelectLayout();
        pollSelectLayout.removeAllViews();
        selectPollList.clear();
        pollList.clear();
        MCPollSelectBar pollSelectBar;
        PollItemModel pollItem;
        for (int i = 0, j = pollItemList.size(); i < j; i++) {
            pollItem = pollItemList.get(i);
            pollItem.setNum(i + 1);
            pollSelectBar = new MCPollSelectBar(inflater, resource, pollItem,
                    new MCPollSelectBar.SelectPollDelegate() {

                        // Keeps selectPollList in step with the user's taps, adding a bar once
                        // when selected and removing it when deselected.
                        public void onItemSelect(View view,
                                MCPollSelectBar selectBar, boolean select) {
                            if (select) {
                                if (!selectPollList.contains(selectBar)) {
                                    selectPollList.add(selectBar);
                                }
                            } else {
                                if (selectPollList.contains(selectBar)) {
                                    selectPollList.remove(selectBar);
                                }
                            }
                        }
                    }, context);
            pollList.add(pollSelectBar);
            // Items whose id appears in pollId are added to selectPollList, so they count as
            // chosen when the user submits.
            if (pollId != null && pollId.length > 0) {
                for (int k = 0; k < pollId.length; k++) {
                    if (pollId[k] == pollItem.getPollItemId()) {
                        pollSelectBar.setSelect(false);
                        if (!selectPollList.contains(pollSelectBar)) {
                            selectPollList.add(pollSelectBar);
                        }
                        break;
                    }
                }
            }
            pollSelectLayout.addView(pollSelectBar.getView());
        }
    }

    /**
     * Indexes pollList by the position in pollItemList. The two lists must have the same order,
     * and pollList needs at least as many bars as there are items.
     */
    private void updateTopicPollResultView(List<PollItemModel> pollItemList, BaseTopicLastHolder holder) {
        if (pollItemList != null && pollItemList.size() > 0) {
            PollItemModel model;
            for (int i = 0, j = pollItemList.size(); i < j; i++) {
                model = pollItemList.get(i);
                pollList.get(i).updateResultView(model);
            }
        }
    }

    /**
     * Child rows never take list selection. Their own listeners handle taps.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Renders one content item by type: 0 is text, 1 is an image, 5 is audio, -1 is an ad, and any
     * other type is an empty View. A null model returns convertView unchanged.
     */
    private View setContentModelValue(TopicContentModel contentModel, View convertView, boolean isTopic, boolean hasMargins) {
        if (contentModel != null) {

            switch (contentModel.getType()) {
            case 0:
                if (isTopic) {
                    convertView = getTopicTextView(convertView, isTopic);
                } else {
                    convertView = getReplyTextView(convertView, isTopic);
                }
                BaseTextHolder textHolder = (BaseTextHolder) convertView.getTag();
                if (isTopic) {
                    // Topic text is set to size 18 and reply text to size 16.
                    textHolder.getText().setTextSize(18);
                } else {
                    textHolder.getText().setTextSize(16);
                }

                if (!StringUtil.isEmpty(contentModel.getInfor())) {
                    textHolder.getText().setText(contentModel.getInfor());
                    MCFaceUtil.setStrToFace(textHolder.getText(), contentModel.getInfor(), context);
                    // Links are added after face conversion, so web urls in the final text become
                    // clickable.
                    Linkify.addLinks(textHolder.getText(), Linkify.WEB_URLS);
                } else {
                    textHolder.getText().setText("");
                }
                // Without margins, the text view's layout params are replaced with wrap_content
                // and a zero left margin. The repost view uses this.
                if (!hasMargins) {
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.leftMargin = 0;
                    textHolder.getText().setLayoutParams(textParams);
                }
                break;
            case 1:
                if (isTopic) {
                    convertView = getTopicImageView(convertView, isTopic);
                } else {
                    convertView = getReplyImageView(convertView, isTopic);
                }
                BaseImageHolder imageHolder = (BaseImageHolder) convertView.getTag();
                // Clears the recycled view's bitmap and bound url before binding, so a load still
                // pending for the old url is dropped by updateImageView's check.
                imageHolder.getImage().setImageBitmap(null);
                boundUrlMap.remove(imageHolder.getImage());
                String imageUrl;
                // The base url is prepended unless it is null, blank or the literal "null". For
                // example, base "B/" with infor "p.jpg" gives "B/p.jpg". getContentImageUrl uses
                // the same rule.
                if (contentModel.getBaseUrl() != null
                        && !contentModel.getBaseUrl().trim().equals("")
                        && !contentModel.getBaseUrl().trim().equals("null")) {
                    imageUrl = contentModel.getBaseUrl()
                            + contentModel.getInfor();
                } else {
                    imageUrl = contentModel.getInfor();
                }
                setAllImageOnClickAction(imageHolder.getImage(),
                        imageUrl);
                LinearLayout.LayoutParams layoutParams;

                if (!StringUtil.isEmpty(contentModel.getInfor())) {
                    // The 640x480 formatted url is both the load url and the sizeMap key, and it
                    // matches the key updateImageView writes.
                    String formatUrl = AsyncTaskLoaderImage.formatUrl(imageUrl, "640x480");
                    // A true tag marks this view as a content image, and updateImageView resizes
                    // only such views. The placeholder drawable is shown until the bitmap arrives.
                    imageHolder.getImage().setTag(true);
                    imageHolder.getImage().setImageResource(resource.getDrawableId("mc_forum_add_new_img"));

                    // A size cached from an earlier load is applied straight away, so the row has
                    // its final height before loading. In DETAIL1, topic images get 15dp side
                    // margins and a 5dp top margin, while reply images get 51dp left, 15dp right
                    // and 5dp bottom.
                    if (sizeMap.get(formatUrl) != null) {
                        int imageWidth = sizeMap.get(formatUrl)[0];
                        int imageHeight = sizeMap.get(formatUrl)[1];
                        layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        int leftMargins = 0, topMargins = 0, rightMargins = 0, bottomMargins = 0;
                        if (adapterType == DETAIL1) {
                            if (isTopic) {
                                rightMargins = leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15);
                                topMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                            } else {
                                leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 51);
                                rightMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15);
                                bottomMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                            }
                        } else if (adapterType == DETAIL2) {
                        }
                        layoutParams.setMargins(leftMargins, topMargins, rightMargins, bottomMargins);
                        imageHolder.getImage().setLayoutParams(layoutParams);
                    }
                    updateImageView(formatUrl, imageHolder.getImage(), isTopic);
                } else {
                    // An item with no image name gets a 45dp square placeholder with the same
                    // margins, and no load is started.
                    layoutParams = new LinearLayout.LayoutParams(MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 45), MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 45));
                    int leftMargins = 0, topMargins = 0, rightMargins = 0, bottomMargins = 0;
                    if (adapterType == DETAIL1) {
                        if (isTopic) {
                            rightMargins = leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15);
                            topMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                        } else {
                            leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 51);
                            rightMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15);
                            bottomMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                        }
                    } else if (adapterType == DETAIL2) {
                    }
                    layoutParams.setMargins(leftMargins, topMargins, rightMargins, bottomMargins);
                    imageHolder.getImage().setLayoutParams(layoutParams);
                    imageHolder.getImage().setImageResource(
                            resource.getDrawableId("mc_forum_add_new_img"));
                }
                // Without margins, the size params set above are replaced with wrap_content and a
                // zero left margin.
                if (!hasMargins) {
                    layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = 0;
                    imageHolder.getImage().setLayoutParams(layoutParams);
                }
                break;
            case 5:
                SoundModel soundModel = contentModel.getSoundModel();
                // Audio rows come from the superclass's getAudioView. Here only the margins are
                // adjusted.
                convertView = getAudioView(convertView, soundModel, isTopic);
                PostsDetail1AudioHolder audioHolder = (PostsDetail1AudioHolder) convertView
                        .getTag();
                if (!hasMargins) {
                    LinearLayout.LayoutParams audioParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    audioParams.leftMargin = 0;
                    audioHolder.getAudioLayout().setLayoutParams(audioParams);
                }
                break;
            case -1:
                convertView = getTopicAdView();
                AdCollectionView adCollectionView = (AdCollectionView) convertView.findViewById(resource.getViewId("mc_ad_view"));
                // The ad position is parsed from a string resource, which must hold an integer.
                // The same value fills all three slots.
                int adPosition = new Integer(resource.getString("mc_forum_main_posts_position"));
                adCollectionView.showAd(TAG, new int[]{adPosition, adPosition, adPosition}, "0");
                break;
            default:
                convertView = new View(context);
            }
        }
        return convertView;
    }

    public abstract View getTopicAdView();

    public abstract View getTopicTextView(View convertView, boolean isTopic);

    public abstract View getTopicImageView(View convertView, boolean isTopic);

    public abstract View getReplyTextView(View convertView, boolean isTopic);

    public abstract View getReplyImageView(View convertView, boolean isTopic);

    public void initTextView(View convertView, BaseTextHolder holder) {
        holder.setText((TextView)
                convertView.findViewById(resource
                                .getViewId("mc_forum_info_text")));
    }

    public void initImageView(View convertView, BaseImageHolder holder) {
        holder.setImage((ImageView)
                convertView.findViewById(resource
                                .getViewId("mc_forum_info_img")));
    }

    /**
     * Collects preview entries for every content image. Topic images come first, from group 0 when
     * it is a topic, then reply images from posts whose postType is 0, in list order. Each url is
     * formatted to 640x480, and each description is up to 70 characters from getShareContent.
     */
    public ArrayList<RichImageModel> getAllImageUrl(List<PostsModel> postsList) {

        ArrayList<RichImageModel> richImageModelList = new ArrayList<RichImageModel>();
        if (postsList != null && postsList.size() != 0) {
            TopicModel topic = null;
            if (getGroup(0) instanceof TopicModel) {
                topic = (TopicModel) getGroup(0);
                if (topic != null) {
                    List<TopicContentModel> topicContentList = topic.getTopicContentList();
                    if (topicContentList != null && topicContentList.size() > 0) {
                        for (TopicContentModel topicContent : topicContentList) {
                            if (topicContent.getType() == 1) {
                                RichImageModel model = new RichImageModel();
                                model.setImageUrl(AsyncTaskLoaderImage.formatUrl(getContentImageUrl(topicContent), "640x480"));
                                if (topic != null) {
                                    model.setImageDesc(getShareContent(topic, null));
                                }
                                richImageModelList.add(model);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < postsList.size(); i++) {
                PostsModel posts = postsList.get(i);
                if (posts != null && posts.getPostType() == 0) {
                    ReplyModel reply = posts.getReply();
                    if (reply != null) {
                        List<TopicContentModel> replyContentList = reply.getReplyContentList();
                        if (replyContentList != null && replyContentList.size() > 0) {
                            for (TopicContentModel replyContent : replyContentList) {
                                if (replyContent.getType() == 1) {
                                    RichImageModel model = new RichImageModel();
                                    model.setImageUrl(AsyncTaskLoaderImage.formatUrl(getContentImageUrl(replyContent), "640x480"));
                                    // With a reply passed in, getShareContent reads the reply's
                                    // short content, so both branches describe the image the same
                                    // way.
                                    if (topic != null) {
                                        model
                                                .setImageDesc(getShareContent(
                                                        topic, reply));
                                    } else {
                                        model
                                                .setImageDesc(getShareContent(
                                                        topic, reply));
                                    }

                                    richImageModelList.add(model);
                                }
                            }
                        }
                    }
                }
            }
        }
        return richImageModelList;
    }

    /**
     * Joins the base url and the image name, or uses the name alone when the base is null, blank
     * or "null".
     */
    private String getContentImageUrl(TopicContentModel contentModel) {
        String baseUrl = contentModel.getBaseUrl();
        if (baseUrl != null && !baseUrl.trim().equals("") && !baseUrl.trim().equals("null")) {
            return baseUrl + contentModel.getInfor();
        }
        return contentModel.getInfor();
    }

    /**
     * The preview list is rebuilt on each click, so it covers posts added since the row was bound.
     * The clicked image is passed as a 640x480 url so the viewer can find it in the list.
     */
    private void setAllImageOnClickAction(ImageView imageView, final String imageUrl) {
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                richImageModelList = getAllImageUrl(postsList);
                Intent intent = new Intent(context,
                        ImagePreviewFragmentActivity.class);
                intent.putExtra("richImageList", richImageModelList);
                intent.putExtra("imageUrl", AsyncTaskLoaderImage.formatUrl(imageUrl, "640x480"));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Records which url this view now expects, then loads only when the picture-mode preference is
     * on. The callback is posted to mHandler, and by the time it runs the view may have been
     * rebound.
     */
    private void updateImageView(final String imgUrl, final ImageView imageView, final boolean isTopic) {
        boundUrlMap.put(imageView, imgUrl);
        boolean model = SharedPreferencesDB.getInstance(
                context).getPicModeFlag();
        if (model) {
            asyncTaskLoaderImage.loadAsync(imgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
                public void onImageLoaded(final Bitmap image, String url) {

                    mHandler.post(new Runnable() {
                        public void run() {
                            // A recycled row now bound to another image drops this late result.
                            if (!imgUrl.equals(boundUrlMap.get(imageView))) {
                                return;
                            }
                            if (image != null) {
                                // Only content images (tag true) are resized, and only on the
                                // first successful load of a url. Avatars just receive the bitmap.
                                if (imageView.getTag() != null && (Boolean) imageView.getTag()) {
                                    if (sizeMap.get(imgUrl) == null) {
                                        // Example: if getRawSize turns a 600x400 bitmap into
                                        // 1200x800 px, the ratio is 1.5. With a 1080 px display
                                        // and 60 px of topic margins, 1020 is less than 1200, so
                                        // the size becomes 1020x680.
                                        int imageWidth = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, image.getWidth());
                                        int imageHeight = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, image.getHeight());
                                        float ratio = ((float) imageWidth) / imageHeight;
                                        int displayWidth = MCPhoneUtil.getDisplayWidth((Activity) context);
                                        int margins = 0;
                                        if (adapterType == DETAIL1) {
                                            if (isTopic) {
                                                margins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 30);
                                            } else {
                                                margins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 66);
                                            }
                                        } else if (adapterType == DETAIL2) {
                                            if (isTopic) {
                                                margins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 32);
                                            } else {
                                                margins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 68);
                                            }
                                        }
                                        // Images are only shrunk to fit the display width minus
                                        // the margins, never enlarged, and the aspect ratio is
                                        // kept.
                                        if (displayWidth - margins < imageWidth) {
                                            imageWidth = (int) (displayWidth - margins);
                                            imageHeight = (int) ((float) imageWidth / ratio);
                                        }
                                        // Caching here lets setContentModelValue size the row
                                        // before the bitmap loads on later binds, which avoids a
                                        // height jump.
                                        sizeMap.put(imgUrl, new Integer[]{imageWidth, imageHeight});

                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                                        int leftMargins = 0, topMargins = 0, rightMargins = 0, bottomMargins = 0;
                                        if (adapterType == DETAIL1) {
                                            if (isTopic) {
                                                rightMargins = leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15);
                                                topMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                                            } else {
                                                leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 51);
                                                rightMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15);
                                                bottomMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                                            }
                                        } else if (adapterType == DETAIL2) {
                                            if (isTopic) {
                                                rightMargins = leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 8);
                                                topMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                                            } else {
                                                leftMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 44);
                                                rightMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 8);
                                                bottomMargins = MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 5);
                                            }
                                        }
                                        layoutParams.setMargins(leftMargins, topMargins, rightMargins, bottomMargins);
                                        imageView.setLayoutParams(layoutParams);
                                    }
                                }
                                imageView.setImageBitmap(image);
                            } else {
                                // A failed load caches a 45dp square for the url, so later binds
                                // use the placeholder size. The view itself is left as it was.
                                if (sizeMap.get(imgUrl) == null) {
                                    sizeMap.put(imgUrl, new Integer[]{MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 45), MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 45)});
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Shares a topic or reply. When the post has images and no picture url stored yet, a long
     * picture is generated first and its url is saved on the model, so a second share goes
     * straight to share.
     */
    private void getLongPicPath(final TopicModel topicModel, final ReplyModel replyModel) {
        // A new task is created on each call, since each AsyncTask instance can run only once.
        longPicAsynTask = new LongPicAsynTask(context);
        longPicAsynTask.setLongTaskDelegate(new LongTaskDelegate() {

            public void onPreExecute() {
                Toast.makeText(context, resource.getString("mc_forum_share_wait_msg"), Toast.LENGTH_SHORT).show();
            }

            // The delegate closes the progress dialog that getLongPicUrl opened, then shares with
            // the new picture url.
            public void executeSuccess(String url) {
                myDialog.cancel();
                if (topicModel != null) {
                    topicModel.setPic(url);
                    share(topicModel, replyModel);
                } else if (replyModel != null) {
                    replyModel.setPic(url);
                    share(topicModel, replyModel);
                }
            }

            public void executeFail() {
                myDialog.cancel();
            }
        });
        if (topicModel != null) {
            if (topicModel.isHasImg()) {
                if (StringUtil.isEmpty(topicModel.getPic())) {
                    getLongPicUrl(topicModel.getTitle(), topicModel.getContentAll(),
                            AsyncTaskLoaderImage.formatUrl(topicModel.getBaseUrl(), "original"));
                } else {
                    share(topicModel, replyModel);
                }
            } else {
                share(topicModel, replyModel);
            }
        } else if (replyModel != null) {
            if (replyModel.isHasImg()) {
                if (StringUtil.isEmpty(replyModel.getPic())) {
                    getLongPicUrl(replyModel.getTitle(), replyModel.getReplyContent(),
                            AsyncTaskLoaderImage.formatUrl(replyModel.getBaseUrl(), "original"));
                } else {
                    share(topicModel, replyModel);
                }
            } else {
                share(topicModel, replyModel);
            }
        }
    }

    /**
     * Shows a cancelable spinner dialog, then runs the task with the title, content and
     * original-size base url. The dialog must exist before the task's delegate calls cancel on it.
     */
    private void getLongPicUrl(String title, String content, String baseUrl) {
        myDialog = new ProgressDialog(context);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setTitle(context.getResources().getString(resource.getStringId("mc_forum_dialog_tip")));
        myDialog.setMessage(context.getResources().getString(resource.getStringId("mc_forum_warn_load")));
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.show();
        longPicAsynTask.execute(title, content, baseUrl);
    }

    /**
     * Builds the share payload: a content excerpt, the topic title, type 3, and the reply's or
     * topic's picture url. The params carry topicId, style 1, contentType 1 and, for a reply, its
     * replyPostsId.
     */
    private void share(TopicModel topicModel, ReplyModel replyModel) {
        MCShareModel shareModel = new MCShareModel();
        if (topicModel != null) {
            shareModel.setContent(getShareContent(topicModel, null));
        } else if (replyModel != null) {
            shareModel.setContent(getShareContent(topicModel, replyModel));
        }
        shareModel.setTitle(topicModel.getTitle());
        shareModel.setType(3);
        if (replyModel != null) {
            shareModel.setPicUrl(replyModel.getPic());
        } else {
            shareModel.setPicUrl(topicModel.getPic());
        }
        shareModel.setDownloadUrl(resource.getString("mc_share_download_url"));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", String.valueOf(topicId));
        params.put("style", String.valueOf(1));
        params.put("contentType", String.valueOf(1));
        if (replyModel != null) {
            params.put("replyPostsId", String.valueOf(replyModel
                    .getReplyPostsId()));
        }
        shareModel.setParams(params);
        MCForumLaunchShareHelper.share(context, shareModel);
    }

    /**
     * Returns the first 70 characters of the topic content, or of the reply's short content when a
     * reply is given. For example, a 100-character text yields its first 70 characters. Any
     * exception, such as null content, yields an empty string.
     */
    private String getShareContent(TopicModel topic, ReplyModel reply) {
        String shareContent;
        try {
            shareContent = "";
            if (reply == null) {
                if (topic.getContent().length() <= 70) {
                    shareContent += topic.getContent();
                } else {
                    shareContent += topic.getContent().substring(0, 70);
                }
            } else {
                if (reply.getShortContent().length() <= 70) {
                    shareContent += reply.getShortContent();
                } else {
                    shareContent += reply.getShortContent().substring(0, 70);
                }
            }
        } catch (Exception e) {
            shareContent = "";
        }
        return shareContent;
    }

    /**
     * Validates the choice count against pollMaxSize before submitting. For example, 3 choices
     * with a limit of 2 shows the mc_forum_poll_single warning filled with 2, and no task runs.
     */
    private void publishPoll(final BaseTopicLastHolder topicHolder, TopicModel topicModel) {
        int size = selectPollList.size();
        if (size == 0) {
            Toast.makeText(context,
                    context.getText(resource.getStringId("mc_forum_poll_select")),
                    Toast.LENGTH_SHORT).show();
        } else if (size > pollMaxSize) {
            warnMessageByStr(MCStringBundleUtil.resolveString(resource
                            .getStringId("mc_forum_poll_single"), "" + pollMaxSize,
                    context));
        } else {
            // Joins the chosen item ids with commas in the order they were selected. For example,
            // items 12 and 15 give "12,15".
            String itemId = "";
            for (MCPollSelectBar poll : selectPollList) {
                if ("".equals(itemId)) {
                    itemId += poll.getPollItem().getPollItemId();
                } else {
                    itemId += "," + poll.getPollItem().getPollItemId();
                }
            }
            pollTask = new UserPollTask(context, boardId, topicId, itemId,
                    currentUserId);
            pollTask.setUserPollTaskDelegate(new UserPollTaskDelegate() {

                public void onPreExecute() {
                    topicHolder.getPollSubmitBtn().setEnabled(false);
                }

                // On success the submit button is hidden and the returned counts replace the poll
                // items; the list binds the topic again, so the shown poll has them. The button is
                // re-enabled only on failure.
                public void executeSuccess(List<PollItemModel> result) {
                    topicHolder.getPollSubmitBtn().setVisibility(View.GONE);
                    pollItemList = result;
                    pollTopicModel.setPooList(pollItemList);
                    updateTopicPollResultView(pollItemList, topicHolder);
                    notifyDataSetChanged();
                }

                public void executeFail() {
                    topicHolder.getPollSubmitBtn().setEnabled(true);
                }
            });
            pollTask.execute();
        }
    }

    /**
     * Shows a short toast with the given text.
     */
    public void warnMessageByStr(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the favorite, poll and follow tasks if any were started. The long-picture and
     * cancel-ban tasks are not cancelled here.
     */
    public void destroy() {
        if (favoriteAsyncTask != null) {
            favoriteAsyncTask.cancel(true);
        }
        if (pollTask != null) {
            pollTask.cancel(true);
        }
        if (followUserAsyncTask != null) {
            followUserAsyncTask.cancel(true);
        }
    }

}
