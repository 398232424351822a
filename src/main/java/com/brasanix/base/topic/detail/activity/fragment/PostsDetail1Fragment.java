/*
 * Shows a topic's posts in a pull-to-refresh expandable list, with an ad header on top and a reply
 * bar at the bottom. initData reads the launch arguments, initViews builds the adapter around the
 * shared postsList, and initWidgetActions wires the listeners and starts the first load. A top
 * pull runs RefreshTask, which reloads page 1 and replaces the list; a bottom pull runs MoreTask,
 * which fetches the next page and appends it. Both tasks call loadData, which picks a service
 * query from showState, and both rebuild postsUserList. A sent reply triggers the same refresh
 * path.
 */
package com.brasanix.base.topic.detail.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.view.MCReplyBottomView;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.brasanix.base.topic.detail.activity.fragment.adapter.PostsDetail1FragmentAdapter;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.module.ad.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

public class PostsDetail1Fragment extends BasePostsDetailFragment {

    /**
     * Also the key under which AdManager recycles this fragment's ads, and it is passed to the
     * adapter.
     */
    public String TAG = "PostsDetail1Fragment";
    private PullToRefreshExpandableListView pullToRefreshExpandableListView;
    private List<PostsModel> postsList;
    private PostsService postsService;
    /**
     * One-based page number for loadData; RefreshTask resets it to 1 and MoreTask advances it.
     */
    private int currentPage = 1;
    private long boardId = 0;
    private String boardName = "";
    private long topicId = 0;
    private long topicUserId = 0;
    private boolean isReplyRefresh = false;

    private final char splitChar = '\u00DF';
    private final char tagImg = '\u00E1';
    private MCReplyBottomView replyBottomView;
    private long toReplyId = -1;
    private boolean isQuoteTopic = false;
    private long pageFrom = 0;

    private int topicType;
    private String thumbnailUrl;
    private String thumbnailBaseUrl;
    private int topFlag;
    private int essenceFlag;
    private int topicStatusFlag;
    private int sourcePage;
    private AdView adView;
    private int adPosition;

    private final int NORMAL_VISIBLE = 1;
    private final int REPLY_VISIBLE = 2;
    private final int ONLY_MODERATOR_VISIBLE = 3;
    /**
     * Sent with every reply as its visibility choice.
     */
    private int selectVisibleId = NORMAL_VISIBLE;
    private RefreshTask refreshTask;
    private MoreTask moreTask;




    @Override
    public void loadDataByNet() {
        if (pullToRefreshExpandableListView != null) {
            pullToRefreshExpandableListView.onRefresh();
        }

    }

    /**
     * Lets other code request a reload through refreshContent, which calls loadDataByNet.
     */
    public RefreshDelegate refreshDelegate = new RefreshDelegate() {

        @Override
        public void refreshContent() {
            loadDataByNet();
        }
    };

    public RefreshDelegate getRefreshDelegate() {
        return refreshDelegate;
    }

