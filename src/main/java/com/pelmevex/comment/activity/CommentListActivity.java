/*
 * Shows the replies to one forum topic in a pull-to-refresh list and lets the user answer through
 * a bottom reply bar or a separate reply screen. initData reads the board id, topic id and title
 * from the launching intent. initViews builds the list, ad header and adapter, and initActions
 * wires the listeners and starts the first load. PostsByDescAsyncTask shares page, totalNum and
 * replyModelList with the activity: a pull from the top resets page to 1 and replaces the list,
 * while a pull from the bottom appends the next page. A broadcast receiver, registered in onStart
 * and unregistered in onStop, updates audio playback icons in the adapter.
 */
package com.pelmevex.comment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.activity.constant.AutogenAdConstant;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.comment.activity.adapter.CommentListAdapter;
import com.brasanix.base.activity.ReplyTopicActivity;
import com.brasanix.base.activity.constant.MCConstant;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.view.MCReplyBottomView;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseFragmentActivity implements
		AutogenAdConstant, MCConstant {

	/**
	 * Request code for the reply screen; onActivityResult reloads the list only when this code
	 * comes back with RESULT_OK.
	 */
	public final static int COMMENT_REPLY_REQUESTCODE = 11;

	private Button commentsBackBtn;
	private Button commentsReplyBtn;
	private TextView commentsTitle;
	private PullToRefreshListView pullToRefreshListView;
	private List<ReplyModel> replyModelList;
	private CommentListAdapter commentListAdapter;
	private String noRepliesContent;

	/**
	 * page is the 1-based number of the next page to fetch, and totalNum is the reply count that
	 * decides whether more pages remain.
	 */
	private int pageSize = 10;
	private int page = 1;
	private int totalNum = 0;
	private long boardId;
	private long topicId;
	private String topicName;
	/**
	 * Both characters are turned into one-character strings and passed to createPublishTopicJson
	 * when a reply's content is built.
	 */
	private final char splitChar = '\u00df';
	private final char tagImg = '\u00e1';
	private PostsService postsService;
	private PermService permService;

	private MediaPlayerBroadCastReceiver mediaPlayerBroadCastReceiver = null;
	private MCReplyBottomView replyBottomView;
	/**
	 * These three values are sent unchanged with every reply from the bottom bar; nothing in this
	 * class reassigns them.
	 */
	private long toReplyId = -1;
	private boolean isQuoteTopic = false;
	private long pageFrom = 0;

	@Override
	protected void initData() {
		postsService = new PostsServiceImpl(getApplicationContext());
		permService = new PermServiceImpl(this);
		replyModelList = new ArrayList<ReplyModel>();
		Intent intent = getIntent();
		// Missing id extras default to 0, and topicName may be null, which initViews handles with
		// a fallback title.
		boardId = intent.getLongExtra("boardId", 0);
		topicId = intent.getLongExtra("topicId", 0);
		topicName = intent.getStringExtra("topicName");

		noRepliesContent = getString(mcResource
				.getStringId("mc_forum_no_replies_content"));

		adTag = ACTIVITY_TAG;
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("comment_list_activity"));
		commentsBackBtn = (Button) findViewById(mcResource
				.getViewId("comments_back_btn"));
		commentsReplyBtn = (Button) findViewById(mcResource
				.getViewId("comments_reply_btn"));
		commentsTitle = (TextView) findViewById(mcResource
				.getViewId("comments_title"));
		if (StringUtil.isEmpty(topicName)) {
			commentsTitle
					.setText(mcResource
							.getString("mc_forum_info_detail_replies_lab"));
		} else {
			commentsTitle.setText(topicName);
		}
		pullToRefreshListView = (PullToRefreshListView) findViewById(mcResource
				.getViewId("comments_listview"));

		adView = (AdView) inflater.inflate(
				mcResource.getLayoutId("ad_view"), null);
		// The ad view is added as a non-selectable header with no data, so it scrolls above the
		// replies.
		pullToRefreshListView.addHeaderView(adView, null, false);

		// The adapter is handed the same replyModelList instance that the load task later clears
		// and refills.
		commentListAdapter = new CommentListAdapter(this, replyModelList, boardId, topicId, adTag);
		pullToRefreshListView.setAdapter(commentListAdapter);

		replyBottomView = (MCReplyBottomView) findViewById(mcResource.getViewId("reply_bottom_view"));
		replyBottomView.setOuterBtnDisplay(2);
		replyBottomView.hideInnerBtns(new int[] { 6 });
	}

	@Override
	protected void initActions() {
		commentsBackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		commentsReplyBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The reply screen opens only when the login interceptor returns true and the user
				// holds the reply permission for this board; otherwise a no-permission message is
				// shown.
				if (LoginInterceptor.doInterceptor(CommentListActivity.this,
						null, null)) {
					if(!PermissionHelper.getInstance(getBaseContext()).hasPermission("reply", boardId)){
						showMessage(mcResource.getString("user_no_permission"));
					}else{
						Intent intent = new Intent(CommentListActivity.this, ReplyTopicActivity.class);
						intent.putExtra("boardId", boardId);
						intent.putExtra("topicId", topicId);
						intent.putExtra("isQuoteTopic", false);
						startActivityForResult(intent, COMMENT_REPLY_REQUESTCODE);
					}
				}
			}
		});

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				// Each top pull calls clearAsyncTask before registering a new task; the true flag
				// makes the task restart at page 1 and replace the list.
				clearAsyncTask();
				addAsyncTask(new PostsByDescAsyncTask(true).execute());
			}
		});
		pullToRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

					public void onRefresh() {
						clearAsyncTask();
						// The false flag keeps the current page counter, so the fetched page is
						// appended to the list.
						addAsyncTask(new PostsByDescAsyncTask(false).execute());
					}
				});
		// Triggers the first load as soon as the listeners are in place.
		pullToRefreshListView.onRefresh();
		
		replyBottomView.setBottomLisener(new MCReplyBottomView.BottomLisener() {
			public void onRefresh() {
				showMessage(mcResource.getString("mc_forum_reply_succ"));
				// After a successful reply from the bottom bar, the list is reloaded from the top
				// so the new reply appears.
				pullToRefreshListView.onRefresh(true);
			}
			
			public void fail(String result) {
				showMessage(MCForumErrorUtil.convertErrorCode(getBaseContext(), result));
			}
			
			public String uploadAudio(String recordPath) {
				return postsService.uploadAudio(recordPath);
			}
			
			public String sendReply(MCReplyBottomView.SimpleReplyModel replyModel) {
				String contentStr = postsService.
						createPublishTopicJson(replyModel.getContent(), splitChar + "", tagImg + "", 
								replyModel.getMentionedFriendList(), replyModel.getAudioPath(), replyModel.getAudioTime(), replyModel.getUploadPicList());
				return postsService.replyTopic(boardId, topicId,
						contentStr, "", toReplyId, isQuoteTopic,
						pageFrom, replyModel.getLongitude(), replyModel.getLatitude(), replyModel.getLocation(), replyModel.getRequireLocation(), 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a confirmed reply from the reply screen reloads the list; every other result goes
		// to the bottom view.
		if (resultCode == RESULT_OK
				&& requestCode == COMMENT_REPLY_REQUESTCODE) {
			pullToRefreshListView.onRefresh();
		} else {
			replyBottomView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is created once and registered again on each start; onStop unregisters it,
		// so it only receives broadcasts between the two calls.
		if (mediaPlayerBroadCastReceiver == null) {
			mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
		}
		IntentFilter playFilter = new IntentFilter("com_brasanix_media_service"
				+ getPackageName());

		registerReceiver(mediaPlayerBroadCastReceiver, playFilter);
	}

	public class MediaPlayerBroadCastReceiver extends BroadcastReceiver {

		private String tag;
		/**
		 * 当前播放的声音model
		 */
		private SoundModel currSoundModel = null;

		public void onReceive(Context context, Intent intent) {
			tag = intent.getStringExtra("service_tag");
			// Broadcasts are handled only when their tag equals this activity's toString, so
			// playback started from other screens leaves this list's icons alone.
			if (tag != null && tag.equals(CommentListActivity.this.toString())) {
				currSoundModel = (SoundModel) intent
						.getSerializableExtra("service_model");
				commentListAdapter.updateReceivePlayImg(currSoundModel, 1);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(mediaPlayerBroadCastReceiver!=null){
			unregisterReceiver(mediaPlayerBroadCastReceiver);
		}
	}

	private class ReplyTextAsyncTask extends AsyncTask<Void, Void, String> {

		private String text = null;

		public ReplyTextAsyncTask(String text) {
			this.text = text;
		}

		@Override
		protected void onPreExecute() {
		}

		protected String doInBackground(Void... params) {
			String jsonStr = postsService.replyTopic(boardId, topicId, text,
					null, -1, false, -1);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String jsonStr) {
			if (jsonStr == null) {
				pullToRefreshListView.onRefresh();
				Toast.makeText(getApplicationContext(),
						mcResource.getStringId("mc_forum_reply_succ"),
						Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(getApplicationContext(),
						mcResource.getStringId("mc_forum_msg_send_status"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class PostsByDescAsyncTask extends
			AsyncTask<Void, Void, List<PostsModel>> {

		private boolean isPullToRefresh;

		public PostsByDescAsyncTask(boolean isPullToRefresh) {
			this.isPullToRefresh = isPullToRefresh;
		}

		@Override
		protected void onPreExecute() {
			// Before every load the ad header is freed and asked to show again.
			if (adView != null) {
				adView.free();
				adView.showAd(8091);
			}
		}

		@Override
		protected List<PostsModel> doInBackground(Void... params) {
			// The page reset happens on the background thread just before the fetch. page only
			// advances in onPostExecute after a successful non-empty result, so a failed bottom
			// load asks for the same page again.
			if (isPullToRefresh) {
				page = 1;
			}
			List<PostsModel> postsModelList = postsService.getPostsByDesc(
					boardId, topicId, page, pageSize);
			return postsModelList;
		}

		@Override
		protected void onPostExecute(List<PostsModel> postsModelList) {

			// A null or empty result ends the refresh and gives the footer state 3, the same state
			// used once every reply is loaded.
			if (postsModelList != null) {
				if (postsModelList.isEmpty()) {
					if (isPullToRefresh) pullToRefreshListView.onRefreshComplete();
					pullToRefreshListView.onBottomRefreshComplete(3);
				} else if (!StringUtil.isEmpty(postsModelList.get(0).getErrorCode())) {
					if (isPullToRefresh) pullToRefreshListView.onRefreshComplete();
					pullToRefreshListView.onBottomRefreshComplete(0);
					Toast
							.makeText(
									getApplicationContext(),
									MCForumErrorUtil.convertErrorCode(
											getApplicationContext(), postsModelList.get(0).getErrorCode()), Toast.LENGTH_SHORT).show();
				} else {
					if (isPullToRefresh) {
						// Posts of type 1 carry the total reply count. It is read only on a top
						// refresh, so later pages keep the earlier totalNum.
						for (int i = 0; i < postsModelList.size(); i++) {
							PostsModel postsMode = postsModelList.get(i);
							if (postsMode.getPostType() == 1) {
								totalNum = postsMode.getTotalNum();
							}
						}
					}

					if (isPullToRefresh) {
						replyModelList.clear();
					}

					// Type 1 posts are skipped. Every other post's ReplyModel is stamped with the
					// total and with the page it came from before it is appended.
					for (int i = 0; i < postsModelList.size(); i++) {
						PostsModel postsMode = postsModelList.get(i);
						if (postsMode.getPostType() != 1) {
							ReplyModel replyModel = postsMode.getReply();
							replyModel.setTotalNum(totalNum);
							replyModel.setPage(page);
							replyModelList.add(replyModel);
						}
					}
					page++;
					commentListAdapter.setReplyModelList(replyModelList);
					commentListAdapter.notifyDataSetChanged();
					
					if(isPullToRefresh){
						pullToRefreshListView.onRefreshComplete();
						// With totalNum 25 and pageSize 10, the list holds 10 after page 1, so the
						// footer gets 0. After page 3 it holds 25, so it gets 3 and stops offering
						// more.
						if (replyModelList.size() >= totalNum) {
							pullToRefreshListView.onBottomRefreshComplete(3);
						} else {
							pullToRefreshListView.onBottomRefreshComplete(0);
						}
					}else{
						if (replyModelList.size() < totalNum) {
							pullToRefreshListView.onBottomRefreshComplete(0);
						}else{
							pullToRefreshListView.onBottomRefreshComplete(3);
						}
					}
				}
			} else {
				if (isPullToRefresh) pullToRefreshListView.onRefreshComplete();
				pullToRefreshListView.onBottomRefreshComplete(3);
			}

			// An empty list overrides whatever footer state was set above with the no-replies
			// text.
			if (replyModelList.size() == 0) {
				pullToRefreshListView.onBottomRefreshComplete(2, noRepliesContent);
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the key goes to the default handling only when replyBottomView.onKeyDown
		// returns true; otherwise super is skipped, so this key press does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (replyBottomView.onKeyDown()) {
				return super.onKeyDown(keyCode, event);
			}

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bottom reply view is destroyed together with the activity.
		replyBottomView.destroy();
	}

}
