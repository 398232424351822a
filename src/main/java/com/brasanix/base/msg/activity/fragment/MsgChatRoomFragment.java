/*
 * Runs a one-to-one message chat screen: it loads the conversation with one other user into a
 * pull-to-refresh list, sends text, picture and voice replies, and lets the user block or unblock
 * that user. initData reads the logged-in user and the chat partner from the UserInfoModel set
 * beforehand. initViews then hands heartMsgList to the adapter, so every later change to the
 * conversation is made to that one list in place and followed by notifyDataSetChanged. Pulling
 * down runs LoadDataAsyncTask with request state 2 and pulling up runs it with state 1, and the
 * results are prepended or appended on the UI thread. An observer is registered in
 * initWidgetActions and unregistered in onDestroyView; through it, other screens push user info
 * changes or new-message refreshes into this one.
 */
package com.brasanix.base.msg.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.fragment.BaseFragment;
import com.brasanix.base.activity.receiver.HeartBeatReceiver;
import com.brasanix.base.activity.utils.AudioCache;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.view.MCReplyBottomView;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.msg.activity.fragment.adapter.MsgChatRoomListAdapter;
import com.brasanix.base.person.activity.task.BlackAsyncTask;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.observer.ActivityObserver;
import com.brasanix.forum.android.observer.ObserverHelper;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgChatRoomFragment extends BaseFragment implements MCConstant {

    private PullToRefreshListView chatRoomListView;

    private LoadDataAsyncTask loadDataAsyncTask;
    private BlackAsyncTask blackAsyncTask;

    public MsgChatRoomListAdapter adapter;

    private Button backBtn;
    private Button moreBtn;
    private LinearLayout moreBox;
    private TextView blackText;
    private TextView msgTitle;
    private LinearLayout transparentBox;

    private ActivityObserver observer;

    /**
     * The partner fields keep these defaults when no UserInfoModel was set, and a chatUserId of 0
     * makes sendReply refuse to send.
     */
    private String chatUserNickname = null;
    private long chatUserId = 0;
    private String chatUserIcon = "";
    /**
     * Only 1 and 0 are acted on by updateBlackBtn; any other value leaves isBlack false and the
     * label text unchanged.
     */
    private int blackStatus = 0;
    private boolean isBlack = false;
    /**
     * Tracks whether the more box is open, so showMoreBox can skip calls that would not change
     * anything.
     */
    private boolean isShowMoreBox = false;
    private long currUserId;
    private HeartMsgService heartMsgService;
    private List<HeartMsgModel> heartMsgList;
    private MCReplyBottomView replyBottomView;
    private UserService userService;
    private UserInfoModel userInfoModel;

    protected String audioPath;
    /**
     * Set by uploadAudio and read by sendReply, so an audio reply relies on the upload callback
     * having run first.
     */
    private String recordAbsolutePath;

    private HeartBeatReceiver heartbeatReceiver;

    /**
     * Upper bound for text replies: a 200-char message is accepted, while a 201-char one is
     * rejected with a warning.
     */
    private final int msgEditMaxLen = 200;

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    /**
     * Must be called before initData for the partner id, icon, nickname and black status to be
     * filled in.
     */
    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    public MsgChatRoomFragment() {

    }

    public MsgChatRoomFragment(HeartBeatReceiver heartbeatReceiver) {
        this.heartbeatReceiver = heartbeatReceiver;
    }

    @Override
    protected void initData() {
        heartMsgService = new HeartMsgServiceImpl(activity);
        userService = new UserServiceImpl(activity);
        currUserId = userService.getLoginUserId();

        // The list object created here is the one the adapter receives, and both the load task and
        // sendReply add to it; it is cleared and refilled, never replaced.
        heartMsgList = new ArrayList<HeartMsgModel>();
        if (userInfoModel != null) {
            chatUserId = userInfoModel.getUserId();
            chatUserIcon = userInfoModel.getIcon();
            chatUserNickname = userInfoModel.getNickname();
            blackStatus = userInfoModel.getBlackStatus();
        }

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(resource.getLayoutId("mc_forum_message_chat_room_fragment"), container,
                false);

        backBtn = (Button) view.findViewById(resource.getViewId("mc_forum_back_btn"));
        moreBtn = (Button) view.findViewById(resource.getViewId("mc_forum_more_btn"));
        moreBox = (LinearLayout) view.findViewById(resource.getViewId("mc_forum_more_box"));
        blackText = (TextView) view.findViewById(resource.getViewId("mc_forum_black_text"));
        msgTitle = (TextView) view
                .findViewById(resource.getViewId("mc_forum_msg_chat_room_title_text"));
        // Both updates write to views, so they must follow the lookups above.
        updateBlackBtn();

        updateNicknameView();
        chatRoomListView = (PullToRefreshListView) view
                .findViewById(resource.getViewId("mc_forum_chat_room_listview"));

        adapter = new MsgChatRoomListAdapter(activity, currUserId, chatUserId, heartMsgList,
                mHandler, chatRoomListView, asyncTaskLoaderImage);

        adapter.setChatUserIcon(chatUserIcon);

        chatRoomListView.setAdapter(adapter);
        chatRoomListView.removeFooterLayout();

        chatRoomListView.updateHeaderLabel(1,
                resource.getString("mc_forum_cache_message"));
        chatRoomListView.updateHeaderLabel(2,
                resource.getString("mc_forum_cache_message"));

        replyBottomView = (MCReplyBottomView) view
                .findViewById(resource.getViewId("mc_forum_bottom_bar_box"));
        replyBottomView.setOuterBtnDisplay(3);
        replyBottomView.setSendNow(true);

        replyBottomView.hideInnerBtns(new int[] { 4, 6 });

        transparentBox = (LinearLayout) view.findViewById(resource.getViewId("mc_forum_transparent_box"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the reply bar's upload permission follows the current
        // value from permService.
        replyBottomView.setUploadPerm(permService.getPermission("upload", -1L));
    }

    @Override
    protected void initWidgetActions() {
        observer = new ActivityObserver() {

            @Override
            public void updateUserInfo(final UserInfoModel userInfoModel) {
                // Posted so the adapter change runs through mHandler, whatever thread calls the
                // observer.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        UserInfoModel model = adapter.getCurrUserModel();
                        // Only the logged-in user's own icon is updated, and only when the
                        // adapter's model already holds one; the new value joins the model's icon
                        // URL prefix with the received icon name.
                        if (userInfoModel.getUserId() == currUserId && !StringUtil.isEmpty(model.getIcon()))
                            model.setIcon(model.getIconUrl() + userInfoModel.getIcon());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void showChatRoomData(final long mChatUserId) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Events for other conversations are ignored; a match starts the list
                        // view's bottom refresh.
                        if (chatUserId == mChatUserId)
                            chatRoomListView.onBottomRefreshExt();
                    }
                });
            }

            @Override
            public long getCurrentChatUserId() {
                return chatUserId;
            }
        };

        // Paired with unregisterObserver in onDestroyView.
        observerHelper.getActivityObservable().registerObserver(observer);

        replyBottomView.setBottomLisener(new MCReplyBottomView.BottomLisener() {

            @Override
            public String uploadAudio(String localPath) {
                // Remembered so that sendReply can move this recording into the audio cache after
                // the upload returns its URL.
                recordAbsolutePath = localPath;
                String url = heartMsgService.uploadAudio(localPath);
                return url;
            }

            @Override
            public String sendReply(MCReplyBottomView.SimpleReplyModel model) {
                // Every failure returns the literal "error"; otherwise the result is whatever the
                // service's sendMessage returns.
                if (chatUserId == 0) {
                    warnMessageById("mc_forum_msg_send_user_error");
                    return "error";
                }

                HeartMsgModel heartMsgModel = null;
                if (replyBottomView.isReplyAudio()) {
                    // The recording is moved to a cache file named by the hash of the model's
                    // audio path, which is also the message content, so the local file is keyed by
                    // the stored value.
                    String destPath = MCLibIOUtil.getAudioCachePath(activity
                            .getApplicationContext())
                            + AudioCache.getHash(model.getAudioPath());
                    MCLibIOUtil.moveFile(recordAbsolutePath, destPath);

                    heartMsgModel = createSendMessageModel(model.getAudioPath(),
                            3, model.getAudioTime());
                    // createSendMessageModel marks it with status -1 and msgId 0.
                } else if (replyBottomView.isReplyPic()) {
                    // Only the first picture is sent: its changed file is moved into the image
                    // cache under the hash of its upload path, and that upload path becomes the
                    // content.
                    List<UploadPicModel> uploadPicList = model.getUploadPicList();
                    if (uploadPicList == null || uploadPicList.isEmpty()) {
                        return "error";
                    }
                    String destPath = MCLibIOUtil.getImageCachePath(activity)
                            + ImageCache.getHash(uploadPicList.get(0).getUploadPath());
                    MCLibIOUtil.moveFile(uploadPicList.get(0).getChangePath(), destPath);

                    heartMsgModel = createSendMessageModel(uploadPicList.get(0).getUploadPath(),
                            2, 0);
                    adapter.setMessageList(heartMsgList);
                } else if (replyBottomView.isReplyText()) {
                    String message = model.getContent();
                    if (StringUtil.isEmpty(message)) {
                        return "error";
                    }

                    // Text of 1 to 200 chars becomes a type 1 message; longer text shows a length
                    // warning and nothing is appended.
                    int len = message.length();
                    if (len > 0 && len <= msgEditMaxLen) {
                        heartMsgModel = createSendMessageModel(message,
                                1, 0);
                    } else {
                        warnMessageById("mc_forum_msg_chat_room_len_error");
                        return "error";
                    }
                }
                // Stays null when the reply bar is in none of the three modes, which ends in the
                // final "error".
                if (heartMsgModel != null) {
                    final HeartMsgModel sentMsgModel = heartMsgModel;
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Appended before the send, so the message shows at once, and
                            // scrolled to. This is posted because sendReply may not be on the UI
                            // thread, and the adapter's list may change only on that thread.
                            heartMsgList.add(sentMsgModel);
                            adapter.notifyDataSetChanged();
                            chatRoomListView.setSelection(heartMsgList.size() - 1);
                        }
                    });

                    // sendMessage receives the same model object that was posted for appending,
                    // and it runs on this thread without waiting for the post.
                    String result = heartMsgService.sendMessage(heartMsgModel, chatUserId,
                            currUserId);
                    return result;
                }

                return "error";
            }

            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String result) {
                // The service's error code is converted into a readable message before it is
                // shown.
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result));
            }
        });

        chatRoomListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task is made each time because an AsyncTask can execute only once; the
                // field keeps the latest one so that onDestroy can cancel it.
                loadDataAsyncTask = new LoadDataAsyncTask();
                loadDataAsyncTask.execute(new Integer[] { 2 });
            }

        });

        chatRoomListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                loadDataAsyncTask = new LoadDataAsyncTask();
                loadDataAsyncTask.execute(new Integer[] { 1 });
            }
        });

        // Placed after both refresh listeners are set, so any load it starts reaches them.
        chatRoomListView.onRefresh();

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the activity only when clickBackBtn did not just close the more box.
                if (clickBackBtn()) {
                    activity.finish();
                }
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isShowMoreBox) {
                    showMoreBox(true);
                } else {
                    showMoreBox(false);
                }
            }
        });

        blackText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreBox(false);
                // The task gets the opposite of the current state: it blocks when the user is not
                // blocked, and unblocks when the user is blocked.
                blackAsyncTask = new BlackAsyncTask(activity, !isBlack, currUserId, chatUserId);
                blackAsyncTask.setTaskExecuteDelegate(new TaskExecuteDelegate() {

                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void executeSuccess() {
                        // The flag, label and model status are flipped only on success, and the
                        // updated model is then sent through the observable so that observers see
                        // the new black status.
                        if (isBlack) {
                            isBlack = false;
                            warnMessageById("mc_forum_un_black_user_succ");
                            blackText.setText(resource.getStringId("mc_forum_add_black"));
                            userInfoModel.setBlackStatus(0);
                        } else {
                            isBlack = true;
                            warnMessageById("mc_forum_black_user_succ");
                            blackText.setText(resource.getStringId("mc_forum_cancel_black"));
                            userInfoModel.setBlackStatus(1);
                        }

                        ObserverHelper.getInstance().getActivityObservable()
                                .updateUserInfo(userInfoModel);

                    }

                    @Override
                    public void executeFail() {

                    }
                });
                blackAsyncTask.execute();
            }
        });

        transparentBox.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the transparent overlay closes the more box; returning false leaves
                // the touch event unconsumed.
                if (transparentBox.getVisibility() == View.VISIBLE) {
                    showMoreBox(false);
                }

                MCLogUtil.e("setOnTouchListener", "setOnTouchListener");
                return false;
            }
        });
    }

    /**
     * Called from initViews with the status copied from the UserInfoModel in initData.
     */
    private void updateBlackBtn() {
        if (blackStatus == 1) {
            isBlack = true;
            blackText.setText(resource.getStringId("mc_forum_cancel_black"));
        } else if (blackStatus == 0) {
            isBlack = false;
            blackText.setText(resource.getStringId("mc_forum_add_black"));
        }
    }

    private void updateNicknameView() {
        if (chatUserNickname != null) {
            msgTitle.setText(chatUserNickname);
            // Titles of more than 10 chars are made focusable and lose their centering, while 10
            // chars or fewer are centered.
            if (chatUserNickname.length() > 10) {
                msgTitle.setFocusable(true);
                msgTitle.setGravity(Gravity.NO_GRAVITY);
            } else {
                msgTitle.setFocusable(false);
                msgTitle.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Status -1 keeps a locally built message out of the refresh anchor search in
     * LoadDataAsyncTask, which looks only for status 0; sender is 1 and the date is the current
     * time.
     */
    private HeartMsgModel createSendMessageModel(String content, int type, long time) {
        HeartMsgModel heartMsgModel = new HeartMsgModel();
        heartMsgModel.setContent(content);
        heartMsgModel.setCreateDate(DateUtil.getCurrentTime());
        heartMsgModel.setSender(1);
        heartMsgModel.setType(type);
        heartMsgModel.setMsgId(0L);
        heartMsgModel.setStatus(-1);
        heartMsgModel.setTime(time);

        // voice messages also carry a sound model
        if (type == 3) {
            // The sound path is the same content string, the audio path that sendReply hashed for
            // the cache file.
            SoundModel soundModel = new SoundModel();
            soundModel.setSoundTime(time);
            soundModel.setSoundPath(content);
            heartMsgModel.setSoundModel(soundModel);
        }

        return heartMsgModel;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unfinished tasks are cancelled; cancel(true) may interrupt the worker thread, and a
        // cancelled task's onPostExecute is not called.
        if (loadDataAsyncTask != null && loadDataAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadDataAsyncTask.cancel(true);
        }
        if (blackAsyncTask != null && blackAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            blackAsyncTask.cancel(true);
        }
        replyBottomView.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        observerHelper.getActivityObservable().unregisterObserver(observer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back return true. For back, false is returned when clickBackBtn only
        // closed the more box; otherwise the reply bar's onKeyDown decides.
        boolean returnValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!clickBackBtn()) {
                returnValue = false;
            } else {
                returnValue = replyBottomView.onKeyDown();
            }
        }
        return returnValue;
    }

    @Override
    public boolean clickBackBtn() {
        super.clickBackBtn();
        // The more box is closed first: while it is visible, back only hides it and returns false.
        if (moreBox != null && moreBox.getVisibility() == View.VISIBLE) {
            showMoreBox(false);
            return false;
        }
        return true;
    }

    /**
     * Loads one page of up to 10 messages for the open conversation. The Integer parameter picks
     * the direction: 2 comes from the pull-down listener and 1 from the bottom listener.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<HeartMsgModel>> {

        private int reqState;

        @Override
        protected List<HeartMsgModel> doInBackground(Integer... params) {
            List<HeartMsgModel> mHeartMsgList = null;
            // Kept in a field so that onPostExecute knows which way to merge the result.
            reqState = params[0];
            long time = 0;
            // The anchor is the date of the first status-0 message from the front of the list, so
            // locally sent ones with status -1 are passed over; for example, statuses [-1, 0, 0]
            // anchor on the second entry.
            if (reqState == 2) {// 下拉刷新,back数据
                if (!heartMsgList.isEmpty()) {
                    int size = heartMsgList.size();
                    for (int i = 0; i < size; i++) {
                        if (heartMsgList.get(i).getStatus() == 0) {
                            time = heartMsgList.get(i).getCreateDate();
                            break;
                        }
                    }
                }
                // If no anchor was found, time stays 0 and the shared fallback below runs instead.
                if (time > 0) {
                    mHeartMsgList = heartMsgService.getMessageInfoList(chatUserId, currUserId, time,
                            10, 1);
                }
            } else if (reqState == 1) {// 向上加载更多,next数据
                if (!heartMsgList.isEmpty()) {
                    HeartMsgModel lastMsgModel = heartMsgList.get(heartMsgList.size() - 1);
                    // The anchor is the newest message with sender 2: the last entry if it has
                    // that sender, otherwise the nearest one scanning backward. For example,
                    // senders [2, 1, 1] anchor on index 0, while [1, 1] find none and fall back to
                    // the last entry's date.
                    if (lastMsgModel.getSender() != 2) {
                        for (int i = heartMsgList.size() - 1; i >= 0; i--) {
                            if (heartMsgList.get(i).getSender() == 2) {
                                time = heartMsgList.get(i).getCreateDate();
                                break;
                            }
                        }
                    } else {
                        time = lastMsgModel.getCreateDate();
                    }
                    if (time == 0) {
                        time = lastMsgModel.getCreateDate();
                    }
                }
                if (time > 0) {
                    mHeartMsgList = heartMsgService.getMessageInfoList(chatUserId, currUserId, time,
                            10, 2);
                    // updateMsgNum is called only when the service returned a list.
                    if (mHeartMsgList != null) {
                        observerHelper.getActivityObservable().updateMsgNum(activity,
                                3, 0, chatUserId);
                    }
                }
            }

            // Reached when the list is empty or no anchor was found. It asks with time 0 and mode
            // 1 whichever direction was requested, and a list returned here is merged by reqState
            // as usual.
            if (time == 0) {
                mHeartMsgList = heartMsgService.getMessageInfoList(chatUserId, currUserId, time,
                        10, 1);
                if (mHeartMsgList != null) {
                    observerHelper.getActivityObservable().updateMsgNum(activity,
                            3, 0, chatUserId);
                }
            }

            return mHeartMsgList;
        }

        @Override
        protected void onPostExecute(List<HeartMsgModel> result) {
            // A null result still completes the matching refresh on the list view, so the list
            // view is not left in its loading state.
            if (result == null) {
                if (reqState == 1) {
                    onMorePostExecute(null);
                } else {
                    onRefreshPostExecute(null);
                }
            }
            if (result != null) {
                switch (reqState) {
                    case 1:
                        boolean isBottom = false;
                        // Checked before appending. With 20 messages, first visible position 5 and
                        // 16 children, 5 + 16 - 1 = 20, so the view counts as at the bottom and is
                        // scrolled to the new last message.
                        if (heartMsgList.size() == chatRoomListView.getFirstVisiblePosition()
                                + chatRoomListView.getChildCount() - 1) {
                            isBottom = true;
                        }

                        heartMsgList.addAll(result);
                        onMorePostExecute(heartMsgList);

                        if (isBottom) {
                            chatRoomListView.setSelection(heartMsgList.size() - 1);
                        }
                        break;
                    case 2:
                        // New messages go in front: a temporary list takes the result and then the
                        // old entries, and heartMsgList is refilled in place so that the adapter
                        // keeps the same list.
                        List<HeartMsgModel> list = new ArrayList<HeartMsgModel>();
                        list.addAll(result);
                        list.addAll(heartMsgList);

                        heartMsgList.clear();
                        heartMsgList.addAll(list);

                        list.clear();

                        onRefreshPostExecute(heartMsgList);

                        // Selects the first of the old messages, so after 10 are prepended the
                        // view rests at position 10 instead of jumping to the top.
                        int currentPostion = 0;
                        if (result != null && !result.isEmpty()) {
                            currentPostion = result.size();
                        }
                        chatRoomListView.setSelection(currentPostion);
                        break;
                    default:
                        break;
                }
                // The result is cleared only after its items were copied into heartMsgList, so the
                // shared list keeps them.
                result.clear();
            }
        }
    }

    private void onMorePostExecute(List<HeartMsgModel> result) {
        // The bottom refresh is completed even for a null result, and the adapter is notified only
        // when the list has items.
        chatRoomListView.onBottomRefreshComplete(3);

        if (result != null && !result.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onRefreshPostExecute(List<HeartMsgModel> result) {
        chatRoomListView.onRefreshComplete();

        if (result != null && !result.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MCLogUtil.e("MsgChatRoomFragment", "requestCode=" + requestCode + " resultCode="
                + resultCode);
        // If the reply bar throws, the stack trace is printed and super.onActivityResult is
        // skipped.
        try {
            replyBottomView.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showMoreBox(boolean isShowMoreBox) {
        // Does nothing when the requested state matches the current one; the transparent overlay
        // is shown and hidden together with the box, so a touch on it closes the box.
        if (this.isShowMoreBox != isShowMoreBox) {
            this.isShowMoreBox = isShowMoreBox;
            if (isShowMoreBox) {
                moreBox.setVisibility(View.VISIBLE);
                transparentBox.setVisibility(View.VISIBLE);
            } else {
                moreBox.setVisibility(View.GONE);
                transparentBox.setVisibility(View.GONE);
            }
        }
    }
}
