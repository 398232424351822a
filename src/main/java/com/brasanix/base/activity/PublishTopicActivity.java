/*
 * Publishes a plain topic to a chosen board. initData sets draft id 1 and creates postsService.
 * publicTopic validates the board, the title, the content length and post permission, then uploads
 * audio or calls uploadAudioSucc, which starts PublishAsyncTask. On success the screen exits. On
 * an error it shows the message and saves the form as a draft. The draft hooks store only the
 * board id and name; PublishPollTopicActivity overrides most of these steps and reuses checkTitle
 * and the fields.
 */
package com.brasanix.base.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.TopicDraftModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * 发表帖子
 * 
 */
public class PublishTopicActivity extends BasePublishWithSelectBoardActivity implements MCConstant {
    /**
     * Created in initData and used by this class and the poll subclass for building JSON and
     * publishing.
     */
    protected PostsService postsService;
    /**
     * Filled by checkTitle, so checkTitle must run before a publish task is started.
     */
    protected String title;
    /**
     * Read in publicTopic and trimmed later in uploadAudioSucc, so publicTopic has to run first.
     */
    protected String content;
    private PublishAsyncTask publishAsyncTask;

    @Override
    protected void initData() {
        super.initData();
        audioTempFileName = audioTempFileName.replace("{0}", "1");
        draftId = 1L;
        postsService = new PostsServiceImpl(this);
    }

    @Override
    protected void initViews() {
        // The layout is set before super.initViews; titleLabelText and titleEdit are used right
        // after that call returns.
        setContentView(resource.getLayoutId("mc_forum_publish_topic_activity"));
        super.initViews();
        titleLabelText.setText(resource.getStringId("mc_forum_publish"));
        titleEdit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        // Touching the title focuses it and requests keyboard state 1, unless the mention-friends
        // view is showing. Returning false keeps the normal touch handling.
        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!showMentionFriendsView) {
                    titleEdit.requestFocus();
                    changeKeyboardState(1);
                }
                return false;
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure: board selected, title, then content.
     * Empty content passes only when audio is attached, and more than 7000 characters fails, e.g.
     * 7001.
     */
    @Override
    protected boolean publicTopic() {
        super.publicTopic();
        content = contentEdit.getText().toString();
        if (boardId <= 0L) {
            Toast.makeText(this, getResources().getString(resource.getStringId("mc_forum_publish_select_board")),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkTitle()) {
            return false;
        }
        if (StringUtil.isEmpty(content) && !hasAudio) {
            warnMessageById("mc_forum_publish_min_length_error");
            return false;
        } else if (!StringUtil.isEmpty(content) && content.length() > 7000) {
            warnMessageById("mc_forum_publish_max_length_error");
            return false;
        }
        canPublishTopic = true;
        if (!permService.getPermission("post", boardId)) {
            warnMessageByStr(resource.getString("mc_forum_permission_cannot_post_toipc"));
            return false;
        }
        // When locationComplete is false nothing is sent here, though true is still returned.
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
     * Upload permission is needed only when postsService finds a picture in the content. The
     * execute arguments are board id, title, content JSON and visibility id, matching indexes 0 to
     * 3 in doInBackground.
     */
    @Override
    protected void uploadAudioSucc() {
        super.uploadAudioSucc();
        String contentStr = postsService.createPublishTopicJson(content.trim(), "\u00df", "\u00e1",
                mentionedFriends, audioPath, audioDuration);
        if (postsService.isContainsPic(content.trim(), "\u00df", "\u00e1", audioPath, audioDuration)) {
            if (permService.getPermission("upload", boardId)) {
                if (publishAsyncTask != null) {
                    publishAsyncTask.cancel(true);
                }
                publishAsyncTask = new PublishAsyncTask();
                publishAsyncTask.execute(boardId + "", title, contentStr, selectVisibleId + "");
            } else {
                warnMessageByStr(resource.getString("mc_forum_permission_cannot_upload_pic"));
            }
        } else {
            if (publishAsyncTask != null) {
                publishAsyncTask.cancel(true);
            }
            publishAsyncTask = new PublishAsyncTask();
            publishAsyncTask.execute(boardId + "", title, contentStr, selectVisibleId + "");
        }
    }

    /**
     * Stores the field text in title. Text that is blank after trimming fails. The length limit is
     * checked on the untrimmed text, so 26 characters fails even if some are spaces. Each failure
     * shows its own warning.
     */
    public boolean checkTitle() {
        boolean isPass = true;
        title = titleEdit.getText().toString();
        int len = title.length();
        if (title == null || title.trim().equals("")) {
            warnMessageById("mc_forum_publish_min_title_length_error");
            isPass = false;
        } else if (len > 25) {
            warnMessageById("mc_forum_publish_max_title_length_error");
            isPass = false;
        }
        return isPass;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishAsyncTask != null) {
            publishAsyncTask.cancel(true);
        }
    }

    /**
     * Runs publishTopic off the main thread; onPreExecute blocks resubmission until onPostExecute
     * re-enables the button.
     */
    class PublishAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            try {
                showProgressDialog("mc_forum_warn_publish", this);
            } catch (Exception e) {
            }
            publishIng = true;
            publishBtn.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String errorCodeStr = null;
            if (params[0] != null && params[1] != null && params[2] != null) {
                long boardId = Long.parseLong(params[0]);
                int selectVisibleId = Integer.parseInt(params[3]);
                errorCodeStr = postsService.publishTopic(boardId, params[1], params[2], pageFromNotBoard, longitude,
                        latitude, locationStr, requireLocation, selectVisibleId);
            }
            return errorCodeStr;
        }

        @Override
        protected void onPostExecute(String result) {
            publishBtn.setEnabled(true);
            publishIng = false;
            hideProgressDialog();

            // A null result is success and exits without saving; permission number 2 selects the
            // post-after-verify message. A non-empty error code gets the generic publish-fail text
            // appended and the form is saved under draftId.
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
                String errorMsg = MCForumErrorUtil.convertErrorCode(PublishTopicActivity.this, result)
                        + "\n"
                        + getString(PublishTopicActivity.this.resource
                                .getStringId("mc_forum_warn_publish_fail"));
                warnMessageByStr(errorMsg);
                saveAsDraft(draftId, new TopicDraftModel());
            }
            if (isExit) {
                exitNoSaveEvent();
            }
        }
    }

    /**
     * Hands the new list to the adapter, refreshes it, then keeps the list in boardList.
     */
    @Override
    protected void updateBoardList(List<BoardModel> boardList) {
        boardListAdapter.setBoardList(boardList);
        boardListAdapter.notifyDataSetInvalidated();
        boardListAdapter.notifyDataSetChanged();
        this.boardList = boardList;
    }

    /**
     * Takes the board name from the text shown on selectBoardImg.
     */
    @Override
    protected TopicDraftModel saveOtherDataToDraft(TopicDraftModel topicDraftModel) {
        topicDraftModel.setBoardId(boardId);
        topicDraftModel.setBoardName(selectBoardImg.getText().toString());
        return topicDraftModel;
    }

    /**
     * boardName and boardId are always taken from the draft, but the label is only updated when
     * the name is non-empty and the id is positive.
     */
    @Override
    protected void restoreOtherViewFromDraft(TopicDraftModel draft) {
        boardName = draft.getBoardName();
        boardId = draft.getBoardId();
        if (!StringUtil.isEmpty(boardName) && boardId > 0) {
            selectBoardImg.setText(boardName);
        }
    }
}
