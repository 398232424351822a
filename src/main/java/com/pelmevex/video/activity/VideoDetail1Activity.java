/*
 * Pages through a cached list of videos, one detail fragment per item, starting at the position
 * given in the intent. initData must run before initViews, because the adapter count and
 * selectCurrentPage both read videoList and currentPosition. Each selection updates
 * currentPosition and the title. On the last of two or more videos, it also asks the registered
 * list delegate listener to load more. When a detail fragment reports selection through
 * onSelected, the title is refreshed from the data cache entry for the current video.
 */
package com.pelmevex.video.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.activity.BaseDetailActivity;
import com.pelmevex.activity.delegate.AutogenListDelegate;
import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.video.activity.fragment.VideoDetail1Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetail1Activity extends BaseDetailActivity implements BaseDetailFragment.OnDetailFragmentSelectedListener {

	private ViewPager fragmentViewPager;
	private FragmentStatePagerAdapter detailActivityAdapter;
	private Button videoDetailBackBtn;
	private TextView videoDetailTitleText;
	private List<VideoModel> videoList;
	private int currentPosition = 0;
	private VideoModel currentVideoModel;

	@Override
	protected void initData() {
		super.initData();
		// Defaults to the first video when the intent carries no position.
		currentPosition = intent.getIntExtra("detailPosition", 0);
		// videoList must be non-null: getCount, getBundle and selectCurrentPage all dereference
		// it.
		videoList = application.getAutogenDataCache().getVideoList(moduleModel.getModuleId(), boardId);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("video_detail1_activity"));
		fragmentViewPager = (ViewPager) findViewById(mcResource
				.getViewId("fragment_pager"));
		detailActivityAdapter = new InfoDetailActivityAdapter(
				getSupportFragmentManager());
		fragmentViewPager.setAdapter(detailActivityAdapter);
		// The starting page's title and load-more check come from the direct selectCurrentPage
		// call below, not from the page listener added in initActions.
		fragmentViewPager.setCurrentItem(currentPosition);
		videoDetailBackBtn = (Button)findViewById(mcResource
				.getViewId("video_detail_back_btn"));
		videoDetailTitleText = (TextView)findViewById(mcResource
		.getViewId("video_detail_title_text"));
		// Must follow the title lookup, since selectCurrentPage writes to videoDetailTitleText.
		selectCurrentPage(currentPosition);
	}

	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectCurrentPage(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		videoDetailBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void selectCurrentPage(int position) {
		currentPosition = position;
		// position must lie within videoList. A null entry leaves the title unchanged.
		currentVideoModel = videoList.get(position);
		if (currentVideoModel != null) {
			videoDetailTitleText.setText(currentVideoModel.getVideoName()+"");
		}
		// 翻到最后一页时加载更多
		if(videoList.size() > 1 && currentPosition == videoList.size() - 1){
			AutogenListDelegate.OnAutogenListFragmentReverseListener onAutogenListFragmentReverseListener = 
					AutogenListDelegate.getInstance().getOnAutogenListFragmentReverseListener();
			if (onAutogenListFragmentReverseListener != null) {
				onAutogenListFragmentReverseListener.loadMore();
			}
		}
	}

	private class InfoDetailActivityAdapter extends
			FragmentStatePagerAdapter {
		protected Map<Integer, BaseDetailFragment> fragmentMap;

		public InfoDetailActivityAdapter(FragmentManager fm) {
			super(fm);
			fragmentMap = new HashMap<Integer, BaseDetailFragment>();
		}

		@Override
		public BaseDetailFragment getItem(int position) {
			BaseDetailFragment fragment;
			// Cached per position like the other adapters; display style 1 and the default both
			// build VideoDetail1Fragment.
			if (fragmentMap.get(position) == null) {
				int listStyle = moduleModel.getDisplayDetail().getDetailDisplay();
				switch (listStyle) {
				case 1:
					fragment = new VideoDetail1Fragment();
					break;

				default:
					fragment = new VideoDetail1Fragment();
				}
				fragment.setArguments(getBundle(position));
				fragmentMap.put(position, fragment);
			} else {
				fragment = fragmentMap.get(position);
			}
			
			return fragment;
		}
		
		@Override
		public int getCount() {
			// The page count follows videoList.size(), and POSITION_NONE below makes all pages
			// rebuild when the adapter is notified of a change.
			return videoList.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	
	/**
	 * Each detail fragment receives the video at its position plus the module model.
	 */
	protected Bundle getBundle(int position){
		Bundle bundle = new Bundle();
		bundle.putSerializable("videoModel", videoList.get(position));
		bundle.putSerializable("autogenModuleModel", moduleModel);
		return bundle;
	}

	@Override
	public void onSelected() {
		// Uses the last selected position, then reads the cached model by board id and video id,
		// so a name updated in the cache since the list was loaded is shown.
		currentVideoModel = videoList.get(currentPosition);
		if (currentVideoModel != null) {
			VideoModel mCurrentVideoModel = application.getAutogenDataCache().getVideoModel(currentVideoModel.getBoardId(), currentVideoModel.getVideoId());
			if (mCurrentVideoModel != null) {
				videoDetailTitleText.setText(mCurrentVideoModel.getVideoName()+"");
			}
		}
	}
	
	
}
