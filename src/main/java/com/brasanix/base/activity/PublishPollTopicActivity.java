/*
 * Adds poll editing on top of the plain topic publisher. pollList holds the option bars in the
 * same order as the children of pollBox. It starts with two blank rows that cannot be deleted, and
 * the add control is hidden once ten rows exist. publicTopic checks the board, the title, the
 * choice count and the option texts, then either starts the audio upload or calls uploadAudioSucc
 * directly. uploadAudioSucc builds the content and poll JSON through postsService and runs
 * PublishPollAsyncTask. Options are written to drafts as a JSON array and rebuilt from it on
 * restore.
 */
package com.brasanix.base.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.view.MCPollEditBar;
import com.brasanix.forum.android.model.TopicDraftModel;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 发表投票
 * 
 */
public class PublishPollTopicActivity extends PublishTopicActivity implements MCConstant {
    /**
     * Ordered option bars; the bar at index i is shown as number i + 1. Every add or remove here
     * is paired with the same change to pollBox, so numbering and delete-button state stay
     * correct.
     */
    private List<MCPollEditBar> pollList;
    private LinearLayout dropdownSelectBox;
    private LinearLayout pollBox;
    private LinearLayout pollLayout;
    private EditText pollCountEdt;
    private Button addBtn;
    private LinearLayout addBox;
    /**
     * Raw text of pollCountEdt; publicTopic parses it into pollType.
     */
    private String pollCount;
    private List<String> pollListString;
    /**
     * Whether the visibility dropdown and its overlay are showing; showPublicSelectBox only
     * changes the views when this flag changes.
     */
    protected boolean isShowPublicSelBox = false;
    private PublishPollAsyncTask publishPollAsyncTask;
    /**
     * Minimum number of option rows: these are created with their delete buttons hidden, and the
     * delete callback refuses to go at or below this count.
     */
    private final int INIT_POLL_NUM = 2;
    /**
     * Number entered in pollCountEdt, sent as the poll type to publishPollTopic; publicTopic
     * rejects values larger than the number of option rows, e.g. 3 with only 2 rows.
     */
    private int pollType = 1;
    /**
     * Passed unchanged to publishPollTopic; nothing in this class changes it from 0.
     */
    private int pollVisible = 0;
    