    @Override
    protected void initData() {
        postsList = new ArrayList<PostsModel>();
        postsUserList = new ArrayList<UserInfoModel>();
        postsService = new PostsServiceImpl(activity);
        Bundle bundle = getArguments();
        // Missing keys keep their defaults, except boardName, thumbnailBaseUrl and thumbnailUrl,
        // which getString sets to null.
        if ( bundle != null) {
            boardId =  bundle.getLong("boardId", 0);
            boardName = bundle.getString("boardName");
            topicId = bundle.getLong("topicId", 0);
            topicUserId =  bundle.getLong("topicUserId", 0);
            thumbnailBaseUrl = bundle.getString("baseUrl");
            thumbnailUrl = bundle.getString("thumbnailImageUrl");
            topicType = bundle.getInt("type", 0);
            topFlag = bundle.getInt("topic_stick", 0);
            essenceFlag = bundle.getInt("topic_essence", 0);
            topicStatusFlag = bundle.getInt("topicStatus", 0);
            sourcePage = bundle.getInt("sourcePage", 0);
            // The fallback is parsed from a string resource on every call, even when "adPosition"
            // is present, so that resource must hold an integer string.
            adPosition = bundle.getInt("adPosition",
                    new Integer(resource.getString("mc_forum_main_posts_top_position")).intValue());
       }

        // Opening from source page 2 starts in descending order; RefreshTask also drops the first
        // item of each refreshed list for this source.
        if (sourcePage == 2) {
            this.showState = 2;
        }

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(
                resource.getLayoutId("mc_forum_posts_detail1_fragment"), container,
                false);
        pullToRefreshExpandableListView = (PullToRefreshExpandableListView) view
                .findViewById(resource.getViewId("mc_forum_lv"));

        replyBottomView = (MCReplyBottomView) view
                .findViewById(resource.getViewId("mc_forum_bottom_bar_box"));
        replyBottomView.setOuterBtnDisplay(2);
        // The adapter keeps the postsList reference, so the tasks fill this same list before
        // calling notifyDataSetChanged.
        adapter = new PostsDetail1FragmentAdapter(activity, postsList,
                topicType, boardId, boardName, thumbnailUrl, mHandler,
                inflater, asyncTaskLoaderImage, this, TAG);
        ((PostsDetail1FragmentAdapter) adapter).setTopFlag(topFlag);
        ((PostsDetail1FragmentAdapter) adapter).setEssenceFlag(essenceFlag);
        ((PostsDetail1FragmentAdapter) adapter).setTopicStatusFlag(topicStatusFlag);
        ((PostsDetail1FragmentAdapter) adapter).setSourcePage(sourcePage);
        ((PostsDetail1FragmentAdapter) adapter).setTopicId(topicId);

        // The ad header is added before setAdapter, so it sits above the posts.
        updateAdView(inflater, adPosition);
        pullToRefreshExpandableListView.setAdapter(adapter);
        pullToRefreshExpandableListView.setGroupIndicator(null);
        return view;
    }
    
    
    private void updateAdView(LayoutInflater inflater , int adPosition){
        View adLayout = inflater.inflate(resource.getLayoutId("mc_forum_ad_view"), null);
        adView = (AdView)adLayout.findViewById(resource.getViewId("mc_ad_view"));
        adView.setImgAdWidth(PhoneUtil.getDisplayWidth(activity));
        adView.showAd(adPosition);
        // Added as a non-selectable header, so it adds to getCount; expandAllView counts groups
        // only.
        pullToRefreshExpandableListView.addHeaderView(adLayout, null, false);
    }

