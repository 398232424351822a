/*
 * Shows one announcement: initData reads the board and announcement ids from the launching Intent
 * and picks a title, initViews inflates the layout and fills the title bar, and initWidgetActions
 * wires the back and share buttons and starts loading. Loading runs in AnnounceDetailTask, which
 * fetches an AnnoModel through PostsService off the UI thread and, on success, fills the author,
 * title, date and a list adapter for the content blocks. The loaded model is kept in annoModel so
 * share can build its text from it. At most one task is kept, and it is cancelled on reload and on
 * destroy.
 */
package com.brasanix.base.topic.detail.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.base.activity.BaseFragmentActivity;
import com.brasanix.base.activity.helper.MCForumLaunchShareHelper;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.topic.detail.activity.fragment.adapter.AnnounceDetailAdapter;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnnounceDetailActivity extends BaseFragmentActivity {

    public final static String      TAG = "AnnounceDetailActivity";

    private Button                  backBtn, shareAnnounceBtn;

    private TextView                boardNameBtn;

    private ImageView               annoAuthorIconImg, annoAuthorRoleImg;

    private ListView                announceContentListView;

    private TextView               annoAuthorNameText, annoTitleText,
            annoStartDateText;

    /**
     * Null until a load succeeds; share checks it before reading the title or content.
     */
    private AnnoModel               annoModel;

    private AnnounceDetailAdapter   annoContentAdapter;

    private RelativeLayout          showAnnounceDetailLayout;

    private PostsService            postsService;

    private List<TopicContentModel> annoContentList;

    private String                  boardName = "";

    private ArrayList<RichImageModel> richImageModelList;
    
    private AnnounceDetailTask      announceDetailTask;
    
    /**
     * Both default to 0 when the Intent lacks the extras; boardId 0 selects the general
     * announcement title in initData.
     */
    private long                      announceId, boardId;

    @Override
    protected void initData() {
        postsService = new PostsServiceImpl(this);
        
        Intent intent = getIntent();
        if (intent != null) {
            boardName = intent.getStringExtra("boardName");
            announceId = intent.getLongExtra("announceId", 0);
            boardId = intent.getLongExtra("boardId", 0);
        }
       
        // The title set here replaces any boardName extra read above: boardId 0 gives the general
        // announcement title, and any other value gives the board announcement title.
        if (boardId == 0) {
            boardName = getString(resource.getStringId("mc_forum_announce_detail"));
        }else{
            boardName = getString(resource.getStringId("mc_forum_board_announce_detail"));
        }
        
        // Starts empty so the field is not null before a successful load replaces it with the
        // model's list.
        annoContentList = new ArrayList<TopicContentModel>();
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_announce_detail_activity"));
        backBtn = (Button) findViewById(resource.getViewId("mc_forum_back_btn"));
        shareAnnounceBtn = (Button) findViewById(resource.getViewId("mc_forum_share_announce_btn"));
        boardNameBtn = (TextView) findViewById(resource.getViewId("mc_forum_board_name_btn"));
        annoAuthorIconImg = (ImageView) findViewById(resource.getViewId("mc_forum_announce_author_img"));
        annoAuthorRoleImg = (ImageView) findViewById(resource.getViewId("mc_forum_role_img"));
        announceContentListView = (ListView) findViewById(resource.getViewId("mc_forum_anno_content_list"));
        annoAuthorNameText = (TextView) findViewById(resource.getViewId("mc_forum_announce_author_text"));
        annoTitleText = (TextView) findViewById(resource.getViewId("mc_forum_announce_title_text"));
        annoStartDateText = (TextView) findViewById(resource.getViewId("mc_forum_announce_start_date_text"));
        showAnnounceDetailLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_show_announce_detail_layout"));

        boardNameBtn.setText(boardName);
        // Disabled, so the title bar text is display-only.
        boardNameBtn.setEnabled(false);
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareAnnounceBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                share();
            }
        });
        // Loading starts only after the listeners are set, and it fills the views found in
        // initViews.
        onRefresh();
    }
    
    private void share() {
        String shareContent = "";
        // Uses the first content block's text only when the model, its content list and that text
        // all exist; otherwise the shared content stays an empty string.
        if (annoModel != null && annoModel.getTopicContentList() != null && !annoModel.getTopicContentList().isEmpty() && 
                !StringUtil.isEmpty(annoModel.getTopicContentList().get(0).getInfor())) {
            // Text is cut to its first 70 characters: a 100-character block shares characters 0 to
            // 69, while a 40-character block is shared whole.
            if (annoModel.getTopicContentList().get(0).getInfor().length() <= 70) {
                shareContent = annoModel.getTopicContentList().get(0).getInfor();                
            }else{
                shareContent = annoModel.getTopicContentList().get(0).getInfor().substring(0,70);
            }
        }
        MCShareModel shareModel = new MCShareModel();
        // Share can be tapped before a load finishes, so the title is set only when a model
        // exists.
        if(annoModel != null) {
            shareModel.setTitle(annoModel.getTitle());
        }
        shareModel.setType(3);
        shareModel.setContent(shareContent);
        shareModel.setDownloadUrl(resource.getString("mc_share_download_url"));
        HashMap<String, String> params = new HashMap<String, String>();
        // The announcement id is sent under the topicId key, along with fixed style and
        // contentType codes.
        params.put("topicId", String.valueOf(announceId));
        params.put("style", String.valueOf(1));
        params.put("contentType", String.valueOf(6));
        shareModel.setParams(params);
        
        MCForumLaunchShareHelper.share(this, shareModel);
    }

    private void onRefresh() {
        // A running task is cancelled first so only the latest request can reach onPostExecute;
        // AsyncTask does not call onPostExecute for a cancelled task.
        if (announceDetailTask != null) {
            announceDetailTask.cancel(true);            
        }
        announceDetailTask = new AnnounceDetailTask();
        // Arguments go in the order doInBackground reads them: boardId at index 0 and announceId
        // at index 1.
        announceDetailTask.execute(boardId, announceId);
    }

    private class AnnounceDetailTask extends AsyncTask<Long, Void, AnnoModel> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected AnnoModel doInBackground(Long... params) {

            long boardId = params[0];
            long announceId = params[1];
            // Runs off the UI thread; onPostExecute handles a null result, a result carrying an
            // error code, and a full model separately.
            return postsService.getAnnoDetail(boardId, announceId);
        }

        @Override
        protected void onPostExecute(AnnoModel result) {
            if(result != null){
                // A non-empty error code is shown as a converted message and leaves the previous
                // annoModel and views as they were.
                if(!StringUtil.isEmpty(result.getErrorCode())){
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                            AnnounceDetailActivity.this, result.getErrorCode()));
                }else{
                    annoModel = result;                   
                    annoAuthorNameText.setText(annoModel.getAuthor());                    
                    annoTitleText.setText(annoModel.getTitle());
                    
                    // In this branch the author icon is set to the default head drawable and the
                    // role badge is hidden, whatever the model holds.
                    annoAuthorIconImg.setBackgroundResource(resource.getDrawableId("mc_forum_head"));
                    annoAuthorRoleImg.setVisibility(View.GONE);
                    
                    // A start date of 0 or less leaves the date text unset.
                    if (annoModel.getAnnoStartDate() > 0) {
                        annoStartDateText.setText(DateUtil.getFormatTime(annoModel.getAnnoStartDate()));
                    }

                    annoContentList = annoModel.getTopicContentList();

                    // A new adapter is built on each successful load around the model's content
                    // list, sharing the activity's handler and image loader.
                    annoContentAdapter = new AnnounceDetailAdapter(
                            AnnounceDetailActivity.this, annoContentList, mHandler,
                            richImageModelList, asyncTaskLoaderImage);
                    announceContentListView.setAdapter(annoContentAdapter);
                    // The detail layout is made visible here, after its views are filled.
                    showAnnounceDetailLayout.setVisibility(View.VISIBLE);
                }
            }else{
                // A null result shows the no-data message and changes no views.
                warnMessageByStr(resource.getString("mc_forum_no_data"));
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late result from updating the views of a destroyed activity.
        if (announceDetailTask != null) {
            announceDetailTask.cancel(true);           
        }
    }
}
