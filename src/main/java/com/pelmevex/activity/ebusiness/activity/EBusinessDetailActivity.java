/*
 * Shows one goods item's web page in a WebView, lets the user favour, share or comment on it, and
 * returns the favour state and list position to the caller. initViews relies on isQureyDetail,
 * isFavor and webViewUrl being set by initData, so initData must run first. When the passed model
 * asks for a detail query, DetailAsyncTask fetches a GoodsDetailModel in the background, and
 * refreshView copies it into goodsModel, enables the bottom buttons and loads the page. Otherwise
 * the page loads straight away in initViews. isFavor is shared by setFavor, handleCollectResult
 * and both exit paths, which put it into the result intent with code 2.
 */
package com.pelmevex.activity.ebusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.activity.BaseDetailActivity;
import com.pelmevex.activity.ebusiness.activity.fragemnt.task.SendClickRecord;
import com.pelmevex.activity.ebusiness.constant.EBusinessIntentConstant;
import com.pelmevex.android.ebusiness.model.GoodsDetailModel;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.service.EBusinessService;
import com.pelmevex.android.service.impl.EBusinessServiceImpl;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.brasanix.android.model.MCShareModel;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.share.android.helper.MCShareHelper;

import java.net.URLEncoder;

public class EBusinessDetailActivity extends BaseDetailActivity implements EBusinessIntentConstant {

	private String TAG = "EBusinessDetailActivity";

	private Intent intent;
	private Context context;
	
	private ImageButton back;
	private ImageButton forward;
	/* top bar */
	private View topbarLeft;
	private View topbarRight;
	private TextView topTitle;
	/* common webview */
	private WebView ecWebViewBrowser;
	private ProgressBar ecWebViewProgressBar;
	private ImageButton collection;
	private ImageButton share;
	private ImageButton comment;
	private String webViewUrl;
	private GoodsModel goodsModel;
	private GoodsDetailModel goodsDetailModel;
	private EBusinessService eBusinessService;
	private int clickItemPosition;
	/**
	 * The default true is kept only when the intent carries no GoodsModel; otherwise initData
	 * overwrites it from the model, and setFavor keeps it matched to the collection icon.
	 */
	private boolean isFavor = true;
	/**
	 * Set after the first onPageFinished, so the click record is sent once per activity and not
	 * for every later page the WebView finishes.
	 */
	private boolean isOpen  = false;
	/**
	 * True when the passed model asks for a network detail lookup; the bottom buttons then stay
	 * disabled and the page load waits for refreshView.
	 */
	private boolean isQureyDetail = false;
	