    @Override
    protected void initWidgetActions() {
        // The reply bar calls back into this fragment: onRefresh after a successful send,
        // sendReply and uploadAudio to talk to the service, and fail to report an error.
        replyBottomView.setBottomLisener(new MCReplyBottomView.BottomLisener() {

            @Override
            public void onRefresh() {
                // Set before the reload; the tasks in this class do not read it.
                isReplyRefresh = true;
                loadDataByNet();
                warnMessageById("mc_forum_reply_succ");
            }

            @Override
            public String sendReply(MCReplyBottomView.SimpleReplyModel replyModel) {
                // Builds the reply body from the text, mentions, audio and pictures, using the two
                // marker strings given as literals here.
                String contentStr = postsService.createPublishTopicJson(
                        replyModel.getContent(), 
                        "\u00df", "\u00e1",
                        replyModel.getMentionedFriendList(), replyModel.getAudioPath(),replyModel.getAudioTime(),
                        replyModel.getUploadPicList());
                // No code in this class reassigns toReplyId, isQuoteTopic, pageFrom or
                // selectVisibleId, so a reply is sent with -1, false, 0 and NORMAL_VISIBLE.
                return postsService.replyTopic(boardId, topicId, contentStr,
                        "", toReplyId, isQuoteTopic, pageFrom,replyModel.getLongitude(),replyModel.getLatitude(),replyModel.getLocation(),
                        replyModel.getRequireLocation(),selectVisibleId);
            }

            @Override
            public String uploadAudio(String path) {
                return postsService.uploadAudio(path);
            }

            @Override
            public void fail(String err) {
              // Puts the converted error code and the send-status message on two lines.
              String content = MCForumErrorUtil.convertErrorCode(activity, err)
                      +"\n"+PostsDetail1Fragment.this.resource.getString("mc_forum_msg_send_status");
              warnMessageByStr(content.toString());
            }
        });

        pullToRefreshExpandableListView
                .setOnRefreshListener(new PullToRefreshExpandableListView.OnRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        onRefreshs();
                    }
                });
        pullToRefreshExpandableListView
                .setOnBottomRefreshListener(new PullToRefreshExpandableListView.OnBottomRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        onLoadMore();
                    }
                });

        // Returning true consumes the click, so groups that expandAllView opened are not collapsed
        // by a tap.
        pullToRefreshExpandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                            View v, int groupPosition, long id) {
                        return true;
                    }
                });
        // Starts the first load. It runs after the listeners are registered.
        pullToRefreshExpandableListView.onRefresh();
    }

    public void onRefreshs() {
        // A refresh still running is cancelled, so its onPostExecute does not run and its result
        // cannot overwrite the newer one. There is no page rollback here because onPreExecute sets
        // the page back to 1.
        if (refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            refreshTask.cancel(true);
        }

        refreshTask = new RefreshTask();
        refreshTask.execute();
    }

    private class RefreshTask extends AsyncTask<Void, Void, List<PostsModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The page is reset on the UI thread before doInBackground reads it in loadData.
            currentPage = 1;
            // Recycles ad containers and ads held under TAG before the rows are rebuilt.
            AdManager.getInstance().recyclAdContainerByTag(TAG);
            AdManager.getInstance().recyclAdByTag(TAG);
        }

        @Override
        protected List<PostsModel> doInBackground(Void... args) {
            return loadData();
        }

        @Override
        protected void onPostExecute(List<PostsModel> list) {
            super.onPostExecute(list);
            // The top refresh indicator is closed first, whatever the result.
            pullToRefreshExpandableListView.onRefreshComplete();
           //若是没有数据，或者出错了会显示该对话框
            if ((list!=null&&list.size()>0)) {
                    if (list.isEmpty()) {
                        pullToRefreshExpandableListView
                                .onBottomRefreshComplete(
                                        3,
                                        getString(resource
                                                .getStringId("mc_forum_warn_no_such_data")));
                    } else {
                        // The service reports an error through the first item's error code; in
                        // that case the current list is kept and only a message is shown.
                        if (!StringUtil.isEmpty(list.get(0).getErrorCode())) {
                            warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, list.get(0).getErrorCode()));
                            pullToRefreshExpandableListView
                                    .onBottomRefreshComplete(3);
                        }  else {
                            // Clears the list the adapter also holds, ready for the new page.
                            postsList.clear();
                            if (list != null && !list.isEmpty() && list.get(0).getTotalNum() >= 0) {
                                // Example: totalNum 45 with 20 items gives state 0, while totalNum
                                // 12 with 12 items gives state 3. A negative totalNum leaves the
                                // bottom state unchanged. The count is taken before any item is
                                // removed below.
                                if (list.get(0).getTotalNum() > list.size()) {
                                    pullToRefreshExpandableListView.onBottomRefreshComplete(0);
                                } else {
                                    pullToRefreshExpandableListView.onBottomRefreshComplete(3);
                                }
                            }
                            // For source page 2 the first item is dropped, for example [topic,
                            // r10, r9] becomes [r10, r9].
                            if((2 == sourcePage) && (list!=null && !list.isEmpty() && list.get(0) !=null)){
                                list.remove(0);
                            }
                            postsList.addAll(list);
                            if (postsList!=null && !postsList.isEmpty()
                                    && postsList.get(0) != null && postsList.get(0).getTopic()!=null){
                                List<TopicContentModel> topicContentModelList = postsList.get(0).getTopic().getTopicContentList();
                                if(topicContentModelList != null && !topicContentModelList.isEmpty()){
                                    // If the first post's topic has content, an extra entry of
                                    // type -1 is appended to its content list before the adapter
                                    // gets the list.
                                    TopicContentModel topicContentModel =new TopicContentModel();
                                    topicContentModel.setType(-1);
                                    topicContentModelList.add(topicContentModel);
                                    postsList.get(0).getTopic().setTopicContentList(topicContentModelList);
                                }
                            }
                            ((PostsDetail1FragmentAdapter)adapter).setPostsList(postsList);
                            // Rebuilt from the full new list so that the poster list matches what
                            // is shown.
                            postsUserList = getPostsUserList(postsList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Groups are re-expanded after every non-empty result, including an error
                    // result.
                    expandAllView();
            } else {
                pullToRefreshExpandableListView
                        .onBottomRefreshComplete(
                                3,
                                getString(resource
                                        .getStringId("mc_forum_warn_no_such_data")));
            }
        }
    }

    /**
     * A MoreTask still running is cancelled and its page advance is undone. Example: page 2 loaded
     * and page 3 in flight leaves currentPage 3; cancelling sets it to 2, and the new task's
     * onPreExecute moves it back to 3.
     */
    public void onLoadMore() {
        if (moreTask != null && moreTask.getStatus() != AsyncTask.Status.FINISHED) {
            moreTask.cancel(true);
            currentPage = currentPage - 1;
        }

        moreTask = new MoreTask();
        moreTask.execute();
    }

    private class MoreTask extends AsyncTask<Void, Void, List<PostsModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The page advances before the request is made; it is rolled back when the request
            // fails, returns an error or is cancelled.
            currentPage = currentPage + 1;
            AdManager.getInstance().recyclAdContainerByTag(TAG);
            AdManager.getInstance().recyclAdByTag(TAG);
        }

        @Override
        protected List<PostsModel> doInBackground(Void... args) {
            return loadData();
        }

        @Override
        protected void onPostExecute(List<PostsModel> list) {
            super.onPostExecute(list);
            pullToRefreshExpandableListView.onRefreshComplete();
            if (list != null && list.size() > 0) {
                if (list.isEmpty()) {
                    pullToRefreshExpandableListView
                    .onBottomRefreshComplete(
                            3,
                            getString(resource
                                    .getStringId("mc_forum_warn_no_such_data")));
                } else if (!StringUtil.isEmpty(list.get(0).getErrorCode())) {
                    // Undoes the advance from onPreExecute, so the next bottom pull asks for the
                    // same page again.
                    currentPage = currentPage - 1;
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, list.get(0).getErrorCode()));
                    pullToRefreshExpandableListView
                            .onBottomRefreshComplete(3);
                } else {
                    // Merges into a temporary list so that postsUserList and the remaining-count
                    // check both see the old and new posts together.
                    List<PostsModel> tempList = new ArrayList<PostsModel>();
                    tempList.addAll(postsList);
                    tempList.addAll(list);
                    postsUserList = getPostsUserList(tempList);

                    // Example: 20 loaded plus 20 new gives 40; totalNum 45 gives state 0 and
                    // totalNum 40 gives state 3. A totalNum of 0 or below leaves the bottom state
                    // unchanged.
                    if (list.get(0).getTotalNum() > 0) {
                        if (list.get(0).getTotalNum() > tempList.size()) {
                            pullToRefreshExpandableListView
                                    .onBottomRefreshComplete(0);
                        } else {
                            pullToRefreshExpandableListView
                                    .onBottomRefreshComplete(3);
                        }
                    }
                    // Refills the list the adapter holds; clearing tempList afterwards leaves
                    // postsList as it is.
                    postsList.clear();
                    postsList.addAll(tempList);
                    tempList.clear();
                    ((PostsDetail1FragmentAdapter)adapter).setPostsList(postsList);
                    adapter.notifyDataSetChanged();
                    expandAllView();
                }
            } else {
                // A null or empty page also undoes the page advance.
                currentPage = currentPage - 1;
                pullToRefreshExpandableListView
                        .onBottomRefreshComplete(
                                3,
                                getString(resource
                                        .getStringId("mc_forum_warn_no_such_data")));
            }

        }
    }

    /**
     * 获取回复贴的用户
     * 
     * @param postsList
     * @return
     */
    private List<UserInfoModel> getPostsUserList(List<PostsModel> postsList) {
        // Builds one entry per distinct user id, in order of first appearance. A topic post uses
        // the topic author and a reply uses the reply author, both with platform id 0. Example:
        // posts by ids 7, 9, 7 give [7, 9]. A post with neither topic nor reply adds an empty
        // UserInfoModel unless its default id is already listed.
        List<UserInfoModel> userlist = new ArrayList<UserInfoModel>();
        for (PostsModel postsModel : postsList) {
            UserInfoModel user = new UserInfoModel();
            TopicModel topic = postsModel.getTopic();
            if (topic != null) {
                user.setNickname(topic.getUserNickName());
                user.setUserId(topic.getUserId());
                user.setPlatformId(0);
            } else {
                ReplyModel reply = postsModel.getReply();
                if (reply != null) {
                    user.setNickname(reply.getUserNickName());
                    user.setUserId(reply.getReplyUserId());
                    user.setPlatformId(0);
                }
            }
            if (!isContainUser(userlist, user))
                userlist.add(user);
        }
        return userlist;
    }

    private boolean isContainUser(List<UserInfoModel> userlist, UserInfoModel user) {
        // Linear scan by user id, so building the list costs quadratic time in the number of
        // posts.
        for (UserInfoModel userInfo : userlist) {
            if (userInfo.getUserId() == user.getUserId()) {
                return true;
            }
        }
        return false;
    }

    private List<PostsModel> loadData() {
        // Runs on the background thread. States 1 and -1 (the unset default) both use the
        // ascending query, 2 the descending one, and 3 only the topic author's posts via
        // topicUserId. Every branch uses currentPage and pageSize.
        List<PostsModel> postsList = null;
        switch (showState) {
        case 1:
            postsList = postsService.getPosts(boardId, topicId, currentPage,
                    pageSize);
            break;
        case 2:
            postsList = postsService.getPostsByDesc(boardId, topicId,
                    currentPage, pageSize);
            break;
        case 3:
            postsList = postsService.getUserPosts(boardId, topicId,
                    topicUserId, currentPage, pageSize);
            break;
        default:
            postsList = postsService.getPosts(boardId, topicId, currentPage,
                    pageSize);
        }
        return postsList;

    }
    
    private void expandAllView(){
        // Expands every group of the adapter; header and child rows are not counted.
        int count = pullToRefreshExpandableListView.getExpandableListAdapter().getGroupCount();
        for (int j = 0; j < count; j++) {
            pullToRefreshExpandableListView
                    .expandGroup(j);
        }
    }

    /**
     * Contract behind the public refreshDelegate field.
     */
    private interface RefreshDelegate {
        void refreshContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reply and upload permissions for the board are queried on every resume, so the reply bar
        // follows changes made while the fragment was away.
        replyBottomView.setReplyPerm(permService.getPermission("reply", boardId));
        replyBottomView.setUploadPerm(permService.getPermission("upload", boardId));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both tasks are cancelled so that neither onPostExecute runs and touches the views after
        // destruction.
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        if (moreTask != null) {
            moreTask.cancel(true);
        }
        if (adapter!=null) {
            ((PostsDetail1FragmentAdapter) adapter).destroy();
        }
        if (adView != null) {
            adView.free();
        }
        // Releases any ads still held under TAG, the same recycling the tasks do before each load.
        AdManager.getInstance().recyclAdContainerByTag(TAG);
        AdManager.getInstance().recyclAdByTag(TAG);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key, super is reached only when the reply bar's onKeyDown returns true;
            // otherwise the method returns false without calling super.
            if (replyBottomView.onKeyDown()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the reply bar throws, the stack trace is printed and the base class never sees the
        // result.
        try {
            replyBottomView.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