    /**
     * The list is created here, before the lifecycle init methods run, because initViews fills it.
     */
    public PublishPollTopicActivity() {
        super();
        this.pollList = new ArrayList<MCPollEditBar>();
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses "2" in the temp audio file name and draft id 2, while the plain topic screen uses
        // "1" and 1, so the two screens keep separate drafts and temp files.
        audioTempFileName = audioTempFileName.replace("{0}", "2");
        draftId = 2L;
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // Replaces the label that the parent set in its own initViews.
        titleLabelText.setText(getResources().getString(resource.getStringId("mc_forum_publish_vote")));
        contentTransparentLayout.setVisibility(View.GONE);
        showPublicSelectBox(false);
        dropdownSelectBox = (LinearLayout) findViewById(resource.getViewId("mc_forum_dropdown_select_box"));//选择可见
        pollBox = (LinearLayout) findViewById(resource.getViewId("mc_forum_poll_item"));//投票条目
        pollLayout = (LinearLayout) findViewById(resource.getViewId("mc_forum_poll_layout"));
        pollLayout.setVisibility(View.VISIBLE);
        addBtn = (Button) findViewById(resource.getViewId("mc_froum_add_btn"));
        addBox = (LinearLayout) findViewById(resource.getViewId("mc_froum_add_box"));
        pollCountEdt = (EditText) findViewById(resource.getViewId("mc_forum_poll_count_edt"));
        // Builds the two minimum rows with delete hidden; their numbers are assigned afterwards by
        // updatePollItemNum.
        for(int i = 0 ; i < INIT_POLL_NUM ; i++){
            MCPollEditBar voteItem = createPollBar(0,"");
            voteItem.hideDeleteBtn();
            pollBox.addView(voteItem.getView());
            pollList.add(voteItem);
        }
        updatePollItemNum();
    }
    

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        
        // A touch on the overlay closes whichever dropdown it covers. This is the board list when
        // pageFromNotBoard is set, and the visibility box otherwise. Returning false lets the
        // touch continue to the views underneath.
        transparentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (transparentLayout.getVisibility() == View.VISIBLE) {
                    if (pageFromNotBoard) {
                        if (isShowBoardBox) {
                            showBoardListBox(false);
                        }
                    } else {
                        if (isShowPublicSelBox) {
                            showPublicSelectBox(false);
                        }
                    }
                }
                return false;
            }
        });
        
        // The button and the surrounding box both run the same add handler.
        addBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                addPollItemEvent();
            }
            
        });
        
        addBox.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                addPollItemEvent();
            }
            
        });
    }

    /**
     * Shows or hides the overlay and the visibility dropdown together; a call with the current
     * state does nothing.
     */
    protected void showPublicSelectBox(boolean isShowPublicSelBox) {
        if (this.isShowPublicSelBox != isShowPublicSelBox) {
            this.isShowPublicSelBox = isShowPublicSelBox;
            if (isShowPublicSelBox) {
                transparentLayout.setVisibility(View.VISIBLE);
                dropdownSelectBox.setVisibility(View.VISIBLE);
            } else {
                transparentLayout.setVisibility(View.GONE);
                dropdownSelectBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one empty row. When the count reaches ten, for example going from 9 to 10, addBox is
     * hidden. Once more than two rows exist, the first two rows get their delete buttons, and then
     * all rows are renumbered.
     */
    private void addPollItemEvent() {
        if(pollList.size() <=  10){
            MCPollEditBar voteItem = createPollBar(0,"");
            pollBox.addView(voteItem.getView());
            pollList.add(voteItem);
            if(pollList.size() >= 10){
                addBox.setVisibility(View.GONE);
            }
            updateInitPollItemView();
            updatePollItemNum();
        }
    }

    /**
     * The pollNum argument is 0 here; the displayed numbers come from updatePollItemNum. The
     * delete callback removes the row only while more than INIT_POLL_NUM exist. For example,
     * deleting from 3 rows leaves 2, and updateInitPollItemView then hides both delete buttons.
     * addBox is shown again because the count is now below its limit.
     */
    private MCPollEditBar createPollBar(int pollNum, String content) {
        return new MCPollEditBar(this, pollNum, content, new MCPollEditBar.PollEditBarDelegate() {
            public void deletePollBar(View v, MCPollEditBar bar) {
                if(pollList.size() > INIT_POLL_NUM){
                    pollBox.removeView(v);
                    pollList.remove(bar);
                    updatePollItemNum();
                    updateInitPollItemView();
                    addBox.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onEditClick(View v) {
                // Passes 1 to changeKeyboardState, the same value the title field's touch handler
                // uses.
                changeKeyboardState(1);
            }
        });
    }

    /**
     * Returns the option texts in row order. It returns null at the first empty row or the first
     * row longer than 20 characters, after showing a toast. For an empty third row, "3" is
     * substituted into the message.
     */
    private List<String> getPollcontent() {
        List<String> pollContet = new ArrayList<String>();
        for (int i = 0; i < pollList.size(); i++) {
            MCPollEditBar pollBar = pollList.get(i);
            if (pollBar.getEditContent() == null || pollBar.getEditContent().equals("")) {
                Toast.makeText(
                        this,
                        MCStringBundleUtil.resolveString(MCResource.getInstance(this).getStringId("mc_forum_poll_item_not_null"),
                                (i + 1) + "", this), Toast.LENGTH_SHORT).show();
                return null;
            }
            if (pollBar.getEditContent().length() > 20) {
                Toast.makeText(this, getResources().getString(resource.getStringId("mc_forum_poll_item_len")),
                        Toast.LENGTH_SHORT).show();
                return null;
            }
            pollContet.add(pollBar.getEditContent());
        }
        return pollContet;
    }

    /**
     * Numbers are 1-based: the row at index 0 shows "1".
     */
    private void updatePollItemNum() {
        for (int i = 1; i <= pollList.size(); i++) {
            MCPollEditBar pollBar = pollList.get(i - 1);
            pollBar.getNum().setText("" + i);
        }
    }
    
    /**
     * Only the first two rows are switched, since those are the ones created without delete
     * buttons. At exactly two rows they are hidden, above two they are shown, and below two
     * nothing changes.
     */
    private void updateInitPollItemView(){
        if(!pollList.isEmpty() && pollList.size() == 2){
            pollList.get(0).hideDeleteBtn();
            pollList.get(1).hideDeleteBtn();
        }else if(!pollList.isEmpty() && pollList.size() > 2){
            pollList.get(0).showDeleteBtn();
            pollList.get(1).showDeleteBtn();
        }
    }
    
    /**
     * Replaces the parent's publicTopic instead of calling it, so it repeats the board, title and
     * content checks and adds the poll checks. The order is: board, title, numeric choice count,
     * count not above the row count, option texts, content length, then post permission.
     */
    @Override
    protected boolean publicTopic() {
        getMentionedFriend();
        content = contentEdit.getText().toString();
        pollCount = pollCountEdt.getText().toString();
        if (boardId <= 0L) {
            Toast.makeText(this, getResources().getString(resource.getStringId("mc_forum_publish_select_board")),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkTitle()) {
            return false;
        } 
        if (StringUtil.isEmpty(pollCount) || !StringUtil.isNumeric(pollCount)) {
            warnMessageById("mc_forum_select_poll_count");
            return false;
        }
        if (!StringUtil.isEmpty(pollCount)) {
            pollType = new Integer(pollCount);
        }
        if (pollType > pollList.size()) {
            warnMessageById("mc_forum_error_select_poll_count");
            return false;
        }
        // A null result means a toast has already been shown for an empty or too-long option.
        pollListString = getPollcontent();
        if (StringUtil.isEmpty(content) && !hasAudio && (pollListString == null || pollListString.isEmpty())) {
            warnMessageById("mc_forum_publish_min_length_error");
            return false;
        }
        // Content over 7000 characters is rejected; empty content is allowed here when options
        // exist.
        if (!StringUtil.isEmpty(content) && content.length() > 7000) {
            warnMessageById("mc_forum_publish_max_length_error");
            return false;
        }
        if (pollListString == null) {
            return true;
        }
        canPublishTopic = true;
        if (!permService.getPermission("post", boardId)) {
            warnMessageByStr(resource.getString("mc_forum_permission_cannot_post_toipc"));
            return false;
        }
        // Publishing only starts when locationComplete is set. With audio it uploads the file
        // first; otherwise it goes straight to uploadAudioSucc.
        if (locationComplete) {
            if (hasAudio) {
                if (uploadAudioFileAsyncTask != null) {
                    uploadAudioFileAsyncTask.cancel(true);
                }
                uploadAudioFileAsyncTask = new UploadAudioFileAsyncTask();
                uploadAudioFileAsyncTask.execute();
            } else {
                uploadAudioSucc();
            }
        }
        return true;
    }
    
    /**
     * Does not call the parent's uploadAudioSucc. Upload permission is checked only when
     * postsService reports that the content has a picture; otherwise the poll is sent directly.
     * The execute arguments are board id, title, content JSON, poll JSON and visibility id, which
     * matches the indexes 0 to 4 read in doInBackground.
     */
    @Override
    protected void uploadAudioSucc() {
        String contentStr = null;
        if(content != null || hasAudio){
            contentStr = postsService.createPublishTopicJson(content.trim(), "\u00df", "\u00e1", mentionedFriends, audioPath, audioDuration);
        }
        if (postsService.isContainsPic(content.trim(), "\u00df", "\u00e1", audioPath, audioDuration)) {
            if (permService.getPermission("upload", boardId)) {
                String pollContent = postsService.createPublishPollTopicJson(pollListString);
                // Cancels any earlier run so only the newest publish task is active.
                if (publishPollAsyncTask != null) {
                    publishPollAsyncTask.cancel(true);
                }
                publishPollAsyncTask = new PublishPollAsyncTask();
                publishPollAsyncTask.execute(boardId + "", title, contentStr,pollContent, selectVisibleId + "");
            } else {
                warnMessageByStr(resource.getString("mc_forum_permission_cannot_upload_pic"));
            }
        } else {
            String pollContent = postsService.createPublishPollTopicJson(pollListString);
            if (publishPollAsyncTask != null) {
                publishPollAsyncTask.cancel(true);
            }
            publishPollAsyncTask = new PublishPollAsyncTask();
            publishPollAsyncTask.execute(boardId + "", title, contentStr,pollContent, selectVisibleId + "");
        }
    }

    @Override
    protected TopicDraftModel saveOtherDataToDraft(TopicDraftModel topicDraftModel) {
        topicDraftModel = super.saveOtherDataToDraft(topicDraftModel);
        List<String> pollContet = new ArrayList<String>();
        for (int i = 0; i < pollList.size(); i++) {
            MCPollEditBar pollBar = pollList.get(i);
            String pollItem = pollBar.getEditContent();
            if(!StringUtil.isEmpty(pollItem)){
                pollContet.add(pollItem);
            }else{
                pollContet.add("\u00df");
            }
        }
        // Saved as a JSON array, which restore parses back with JSONArray.
        topicDraftModel.setVoteString(new JSONArray(pollContet).toString());
        return topicDraftModel;
    }

    /**
     * Rebuilds all rows from the draft's JSON, turning the marker back into empty text. It
     * renumbers the rows, sets the delete buttons of the first two, and hides addBox at ten or
     * more rows.
     */
    @Override
    protected void restoreOtherViewFromDraft(TopicDraftModel draft) {
        super.restoreOtherViewFromDraft(draft);
        pollBox.removeAllViews();
        pollList.clear();
        try {
            JSONArray voteArray = new JSONArray(draft.getVoteString());
            int count = voteArray.length();
            for (int i = 0; i < count; i++) {
                String itemText = voteArray.getString(i);
                if(itemText.equals("\u00df")){
                    itemText = "";
                }
                MCPollEditBar voteItem = createPollBar(0, itemText);
                pollBox.addView(voteItem.getView());
                pollList.add(voteItem);
            }
            updatePollItemNum();
            updateInitPollItemView();
            if(pollList.size() >= 10){
                addBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pollBox.removeAllViews();
            pollList.clear();
            for(int i = 0 ; i < INIT_POLL_NUM ; i++){
                MCPollEditBar voteItem = createPollBar(0,"");
                voteItem.hideDeleteBtn();
                pollBox.addView(voteItem.getView());
                pollList.add(voteItem);
            }
            updatePollItemNum();
        }
    }

    /**
     * Sends the poll in the background: params are board id, title, content JSON, poll JSON and
     * visibility id.
     */
    class PublishPollAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Hides the keyboard for both the title and content fields before the progress dialog
            // appears.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            try {
                showProgressDialog("mc_forum_warn_publish", this);
            } catch (Exception e) {
            }
            // publishIng and the disabled button block a second submit while this task runs;
            // onPostExecute resets both.
            publishIng = true;
            publishBtn.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String errorCodeStr = null;
            // Board, title and content must be non-null before calling the service. pollType,
            // pollVisible, POLL_DEADLINE and the location fields are read from the activity, not
            // from params.
            if (params[0] != null && params[1] != null && params[2] != null) {
                long boardId = Long.parseLong(params[0]);
                int selectVisibleId = Integer.parseInt(params[4]);
                errorCodeStr = postsService.publishPollTopic(boardId, params[1], params[2], pollType,
                        pollVisible, params[3],POLL_DEADLINE,longitude,latitude,locationStr,requireLocation,selectVisibleId);
            }
            return errorCodeStr;
        }

        @Override
        protected void onPostExecute(String result) {
            publishBtn.setEnabled(true);
            publishIng = false;
            hideProgressDialog();
            // A null result counts as success. If the user-group or board post permission number
            // is 2, the post-after-verify message is shown; otherwise the success message is
            // shown, and the screen exits without saving. A non-empty result is turned into an
            // error message and the form is saved under draftId. An empty string does neither.
            if (result == null) {
                if (permService.getPermNum("usergroup", "post", -1L) == 2
                        || permService
                                .getPermNum("boards", "post", boardId) == 2) {
                    warnMessageById("mc_forum_permission_post_after_verify");
                } else {
                    warnMessageById("mc_forum_publish_succ");
                }
                exitNoSaveEvent();
            } else if (!result.equals("")) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(PublishPollTopicActivity.this, result));
                saveAsDraft(draftId, new TopicDraftModel());
            }
            if (isExit) {
                exitNoSaveEvent();
            }
        }
    }
    
    /**
     * Cancels a publish still running so its callbacks do not touch a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishPollAsyncTask != null) {
            publishPollAsyncTask.cancel(true);
        }
    }
}