	@Override
	protected void initData() {
		/* 上下文 */
		context  = getApplicationContext();
		/** 获取服务对象*/
		eBusinessService = new EBusinessServiceImpl(application);
		/* 从widget事业部列表查询回来 */
		intent = getIntent();
		// Defaults to 0 when missing; it is only passed back in the result intent.
		clickItemPosition = intent.getIntExtra("click_position", 0);
		goodsModel = (GoodsModel) intent.getSerializableExtra("goodsModel");
		isQureyDetail = goodsModel != null && goodsModel.isQureyDetail();
		/* widget对象查询 */
		if (isQureyDetail) {
			DetailAsyncTask detailAsyncTask = new DetailAsyncTask();
			detailAsyncTask.execute(goodsModel.getTopicId());
			addAsyncTask(detailAsyncTask);
		}
		/* 从列表等数据获取 */
		if (goodsModel != null) {
			// This runs right after the task is started, so the URL comes from the passed model
			// and not from the fetched details.
			webViewUrl = goodsModel.getClickUrl();
			isFavor = goodsModel.isFavor();
		}
		/* 地址为空则提示并关闭 */
		if (StringUtil.isEmpty(webViewUrl)) {
			showMessage(mcResource.getString("mc_forum_webview_url_error"));
			finish();
		}
		MCLogUtil.e("AutogenECWebViewActivity", "isFavor = " + isFavor + " clickItemPosition = "
				+ clickItemPosition);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("ebusiness_webview_goods_detail"));
		/* 返回按钮 */
		ViewStub rViewStub = (ViewStub) findViewById(mcResource.getViewId("ec_common_topbar_right"));
		ViewStub lViewStub = (ViewStub) findViewById(mcResource.getViewId("ec_common_topbar_left"));
		// inflate replaces each stub with its layout and returns the new root view, which is then
		// styled and given a click listener.
		topbarRight = rViewStub.inflate();
		topbarLeft = lViewStub.inflate();
		topbarRight.setBackgroundResource(mcResource.getDrawableId("mc_forum_top_bar_button9"));
		topbarLeft.setBackgroundResource(mcResource.getDrawableId("mc_forum_top_bar_button1"));
		/* 标题 */
		topTitle = (TextView) findViewById(mcResource.getViewId("ec_common_topbar_title"));
		topTitle.setText(mcResource.getString("mc_ec_goods_detail_title"));
		/* web view */
		ecWebViewBrowser = (WebView) findViewById(mcResource.getViewId("mc_ec_webview_browser"));
		ecWebViewBrowser.getSettings().setJavaScriptEnabled(true);
		ecWebViewBrowser.getSettings().setPluginsEnabled(true);
		ecWebViewBrowser.getSettings().setSupportZoom(true);
		ecWebViewBrowser.getSettings().setBuiltInZoomControls(true);
		ecWebViewBrowser.setWebViewClient(new MyWebViewClient());
		/* progress bar */
		ecWebViewProgressBar = (ProgressBar) findViewById(mcResource
				.getViewId("mc_ec_browser_progress_bar"));
		/* back forward */
		back = (ImageButton) findViewById(mcResource.getViewId("mc_ec_webview_back_btn"));
		forward = (ImageButton) findViewById(mcResource.getViewId("mc_ec_webview_forward_btn"));
		/* bottom bar */
		collection = (ImageButton) findViewById(mcResource.getViewId("mc_ec_goods_detail_buttom_collection"));
		share = (ImageButton) findViewById(mcResource.getViewId("mc_ec_goods_detail_buttom_share"));
		comment = (ImageButton) findViewById(mcResource.getViewId("mc_ec_goods_detail_buttom_comment"));
		/** set webview chrome */
		ecWebViewBrowser.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// WebChromeClient reports progress from 0 to 100, and the value is passed to the
				// bar unchanged.
				ecWebViewProgressBar.setProgress(newProgress);
		   }
		});
		
		/** 设置一个监听器，以便当webview试图下载文件时，能被适当的处理或下载*/
		ecWebViewBrowser.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled inside the WebView; the URL is handed to another
				// activity by downApk.
				downApk(url);
				
			}
		});
		/* 初始化参数 */
		if (!isQureyDetail) {
			setFavor(isFavor);
			ecWebViewBrowser.loadUrl(webViewUrl);
		}else {
			setBtnClickable(false);
			setFavor(false);
		}
	}
	
	/** 设置按钮的可操作性*/
	private void setBtnClickable(boolean isClick){
		comment.setClickable(isClick);
		collection.setClickable(isClick);
		share.setClickable(isClick);
	}
	
	@Override
	protected void initActions() {
		/* 后退一页 */
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ecWebViewBrowser != null && ecWebViewBrowser.canGoBack()) {
					ecWebViewBrowser.goBack();
				}
			}
		});
		/* 前进 */
		forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ecWebViewBrowser != null && ecWebViewBrowser.canGoForward()) {
					ecWebViewBrowser.goForward();
				}
			}
		});
		topbarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The replacement client has no onPageFinished override, so a page that finishes
				// while the activity closes no longer reaches MyWebViewClient and its click
				// record.
				ecWebViewBrowser.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						return false;
					}
				});
				// The result reuses the launching intent, so the caller gets back the original
				// extras plus the current favour state and position.
				intent.putExtra("result_field", isFavor);
				intent.putExtra("click_position", clickItemPosition);
				MCLogUtil.e("topbarLeft.setOnClickListener", "isFavor = " + isFavor) ;
				setResult(2, intent);
				finish();
			}
		});

		topbarRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ecWebViewBrowser.reload();
			}
		});

		/** 收藏 */
		collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickFavor();
			}
		});
		/* 分享 */
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
		/* 评论 */
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comments need the board and topic ids; in the detail-query case these are filled
				// in by refreshView, and the button is unclickable before that.
				if (goodsModel!=null) {
					CommentHelper.startCommentActivity(
							EBusinessDetailActivity.this,
							goodsModel.getBoardId(), goodsModel.getTopicId(),
							goodsModel.getTitle());
				}
			}
		});
	}

	/**
	 * js交互对象
	 */
	final class InJavaScriptLocalObj {

		public void showSource(String html) {
		}
	}

	/* 页面首次加载完成后发送点击记录 */
	final class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The record uses the item's NumIid and topic id; on the detail-query path the page
			// only loads from refreshView, after those fields have been filled in.
			if (!isOpen) {
				SendClickRecord sendRecord = new SendClickRecord(context, goodsModel.getNumIid(), goodsModel.getTopicId());
				sendRecord.execute();
				isOpen = true;
			}
		}
	}

	/** 加载商品详情模型 */
	private class DetailAsyncTask extends AsyncTask<Long, Void, GoodsDetailModel>{

		private long topicId;
		
		@Override
		protected GoodsDetailModel doInBackground(Long... params) {
			// topicId is kept in a field so onPostExecute can pass it to refreshView.
			topicId = params[0];
			// A model that has already been fetched is reused, so running the task again makes no
			// second network call.
			if (goodsDetailModel == null) {
				goodsDetailModel = eBusinessService.getGoodsDetailListByNet(topicId);
			}
			return goodsDetailModel;
		}
		
		@Override
		protected void onPostExecute(GoodsDetailModel result) {
			// A null result leaves the buttons disabled and the page unloaded.
			refreshView(topicId,result);
		}
	}
	
	private void onClickFavor() {
		// When the login check returns false, no favour request is sent.
		boolean flag = LoginInterceptor.doInterceptorByDialog(this, mcResource, null, null);
		if (flag) {
			// The same call both adds and removes a favourite; handleCollectResult decides which
			// one happened from the isFavor value when the reply arrives.
			collectionGoods(goodsModel.getTopicId());
		}
	}

	/* 分享 */
	private void share() {
		if (goodsModel != null) {
			String shareText = goodsModel.getTitle();
			String goodsImg = goodsModel.getPicPath();
			// The picture URL is reformatted to a 640x480 size before sharing, and the same URL is
			// used for the cached-file lookup below.
			goodsImg = AsyncTaskLoaderImage.formatUrl(goodsImg, "640x480");
			String goodClickUrl = goodsModel.getClickUrl();
			String linkUrl = null;
			try {
				// The click URL is percent-encoded for the link, while the raw URL goes to
				// setSkipUrl; if encoding throws, linkUrl stays null.
				linkUrl = URLEncoder.encode(goodClickUrl, "UTF-8");
				MCLogUtil.e(TAG, "linkUrl = " + linkUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MCShareModel model = new MCShareModel();
			model.setAppKey(SharedPreferencesDB.getInstance(context).getForumKey());
			model.setContent(shareText);
			model.setLinkUrl(linkUrl);
			model.setPicUrl(goodsImg);
			model.setSkipUrl(goodClickUrl);
			model.setDownloadUrl(mcResource.getString("mc_share_download_url"));
			String imagePath = AsyncTaskLoaderImage.getInstance(context).getImagePath(goodsImg);
			model.setImageFilePath(imagePath);
			model.setType(2);
			MCShareHelper.share(this, model);
		}
	}

	private void collectionGoods(long topicId) {
		collectionAsyncTask  asyncTask = new collectionAsyncTask();
		asyncTask.execute(topicId);
	}

	private class collectionAsyncTask extends AsyncTask<Long, Void, Integer>{

		@Override
		protected Integer doInBackground(Long... params) {
			// Returns the service's status code; handleCollectResult treats only 1 as success.
			return eBusinessService.collectionGoods(params[0]);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			handleCollectResult(result);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history; the activity closes only when no history is left.
		if (ecWebViewBrowser != null && ecWebViewBrowser.canGoBack()) {
			ecWebViewBrowser.goBack();
		} else {
			// The result is set before super.onBackPressed() finishes the activity, which hands
			// the result to the caller.
			intent.putExtra("result_field", isFavor);
			intent.putExtra("click_position", clickItemPosition);
			setResult(2, intent);
			super.onBackPressed();
			// The page is stopped and MyWebViewClient is replaced, as with the top-bar back
			// button, so a load that finishes during closing sends no click record.
			ecWebViewBrowser.stopLoading();
			ecWebViewBrowser.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 
		// destroy() comes last because the WebView cannot be used after it.
		ecWebViewBrowser.stopLoading();  
		ecWebViewBrowser.clearView();  
		ecWebViewBrowser.freeMemory();  
		ecWebViewBrowser.destroy(); 
	}

	/**
	 * Copies the fetched details into goodsModel so that share, comment and favour act on them;
	 * the page itself loads webViewUrl as set in initData.
	 */
	private void refreshView(long topicId, GoodsDetailModel result) {
		if (result!=null) {
			goodsModel.setNumIid(result.getNumIid());
			goodsModel.setBoardId(result.getBoardId());
			goodsModel.setClickUrl(result.getClickUrl());
			goodsModel.setTitle(result.getGoodsTitle());
			goodsModel.setFavor(result.isFavors());
			goodsModel.setPicPath(result.getGoodsThumb());
			//启用btn
			setBtnClickable(true);
			//设置收藏图片
			setFavor(goodsModel.isFavor());
			ecWebViewBrowser.loadUrl(webViewUrl);
		}
	}
	
	/* 设置是否收藏 */
	private void setFavor(boolean isFavor) {
		// Keeps the icon and the isFavor field in step; each caller passes the state it wants
		// shown.
		if (isFavor) {
			collection.setBackgroundDrawable(mcResource.getDrawable("mc_forum_tools_bar_button11"));
			this.isFavor = true;
		} else {
			collection.setBackgroundDrawable(mcResource.getDrawable("mc_forum_tools_bar_button12"));
			this.isFavor = false;
		}
	}

	/* 处理收藏结果 */
	private void handleCollectResult(Integer rs) {
		// Status 1 means the toggle worked, so isFavor flips and is also stored in goodsModel; for
		// example, isFavor true with rs 1 unfavours the item and shows the cancel message. Any
		// other status leaves isFavor unchanged, and the current isFavor picks which failure
		// message is shown.
		if (rs== 1) {
			if (isFavor) {
				isFavor = false;
				goodsModel.setFavor(isFavor);
				collection.setBackgroundDrawable(mcResource.getDrawable("mc_forum_tools_bar_button12"));
				showMessage(mcResource.getString("mc_ec_goods_detail_cancle_favor_succ"));
				
			} else {
				isFavor = true;
				goodsModel.setFavor(isFavor);
				collection.setBackgroundResource(mcResource.getDrawableId("mc_forum_tools_bar_button11"));
				showMessage(mcResource.getString("mc_ec_goods_detail_collect_succ"));
			}
		} else {
			if (isFavor) {
				showMessage(mcResource.getString("mc_ec_goods_detail_cancle_favor_fail"));
			} else {
				showMessage(mcResource.getString("mc_ec_goods_detail_collect_fail"));
			}
		}
	}
	
	
	/**
	 * Tries the stock browser activity by class name first; if starting it throws, it falls back
	 * to any activity that handles VIEW for the URL, and a second failure is ignored.
	 */
	private void downApk(String downurl) { 
		try 
		{
		Intent intent = new Intent();   
		intent.setAction("android.intent.action.VIEW"); 
		intent.setData(Uri.parse(downurl));  
		intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");      
		startActivity(intent);  
		}
		catch (Exception e) 
		{
		try 
		{
		Intent intent = new Intent();  
		intent.setAction("android.intent.action.VIEW");  
		intent.setData(Uri.parse(downurl));   
		startActivity(intent);
		}
		catch (Exception e1) 
		{
		} 
		}
	} 
	
}
