/*
 * Lets a user compose an announcement, pick a board and choose an end date on three scroll wheels
 * for year, month and day, then publish it. initData reads the board id from the intent and the
 * user's role number, initViews builds the wheels, and initWidgetActions wires the board selector
 * and the back, end-time and remove buttons. The wheel listeners write the chosen date into
 * endTimeText, and publicTopic later parses that text back. publicTopic validates board, title,
 * content and end date, checks permissions, then hands seven string parameters to a
 * PublishAsyncTask. A null task result counts as success and exits the screen, while a non-empty
 * result is shown as an error and a draft is saved.
 */
package com.brasanix.base.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.wheel.OnWheelChangedListener;
import com.brasanix.base.activity.widget.wheel.OnWheelScrollListener;
import com.brasanix.base.activity.widget.wheel.WheelListAdapter;
import com.brasanix.base.activity.widget.wheel.WheelView;
import com.brasanix.forum.android.constant.MentionFriendConstant;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.TopicDraftModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishAnnounceActivity extends BasePublishWithSelectBoardActivity implements
        MCConstant, MentionFriendConstant{

    private LinearLayout wheelBox;
    private TextView endTimeText;
    private Button endTimeBtn;
    private Button removeBtn;
    private Button backBtn;
    protected RelativeLayout transparentLayout;
    
    /**
     * True while a wheel is being dragged, so that changedListener skips its updates until
     * onScrollingFinished refreshes the text once.
     */
    private boolean wheelScrolled = false;
    private boolean isShowWheel = false;
    private boolean isSelect = false;
    /**
     * Sent as the second publish parameter. Nothing in this class changes it from 0.
     */
    private int isReply =0;
    protected String title;
    protected String content;

    private UserService userService;
    private PublishAsyncTask publishAsyncTask;
    /**
     * Overwritten in initData from userService. The touch handler and updateBoardList only branch
     * on values of at least 8 or exactly 4, so any other role gets neither branch.
     */
    private int currentRoleNum = 2;

    @Override
    protected void initData() {
        super.initData();
        boardList = new ArrayList<BoardModel>();
        userService = new UserServiceImpl(this);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 when the extra is missing. A negative boardId later makes publicTopic refuse to
            // publish until a board is chosen.
            boardId = intent.getLongExtra("boardId", -1);
        }
        currentRoleNum = userService.getRoleNum();
        // Fixed draft id for this screen. onPostExecute saves the failure draft under it.
        draftId = 4L;
    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below, because they look up views
        // inside it.
        setContentView(resource.getLayoutId("mc_forum_publish_announce_activity"));
        super.initViews();
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        takeVoice.setVisibility(View.GONE);
        setVisible.setVisibility(View.GONE);
        wheelBox = (LinearLayout) findViewById(resource.getViewId("mc_forum_wheel_box"));
        transparentLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_transparent_box"));
        endTimeBtn = (Button) findViewById(resource.getViewId("mc_forum_end_time_btn"));
        removeBtn = (Button) findViewById(resource.getViewId("mc_forum_remove_btn"));
        endTimeText = (TextView) findViewById(resource.getViewId("mc_forum_anno_time_end_text"));
        // A board passed in through the intent is fixed, so the selector is disabled.
        if(boardId >= 0) {
            selectBoardImg.setEnabled(false);
        }
        initWheel(resource.getViewId("mc_forum_wheel1"));
        initWheel(resource.getViewId("mc_forum_wheel2"));
        initWheel(resource.getViewId("mc_forum_wheel3"));
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();

        boardListview.setAdapter(boardListAdapter);
        selectBoardImg.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Role 8 and above open or close the board list when the finger lifts. Role 4 gets
                // an empty list, and the box toggles only when the list is empty. Every other role
                // is ignored, and the touch is always consumed.
                if (currentRoleNum >= 8) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showBoardListBoxEvent();
                    }
                    return true;
                } else if (currentRoleNum == 4) {
                    // Once the list holds entries, a role-4 touch does nothing beyond being
                    // consumed.
                    if (boardList == null || boardList.isEmpty()) {
                        boardList = new ArrayList<BoardModel>();
                        // For role 4, updateBoardList shows boardName on the selector and disables
                        // it instead of adding entries.
                        updateBoardList(boardList);
                        
                        if(!isShowBoardBox) {
                            showBoardListBox(true);
                        } else { 
                            showBoardListBox(false);
                        }
                    }
                }
                return true;
            }
        });
        
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();   
            }
        });


        endTimeBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                hideSoftKeyboard();
                // Toggles the wheel box. If the box is INVISIBLE rather than VISIBLE or GONE,
                // neither branch runs.
                if (wheelBox.getVisibility() == View.VISIBLE) {
                    iSShowWheel(true);  
                    isShowWheel = false;
                }else if (wheelBox.getVisibility() == View.GONE) {
                    iSShowWheel(false);  
                    isShowWheel = true;
                }
            }

        });
        
        removeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iSShowWheel(true);  
                isShowWheel = false;
            }
            
        });

    }
    
    
    /**
     * The flag is inverted: false shows the wheel box and remove button and hides the transparent
     * overlay, and true does the reverse.
     */
    private void iSShowWheel(boolean isShowWheel) {
        if(!isShowWheel) {
            wheelBox.setVisibility(View.VISIBLE);
            removeBtn.setVisibility(View.VISIBLE);
            transparentLayout.setVisibility(View.GONE);
        }else {
            wheelBox.setVisibility(View.GONE);
            removeBtn.setVisibility(View.GONE);
            transparentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSoftKeyboard() {
        super.showSoftKeyboard();
        // Hides the date wheels whenever the keyboard opens, so the two never cover the form
        // together.
        iSShowWheel(true);  
        isShowWheel = false;
    }

    /**
     * Rejects a title that is blank after trimming, or whose untrimmed length is over 25. For
     * example, 26 characters including a trailing space fail.
     */
    public boolean checkTitle() {
        title = titleEdit.getText().toString();
        int len = title.length();
        boolean canPublish = true;
        if (title == null || title.trim().equals("")) {
            warnMessageById("mc_forum_anno_title_error");
            canPublish = false;
            
        } else if (len > 25) {
            warnMessageById("mc_forum_publish_max_title_length_error");
            canPublish = false;
            
        }
        return canPublish;
    }


    @Override
    protected boolean publicTopic() {
        super.publicTopic();
        content = contentEdit.getText().toString();
        boolean canPublish = true;
        // Today's date as yyyy-MM-dd. dateIsRight reads fixed character positions of this format.
        String begintime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String endtime ="";
        try {
            // Converts the wheel text, read with the pattern yyyy年MM月dd日, into yyyy-MM-dd. If
            // parsing fails, endtime stays empty and the end-time check below reports it.
            // SimpleDateFormat is lenient by default, so day 31 of a 30-day month rolls into the
            // next month.
            endtime = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy年MM月dd日").parse(endTimeText.getText().toString().trim()));
        } catch (ParseException e1) {
        }
        // Checks run in this order, and only the first failure shows its message: board, title,
        // empty content, content over 7000 characters, missing end date, then end date not after
        // today.
        if (boardId < 0) {
            canPublish = false;
            Toast.makeText(this, this.getResources().getString(resource.getStringId("mc_forum_publish_select_board")), Toast.LENGTH_SHORT).show();
        } else if(!checkTitle()) {
            canPublish = false;
        }else if(StringUtil.isEmpty(content)) {
            warnMessageById("mc_forum_publish_min_length_error");
            canPublish = false;
        }else if (content.length() > 7000) {
            warnMessageById("mc_forum_publish_max_length_error");
            canPublish = false;
        }else if(StringUtil.isEmpty(endtime)) {
            warnMessageById("mc_forum_anno_end_time");
            canPublish = false;
        }else if(!dateIsRight(begintime, endtime)){
            warnMessageById("mc_forum_anno_end_time_error");
            canPublish = false;
        }else {
            // Set before the permission check, so it is true even when posting is then refused.
            canPublishTopic = true;
            if(permService.getPermission("post", boardId)){
                // When locationComplete is false, no task starts but canPublish is still returned
                // as true.
                if (locationComplete) {
                    PostsService postsService = new PostsServiceImpl(PublishAnnounceActivity.this);
                    // The same two marker strings are passed to createPublishTopicJson and
                    // isContainsPic, so both calls scan the content the same way.
                    String contentStr = postsService.createPublishTopicJson(content.trim(),
                            "\u00df", "\u00e1", mentionedFriends, null, 0);
                    // Content that isContainsPic reports as holding pictures or audio also needs
                    // the upload permission for this board.
                    if (postsService.isContainsPic(content.trim(), "\u00df", "\u00e1", audioPath, audioDuration)) {
                        if (permService.getPermission("upload", boardId)) {
                            // Cancels a previous task still in flight, so only the latest
                            // submission runs.
                            if (publishAsyncTask != null) {
                                publishAsyncTask.cancel(true);
                            }
                            publishAsyncTask = new PublishAsyncTask();
                            // The order must match the indices read in doInBackground: board,
                            // isReply, title, content, begin, end, visible id.
                            publishAsyncTask.execute(Long.toString(boardId), Integer.toString(isReply),title, contentStr, begintime, endtime, ""+selectVisibleId);
                        } else {
                            String warnMsg = resource.getString("mc_forum_permission_cannot_upload_pic");
                            warnMessageByStr(warnMsg);
                            canPublish = false;
                        }
                    } else {
                        if (publishAsyncTask != null) {
                            publishAsyncTask.cancel(true);
                        }
                        publishAsyncTask = new PublishAsyncTask();
                        publishAsyncTask.execute(Long.toString(boardId), Integer.toString(isReply),title, contentStr, begintime,endtime, ""+selectVisibleId);
                    }
                }
            }else { 
                String warnMsg = resource.getString("mc_forum_permission_cannot_post_toipc");
                warnMessageByStr(warnMsg);
                canPublish = false;
            }
        }
        return canPublish;
    }


    /**
     * All three wheels share the same listeners and become cyclic. The month and day wheels start
     * at today, but the year wheel's current item is not set here.
     */
    private void initWheel(int id) {
        WheelView wheel = getWheel(id);

        if (id == resource.getViewId("mc_forum_wheel1")) {
            List<String> list = new ArrayList<String>();
            int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
            // Inclusive bounds give 21 entries, from the current year through twenty years ahead.
            for (int i = currentYear; i <= (currentYear + 20); i++) {
                list.add(i + getResources().getString(resource.getStringId("mc_forum_anno_time_year")));
            }
            wheel.setAdapter(new WheelListAdapter(list));
        } else if (id == resource.getViewId("mc_forum_wheel2")) {
            List<String> list = new ArrayList<String>();
            for (int i = 1; i <= 12; i++) {
                list.add(i + getResources().getString(resource.getStringId("mc_forum_anno_time_month")));
            }
            wheel.setAdapter(new WheelListAdapter(list));

            int currentMonth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
            // MM runs 1 to 12 while wheel indices start at 0, so month 5 selects index 4. The
            // listeners are added afterwards, so this call does not trigger updateStatus.
            wheel.setCurrentItem(currentMonth - 1);
        } else if (id == resource.getViewId("mc_forum_wheel3")) {
            List<String> list = new ArrayList<String>();
            // Always 31 days whatever month is chosen. Lenient parsing in publicTopic absorbs
            // impossible days.
            for (int i = 1; i <= 31; i++) {
                list.add(i + getResources().getString(resource.getStringId("mc_forum_anno_time_day")));
            }
            wheel.setAdapter(new WheelListAdapter(list));

            int currentDay = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
            wheel.setCurrentItem(currentDay - 1);
        }
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setCyclic(true);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * 得到某个id的滚轮
     */
    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    /**
     * 文本设置
     */
    private void updateStatus() {
        // The text written here is what publicTopic parses as the end date.
        endTimeText.setText(getAllCode());
    }

    /**
     * 拿到所有滚轮的日期
     */
    private String getAllCode() {
        // Concatenates the selected year, month and day labels with no zero padding. For example,
        // month 5 yields its label as 5 plus the month suffix, which the MM pattern still parses.
        String str1 = getWheel(resource.getViewId("mc_forum_wheel1")).getAdapter()
                .getItem(getWheel(resource.getViewId("mc_forum_wheel1")).getCurrentItem())
                + "";
        String str2 = getWheel(resource.getViewId("mc_forum_wheel2")).getAdapter()
                .getItem(getWheel(resource.getViewId("mc_forum_wheel2")).getCurrentItem())
                + "";
        String str3 = getWheel(resource.getViewId("mc_forum_wheel3")).getAdapter()
                .getItem(getWheel(resource.getViewId("mc_forum_wheel3")).getCurrentItem())
                + "";
        return str1 + str2 + str3;
    }

    /**
     * 滚轮滚动监听
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }
        // Refreshes the text once, when dragging ends.
        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            updateStatus();
        }
    };

    /**
     * 滚轮数值改变瞬间的监听
     */
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Changes made during a drag are skipped, and changes made without a scroll update at
            // once.
            if (!wheelScrolled) {
                updateStatus();
            }
        }
    };
    
    @Override
    protected void updateBoardList(List<BoardModel> boardList) {
        // Role 8 and above get an extra board with id 0 at the head of the list. onPostExecute
        // treats board 0 as a global announcement.
        if (currentRoleNum >= 8) {
            BoardModel boardModel = new BoardModel();
            boardModel.setBoardId(0);
            boardModel.setBoardName(getString(resource.getStringId("mc_forum_announce_detail")));
            boardList.add(0, boardModel);
        } else if (currentRoleNum == 4) {
            selectBoardImg.setText(boardName);
            selectBoardImg.setEnabled(false);
        }
        boardListAdapter.setBoardList(boardList);
        // Both notifications are sent so the list view rebuilds and refreshes.
        boardListAdapter.notifyDataSetInvalidated();
        boardListAdapter.notifyDataSetChanged();
        // Keeps the field pointing at the list that was just shown, which the role-4 touch handler
        // checks for emptiness.
        this.boardList = boardList;
    }
    
    @Override
    protected TopicDraftModel saveOtherDataToDraft(TopicDraftModel draft) {
        // Stores the board id together with the selector's current text, so
        // restoreOtherViewFromDraft can show the same board again.
        draft.setBoardId(boardId);
        draft.setBoardName(selectBoardImg.getText().toString());
        return draft;
    }
    
    @Override
    protected void restoreOtherViewFromDraft(TopicDraftModel draft) {
        boardName = draft.getBoardName();
        // The restored id replaces any id from the intent. The selector text changes only when the
        // saved name is non-empty.
        boardId = draft.getBoardId();
        if (!StringUtil.isEmpty(boardName)) {
            selectBoardImg.setText(boardName);
        }
    }

    /**
     * Compares year, then month, then day from fixed substrings of yyyy-MM-dd, and needs the end
     * strictly after the beginning. For example, with the same year and month, days 10 and 11
     * pass, while equal days fail.
     */
    private boolean dateIsRight(String begintime, String endtime) {
        boolean dateIsRight = false;
        int beginyear = Integer.parseInt(begintime.substring(0, 4));
        int endyear = Integer.parseInt(endtime.substring(0, 4));
        if (endyear > beginyear) {
            dateIsRight = true;
        }else if (endyear == beginyear) {
            int beginmonth = Integer.parseInt(begintime.substring(5, 7));
            int endmonth = Integer.parseInt(endtime.substring(5, 7));
            if (endmonth > beginmonth) {
                dateIsRight = true;
            }else if (endmonth == beginmonth) {
                int beginday = Integer.parseInt(begintime.substring(8, 10));
                int endday = Integer.parseInt(endtime.substring(8, 10));
                if (beginday < endday) { 
                    dateIsRight = true;
                }
            }
        }
           
        return dateIsRight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the running publish so its callbacks don't run against a destroyed screen.
        if (publishAsyncTask != null) {
            publishAsyncTask.cancel(true);
        }
    }

    class PublishAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Hides the keyboard from both edit fields before the progress dialog appears.
            InputMethodManager immTitleEdit = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            immTitleEdit.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            InputMethodManager immContentEdit = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            immContentEdit.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            // Any exception from showing the dialog is ignored, so publishing still proceeds.
            try{
                showProgressDialog("mc_forum_warn_publish", this);
            }catch(Exception e){
                
            }
            // publishIng and the disabled button block a second submission until onPostExecute
            // re-enables them.
            publishIng = true;
            publishBtn.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            PostsService postsService = new PostsServiceImpl(PublishAnnounceActivity.this);

            // Parameters arrive as strings in the order set in publicTopic. The board id is parsed
            // back as an int.
            int boardId = Integer.parseInt(params[0]);
            int isReply = Integer.parseInt(params[1]);
            String title = params[2];
            String content = params[3];
            String begintime = params[4];
            String endtime = params[5];
            int visibleId = Integer.parseInt(params[6]);
            return postsService.publishAnnounce(boardId, isReply, title, content, begintime, endtime,visibleId);
        }

        @Override
        protected void onPostExecute(String result) {
            publishBtn.setEnabled(true);
            publishIng = false;
            hideProgressDialog();
            // A non-empty string is an error code converted to text, an empty string produces no
            // message, and null means the post went through.
            if (result != null) {
                if (!result.equals("")) {
                    String errorDesc = MCForumErrorUtil.convertErrorCode(PublishAnnounceActivity.this, result);
                    String errMessage = errorDesc + "\n" + getString(resource.getStringId("mc_forum_warn_publish_fail"));
                    warnMessageByStr(errMessage);
                    saveAsDraft(draftId, new TopicDraftModel());
                }

            } else {
                // A post permission number of 2, for the user group or for this board, gets the
                // post-after-verify message instead of the success message.
                if (permService.getPermNum("usergroup", "post", -1L) == 2
                        || permService.getPermNum("boards", "post", boardId) == 2) {
                    warnMessageById("mc_forum_permission_post_after_verify");
                } else {
                    // Board 0 is the head entry that updateBoardList adds for roles 8 and above.
                    if(boardId == 0){
                        warnMessageById("mc_forum_publish_apply_global_announce_succ");
                    } else {
                        warnMessageById("mc_forum_publish_succ");
                    }
                }
                exitNoSaveEvent();
            }

            // isExit leads to exit even after an error. On success, exitNoSaveEvent has already
            // been called once above.
            if (isExit) {
                exitNoSaveEvent();
            }
        }
    }
}
