/*
 * Shows one web page from the module's link inside a list-style base activity, with a loading bar
 * and floating back and refresh buttons. initViews binds the views, starts the load and attaches a
 * progress listener. initActions wires the two buttons and adds a touch listener: a touch shows
 * the buttons, and a lift hides them again two seconds later through the shared handler and
 * runnable. onDestroy cancels any hide still pending.
 */
package com.pelmevex.webview.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pelmevex.activity.BaseListActivity;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.widget.MCWebView;

public class AutogenWebviewActivity extends BaseListActivity{

	private Button backBtn;
	
	private Button refreshBtn;

	private MCWebView webView;
	
	private ProgressBar proBar;
	
	private Handler handler=new Handler();
	
	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("autogen_webview_activity"));
		backBtn=(Button) findViewById(mcResource.getViewId("bottom_back_btn"));
		refreshBtn=(Button) findViewById(mcResource.getViewId("bottom_refresh_btn"));
		webView=(MCWebView) findViewById(mcResource.getViewId("web_view"));
		proBar=(ProgressBar) findViewById(mcResource.getViewId("progress_bar"));
		// With no module model or an empty link nothing is loaded, and the page stays blank.
		if(moduleModel!=null&&!StringUtil.isEmpty(moduleModel.getLink())){
			webView.loadUrl(moduleModel.getLink());
		}
		webView.setWebChromeClient(new WebChromeClient(){
			/**
			 * 重写WebChromeClient的这个方法以此来获取当前WebView的加载进度
			 */
			@Override
			public void onProgressChanged(WebView view,int progress){
				// At 100 the bar is hidden, and any lower value, such as 0 at the start of a
				// reload, shows it again.
				if(progress==100){
					proBar.setVisibility(View.GONE);
				}else{
					proBar.setVisibility(View.VISIBLE);
				}
				proBar.setProgress(progress);
			}
			
		});
	
	}

	@Override
	protected void initActions() {
		super.initActions();
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no history the tap does nothing instead of calling goBack.
				if(webView!=null&&webView.canGoBack()){
					webView.goBack();
				}
			}
		});
		
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		
		webView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking strips the pointer index, so multi-touch events still compare as plain
				// down, up or cancel.
				int action=((event.getAction())&MotionEvent.ACTION_MASK);
				if(action==MotionEvent.ACTION_DOWN){
					//按下，显示
					backBtn.setVisibility(View.VISIBLE);
					refreshBtn.setVisibility(View.VISIBLE);
					// A new touch cancels the hide scheduled by the previous lift, so the buttons
					// stay visible while the finger is down.
					handler.removeCallbacks(runnable);
				}else
					if(action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
						handler.postDelayed(runnable, 2000);
					}
				// Returning false leaves the event to the web view, so scrolling and links keep
				// working.
				return false;
			}
		});
	}
	
	private Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			backBtn.setVisibility(View.GONE);
			refreshBtn.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onClickSubNavItem(int index) {

	}

	@Override
	protected void selectListFragment(int position) {

	}

	@Override
	protected void startChannelActivity() {

	}

	@Override
	protected ViewPager getCurrentViewPager() {
		return null;
	}

	@Override
	protected void onDestroy() {
		webView.onDestory();
		// Removing the pending hide here stops it from touching the buttons after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
}
