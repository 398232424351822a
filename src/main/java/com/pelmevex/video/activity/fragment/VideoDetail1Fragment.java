/*
 * Detail screen for one video, with playback in several qualities, favoriting, sharing, comments
 * and opening the source page. initData takes the video passed in the arguments and looks up a
 * cached copy. initWidgetActions wires the buttons and posts a background load that fetches the
 * full detail, caches it and fills in the counters and quality buttons. On a play request,
 * playVideo packs the URLs into a PlayVideoModel, and selectPlayWay uses a stored player flag and
 * the plugin's version to launch the plugin activity, an external player or browser, or a download
 * dialog. A PlayAsyncTask then reports the play. currentVideoModel is shared by the background
 * task and every click handler, which skip their work while it is null.
 */
package com.pelmevex.video.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.activity.helper.AutogenFavorHelper;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.VideoServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.pelmevex.video.support.PlayVideoModel;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.AppUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

public class VideoDetail1Fragment extends BaseDetailFragment {
    
    /**
     * videoModel is the lightweight argument that supplies the board id, video id and screenshot.
     * currentVideoModel is the full detail and stays null until the cache or the service provides
     * it.
     */
    private VideoModel videoModel, currentVideoModel;
    private ImageView  playImg;
    private Button     commonBtn, highBtn, superBtn, favorBtn, shareBtn, openInBrowserBtn, commentBtn;
    private TextView   playNumText, favorText, shareText, commentText, descText, openInBrowserText;
    private VideoService videoService;
    /**
     * Preference store that supplies the video player flag, the server-side player version and the
     * player APK download URL.
     */
    private SharedPreferencesDB sharedPreferencesDB=null;
    /**
     * Holds the PackageInfo from the most recent getLocalVideoPlayerVersion lookup.
     */
    private PackageInfo info;
    
    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            videoModel = (VideoModel) bundle.getSerializable("videoModel");
        }
        // The cached detail is read right away so the buttons can work before the background load
        // finishes. It may still be null here.
        currentVideoModel = application.getAutogenDataCache().getVideoModel(videoModel.getBoardId(), videoModel.getVideoId());
        videoService = new VideoServiceImpl(activity);
        sharedPreferencesDB=SharedPreferencesDB.getInstance(activity);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mcResource.getLayoutId("video_detail1_fragment"), container, false);
        playImg = (ImageView) view.findViewById(mcResource.getViewId("video_detail_play_img"));
        // 设置视频显示比例
        int displayWidth = MCPhoneUtil.getDisplayWidth(activity);
        // Keeps the play image at the same 200:320 aspect as the design size. Density cancels out,
        // so the ratio is 0.625, and a 1080 px wide screen gets a 675 px tall image.
        int backgroundHeight = MCPhoneUtil.getRawSize(activity, TypedValue.COMPLEX_UNIT_DIP, 200f);
        int backgroundWidth = MCPhoneUtil.getRawSize(activity, TypedValue.COMPLEX_UNIT_DIP, 320f);
        float backgroundRatio = Float.valueOf(backgroundHeight) / Float.valueOf(backgroundWidth);
        int displayHeight = (int) (displayWidth * backgroundRatio);
        RelativeLayout.LayoutParams backgroundLp = (RelativeLayout.LayoutParams) playImg.getLayoutParams();
        backgroundLp.height = displayHeight;
        backgroundLp.width = displayWidth;
        playImg.setLayoutParams(backgroundLp);
        commonBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_common_btn"));
        highBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_high_btn"));
        superBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_super_btn"));
        openInBrowserBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_play_source_btn"));
        openInBrowserText = (TextView) view.findViewById(mcResource.getViewId("video_detail_play_source_text"));
        commentBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_comment_btn"));
        favorBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_favor_btn"));
        shareBtn = (Button) view.findViewById(mcResource.getViewId("video_detail_share_btn"));
        adView = (AdView) view.findViewById(mcResource.getViewId("ad_view"));

        playNumText = (TextView) view.findViewById(mcResource.getViewId("video_detail_play_num_text"));
        favorText = (TextView) view.findViewById(mcResource.getViewId("video_detail_favor_text"));
        shareText = (TextView) view.findViewById(mcResource.getViewId("video_detail_share_text"));
        commentText = (TextView) view.findViewById(mcResource.getViewId("video_detail_comment_text"));
        descText = (TextView) view.findViewById(mcResource.getViewId("video_detail_desc_text"));
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // The first load is posted 100 ms later through mHandler rather than run inline, so it
        // starts after the listeners below are set up.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                loadContentData();
            }
        }, 100);
        // 点击播放按钮
        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测当前是否有可播放的源
                if (currentVideoModel != null) {
                    // This tap only checks the standard-quality URL. When it is empty, a prompt
                    // with the video name plus a fixed message is shown, even if HD URLs exist.
                    // Otherwise it plays type 0.
                    if (StringUtil.isEmpty(currentVideoModel.getM3u8Url())) {
                        String content = currentVideoModel.getVideoName();
                        if (!StringUtil.isEmpty(content)) {
                            content += " ";
                        }
                        content += mcResource.getString("mc_forum_video_palyer_play_prompt_content_two");
                        showMessage(content);
                    } else {
                        playVideo(0);
                    }
                }
            }
        });
        //标清
        commonBtn.setVisibility(View.INVISIBLE);
        commonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(0);
            }
        });
        //高清
        highBtn.setVisibility(View.INVISIBLE);
        highBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(1);
            }
        });
        //超清
        superBtn.setVisibility(View.INVISIBLE);
        superBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(2);
            }
        });
        // 点击原网页播放
        openInBrowserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoModel != null) {
                    openVideoInBrowser(currentVideoModel.getPageUrl());
                }
            }
        });
        // 点击原网页播放
        openInBrowserText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoModel != null) {
                    openVideoInBrowser(currentVideoModel.getPageUrl());
                }
            }
        });
        // 点击评论
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoModel != null) {
                    CommentHelper.startCommentActivity(activity, currentVideoModel.getBoardId(), currentVideoModel.getVideoId(), currentVideoModel.getVideoName());
                }
            }
        });
        // 点击收藏
        favorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting requires the detail to be loaded and LoginInterceptor.doInterceptor
                // to return true. The current isFavor == 1 tells the helper whether this tap
                // removes or adds the favorite.
                if (currentVideoModel != null && LoginInterceptor.doInterceptor(activity, null, null)) {
                    AutogenFavorHelper.getInstance().handleFavorPost(activity,
                            currentVideoModel.getIsFavor() == 1,
                            currentVideoModel.getBoardId(),
                            currentVideoModel.getVideoId(),
                            favorBtn, new AutogenFavorHelper.FavorListener() {
                                @Override
                                public void onFavorPostExecute(String errorCode) {
                                    if (errorCode != null) {
                                        showMessage(MCForumErrorUtil.convertErrorCode(activity, errorCode));
                                    } else {
                                        // This switches on the state before the toggle. With 0 the
                                        // video was just added, so the count goes up and the flag
                                        // becomes 1. With 1 it was removed, and the count drops
                                        // but never below zero: a count of 0 stays 0.
                                        switch (currentVideoModel.getIsFavor()) {
                                            case 0:
                                                showMessage(mcResource.getString("mc_forum_add_favorit_succ"));
                                                currentVideoModel.setFavorsNum(currentVideoModel.getFavorsNum() + 1);
                                                currentVideoModel.setIsFavor(1);
                                                favorBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_detail2_video_icon6_h"));
                                                break;
                                            case 1:
                                                showMessage(mcResource.getString("mc_forum_cancel_favorit_succ"));
                                                currentVideoModel.setFavorsNum(currentVideoModel.getFavorsNum() - 1 < 0 ? 0 : currentVideoModel.getFavorsNum() - 1);
                                                currentVideoModel.setIsFavor(0);
                                                favorBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_detail2_video_icon6_n"));
                                                break;
                                            default:
                                                break;
                                        }
                                        favorText.setText(currentVideoModel.getFavorsNum() + "");
                                    }

                                }
                            });
                }
            }
        });
        // 点击分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoModel != null) {
                    String content = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_video_share_text"),
                            currentVideoModel.getVideoName(), getActivity());
                    // The share image comes from the passed-in videoModel, while the name, ids and
                    // page URL come from the loaded detail.
                    String imgUrl = videoModel.getScreenShot();

                    AutogenShareHelper.getInstance().shareContent(activity,
                            currentVideoModel.getBoardId(),
                            currentVideoModel.getVideoId(),
                            null,
                            content,
                            null,
                            imgUrl,
                            currentVideoModel.getPageUrl(),
                            currentVideoModel.getPageUrl(),
                            6, null);
                }
            }
        });
        adView.setVisibility(View.VISIBLE);
        adView.showAd(8061);
    }
    /**
     * Only a null error code counts as success. The displayed play count is then bumped locally,
     * for example 41 to 42, without reloading from the server.
     */
    private void onPlayPostExecute(String errorCode) {
        if (errorCode == null) {
            int playNum = currentVideoModel.getPlayNum() + 1;
            playNumText.setText(playNum + "");
            currentVideoModel.setPlayNum(playNum);
        }
    }
    // 打开外置播放器
    private void openExternalWebView(String videoUrl) {
        // 如果打开视频失败，就调用浏览器打开页面
        try {
            openLocalVideoPlayer(videoUrl);
        } catch (Exception e) {
            openVideoInBrowser(videoUrl);
        }
    }
    private void openLocalVideoPlayer(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }
    // 通过浏览器播放视频
    private void openVideoInBrowser(String url) {
        // Plain ACTION_VIEW on the URL with no type, so the system picks a handler such as a
        // browser. There is no fallback here.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
    // 后台线程加载视频数据
    private void loadContentData() {
        // The task is registered with the base class through addAsyncTask before it is started.
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute();
    }
    private class LoadDataAsyncTask extends AsyncTask<Void, Void, VideoModel> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected VideoModel doInBackground(Void... params) {
            // This runs on a background thread and writes currentVideoModel, which the UI click
            // handlers also read. The cache is preferred, and the service is called only when the
            // cache has no entry.
            currentVideoModel = application.getAutogenDataCache().getVideoModel(videoModel.getBoardId(), videoModel.getVideoId());
            if (currentVideoModel == null) {
                currentVideoModel = videoService.getVideoDetail(videoModel.getBoardId(), videoModel.getVideoId());
            }
            return currentVideoModel;
        }
        @Override
        protected void onPostExecute(VideoModel result) {
            onRefreshDataPostExecute(result);
        }
    }
    // 呈现加载到的视频数据
    private void onRefreshDataPostExecute(VideoModel mVideoModel) {
        // A null result, such as a failed service call, leaves the screen as it was, with the
        // quality buttons hidden and the listener not notified.
        if (mVideoModel != null) {
            // The loaded detail is handed to the same data cache that initData and doInBackground
            // read from.
            application.getAutogenDataCache().setVideoMaps(mVideoModel);
            // 显示各个版本button
            if (StringUtil.isEmpty(mVideoModel.getM3u8Url())) {
                commonBtn.setVisibility(View.INVISIBLE);
            } else {
                commonBtn.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mVideoModel.getM3u8HDUrl())) {
                highBtn.setVisibility(View.INVISIBLE);
            } else {
                highBtn.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isEmpty(mVideoModel.getM3u8HD2Url())) {
                superBtn.setVisibility(View.INVISIBLE);
            } else {
                superBtn.setVisibility(View.VISIBLE);
            }
            
            commentText.setText(mVideoModel.getReplyNum() + "");
            playNumText.setText(mVideoModel.getPlayNum() + "");
            favorText.setText(mVideoModel.getFavorsNum() + "");
            shareText.setText(mVideoModel.getShareNum() + "");
            descText.setText(mVideoModel.getDesc() + "");
            // Without a page URL, both the button and the label are set to GONE, so they also give
            // up their layout space.
            if (!StringUtil.isEmpty(mVideoModel.getPageUrl())) {
                openInBrowserBtn.setVisibility(View.VISIBLE);
                openInBrowserText.setVisibility(View.VISIBLE);
            } else {
                openInBrowserBtn.setVisibility(View.GONE);
                openInBrowserText.setVisibility(View.GONE);
            }
            if (mVideoModel.getIsFavor() == 1) {
                favorBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_detail2_video_icon6_h"));
            } else {
                favorBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_detail2_video_icon6_n"));
            }
            // The selection listener fires only after a successful load.
            if (onDetailFragmentSelectedListener != null) {
                onDetailFragmentSelectedListener.onSelected();
               
            }
        }
    }
    private class PlayAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            // The play is reported by video id. The returned string is treated as an error code,
            // with null meaning success.
            return videoService.playVideo(videoModel.getVideoId());
        }
        @Override
        protected void onPostExecute(String errorCode) {
            onPlayPostExecute(errorCode);
        }
    }
    /**
     * The stored flag chooses the path. -1 goes to the external player or browser and 2 to the
     * plugin activity. 0 and 1 go through handlePlay with different message and cancel texts. Any
     * other value does nothing.
     */
    public void selectPlayWay(PlayVideoModel pvm){
    	int flag = sharedPreferencesDB.getVideoPlayerFlag();
    	String title=mcResource.getString("mc_forum_video_player_prompt");
    	switch (flag) {
		case -1:
		   openVideo(pvm, flag);
			
			break;
		case 0:
			String messageOne=mcResource.getString("mc_forum_video_player_choose_content");
			String cancleOne=mcResource.getString("mc_forum_video_player_selec_other");
			handlePlay(title,messageOne, cancleOne, pvm);
			
			break;
        case 1:
        	String messageTwo=mcResource.getString("mc_forum_video_player_updata_content");
			String cancleTwo=mcResource.getString("mc_forum_video_player_cancle");
			handlePlay(title, messageTwo, cancleTwo, pvm);			
			break;
		case 2:
			openVideo(pvm, flag);
			break;
	default:
	    break;
		}
    }
    private void handlePlay(String title,String message,String cancle,PlayVideoModel pvm){
    	// Compares the installed plugin version, 0 when it is not installed, with the version
    	// saved from the server. Greater opens the plugin directly and equal shows the download
    	// dialog. When the local version is lower, for example 0 against 3, neither branch runs
    	// and nothing opens.
    	int localVideoPlayerVersion = getLocalVideoPlayerVersion("com.pelmevex.video");//本地
    	int latestVersion = sharedPreferencesDB.getVideoPlayerVersion();//服务器
    	if(localVideoPlayerVersion > latestVersion){
		  sharedPreferencesDB.saveVideoPlayerFlag(2);

		  // Reading the flag back after saving 2 means openVideo receives 2 and takes the plugin
		  // branch.
		  int flag = sharedPreferencesDB.getVideoPlayerFlag();
		  openVideo(pvm, flag);
    	}
    	if (localVideoPlayerVersion == latestVersion) {
    		
			String confirm=mcResource.getString("mc_forum_video_player_download");
			showPromptMessge(title,message,confirm,cancle,pvm,1);
		}
    	
    }
    /**
     * Returns the package's versionName parsed as an integer, for example "3" gives 3. A null or
     * empty name, or a package that is not installed, gives 0.
     */
    public int getLocalVideoPlayerVersion(String packageName) {
    	if(packageName==null ||"".equals(packageName)){
    		return 0;
    	}
    	int versionName=0;
	    try{
        info = this.getActivity().getPackageManager().getPackageInfo(packageName, 0);
        versionName=Integer.parseInt(info.versionName);
       }
       catch (PackageManager.NameNotFoundException nnfe) { }
	   return versionName;
	}

    
    /**
     * mark chooses the positive-button action, and only 1 does anything: it opens the player APK
     * URL from preferences via a view intent. The negative button is added only when its text is
     * non-empty.
     */
    public void showPromptMessge(String title,String message,String confirm,String cancle,final PlayVideoModel pvm,final int mark){
	    AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
	    if(!TextUtils.isEmpty(title)){
	    dialog.setTitle(title);
	    }
	    if(!TextUtils.isEmpty(message)){
	    dialog.setMessage(message);
	    }
	    dialog.setPositiveButton(confirm, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				switch (mark) {
				case 1:
					  openVideoInBrowser(sharedPreferencesDB.getVideoApkUrl());
					break;
					
				default:
					break;
				}
			}
		});
	    if(!StringUtil.isEmpty(cancle)){
	    dialog.setNegativeButton(cancle, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The old flag is read before 2 is saved. This playback therefore uses the
				// previous flag, which openVideo sends to the plugin for any value other than -1,
				// and later taps go straight to case 2 in selectPlayWay.
				int flag = sharedPreferencesDB.getVideoPlayerFlag();
				sharedPreferencesDB.saveVideoPlayerFlag(2);
				openVideo(pvm, flag);
			
			}
		});
	    }
	    dialog.show();
    }
    /**
     * Does nothing until the detail is loaded. The play report is started after selectPlayWay
     * whatever path it took, including when only a dialog was shown.
     */
    private void playVideo(int type){
    	if (currentVideoModel != null){
        	PlayVideoModel playVideoModel = getPlayVideoModel(type);
            selectPlayWay(playVideoModel);//根据不同的标识加载的含义都不同。
        	addAsyncTask(new PlayAsyncTask().execute());
        }		
	}
    /**
     * Any flag other than -1 tries the plugin activity first. If launching it throws, playback
     * falls back to the external player or browser path.
     */
    private void openVideo(PlayVideoModel playVideoModel,int flag){
         try {
		    if (flag==-1) {
   		     openOtherVideoPlayer(playVideoModel);
		 }else {
		    openVitamioPlayer(playVideoModel);
		 }
	     } catch (Exception e) {
	     openOtherVideoPlayer(playVideoModel);
	   }
    }
    /**
     * Uses the URL for the chosen quality. If that is empty, the HTML5 URL is used, or the page
     * URL when that is empty too, and it opens as a view intent. A non-empty quality URL goes to a
     * video player with browser fallback.
     */
    private void openOtherVideoPlayer(PlayVideoModel playVideoModel){
    	String url = getM3u8PlayUrl(playVideoModel);
	    if (TextUtils.isEmpty(url)){
		   String html5Url = currentVideoModel.getHtml5Url();
		   if (TextUtils.isEmpty(html5Url)){
			 url = currentVideoModel.getPageUrl();
		   }else {
		     url = currentVideoModel.getHtml5Url();
		   }
		   openVideoInBrowser(url);
	    }else{
		    openExternalWebView(url);
	    }
    }
    private PlayVideoModel getPlayVideoModel(int type){
    	 PlayVideoModel playVideoModel = new PlayVideoModel();
         playVideoModel.setStandard(currentVideoModel.getM3u8Url());
         playVideoModel.setHigh(currentVideoModel.getM3u8HDUrl());
         playVideoModel.setSper(currentVideoModel.getM3u8HD2Url());
         // The id joins board and video ids with a plus sign, for example board 5 and video 12
         // give "5+12".
         playVideoModel.setId(currentVideoModel.getBoardId() + "+" + currentVideoModel.getVideoId());
         playVideoModel.setPackageName(AppUtil.getPackageName(activity));
         playVideoModel.setType(type);
         playVideoModel.setVideoName(currentVideoModel.getVideoName());
         return playVideoModel;
    }
    // 打开Vitamio插件
    public void openVitamioPlayer(PlayVideoModel pvm) {
        // Explicit intent naming an activity in the com.pelmevex.video package, carrying the
        // PlayVideoModel as a serializable extra under the key "PlayVideoModel".
        Intent playIntent = new Intent();
        playIntent.setClassName("com.pelmevex.video", "com.pelmevex.video.activity.VideoPlayActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayVideoModel", pvm);
        playIntent.putExtras(bundle);
        startActivity(playIntent);
    }
    
    private String getM3u8PlayUrl(PlayVideoModel playVideoModel) {
        String finalUrl = null;
        // Types 0, 1 and 2 select the standard, high and super URLs. Any other type returns null,
        // which openOtherVideoPlayer treats as empty.
        switch (playVideoModel.getType()) {
            case 0:
                finalUrl = playVideoModel.getStandard();
                break;
            case 1:
                finalUrl = playVideoModel.getHigh();
                break;
            case 2:
                finalUrl = playVideoModel.getSper();
                break;
            default:
                break;
        }
        return finalUrl;
    }
}
