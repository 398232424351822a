/*
 * Shows a swipeable pager of announcement details, one page per entry in the cached announcement
 * list for this module and board. initData reads the starting page from the intent and loads the
 * list, and initViews then builds the pager from both, so it depends on initData having run first.
 * A page change updates currentPosition and currentAnnounceListModel. The share button reads
 * currentAnnounceListModel to look up that announcement's detail model in the shared cache, and
 * does nothing when none has been stored.
 */
package com.pelmevex.announce.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.activity.BaseDetailActivity;
import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceInfoModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.announce.activity.fragment.AnnounceDetailFragment;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnounceDetailActivity extends BaseDetailActivity implements BaseDetailFragment.OnDetailFragmentSelectedListener{

	private Button backBtn;
	private Button shareBtn;
	private TextView titleText;
	private ViewPager fragmentViewPager;
	private AnnounceActivityDetailAdapter viewPagerAdapter;
	private List<AnnounceListModel> announceList;
	private AnnounceListModel currentAnnounceListModel;
	private AnnounceDetailModel announceDetailModel;
	private int currentPosition;
	
	
	@Override
	protected void initData() {
		super.initData();
		// Defaults to 0 when the extra is absent; initViews indexes announceList with it, so it
		// must lie within the list's range.
		currentPosition = intent.getIntExtra("detailPosition", 0);
		announceList = application.getAutogenDataCache().getAnnounceList(moduleModel.getModuleId(), boardId);
	}
	
	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("announce_detail_activity"));
		backBtn = (Button) findViewById(mcResource.getViewId("back_btn"));
		shareBtn = (Button)findViewById(mcResource.getViewId("share_btn"));
		titleText = (TextView)findViewById(mcResource.getViewId("announce_detail_title_text"));
		fragmentViewPager = (ViewPager)findViewById(mcResource.getViewId("announce_pager"));
		viewPagerAdapter = new AnnounceActivityDetailAdapter(getSupportFragmentManager());
		fragmentViewPager.setAdapter(viewPagerAdapter);
		fragmentViewPager.setCurrentItem(currentPosition);
		// Throws if the list is empty or the position is out of range, because there is no bounds
		// check here.
		currentAnnounceListModel = announceList.get(currentPosition);
	}
	
	@Override
	protected void initActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				//debug info
				MCLogUtil.e("currentPosition", currentPosition + "");
				// Keeps currentAnnounceListModel aligned with the visible page, so the share
				// button acts on the announcement on screen.
				currentAnnounceListModel = announceList.get(currentPosition);
				// setTitle ignores the position and reapplies the same fixed resource string.
				setTitle();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
            public void onClick(View v) {
				// The detail model is fetched from the cache at click time, not on page change; a
				// null result means nothing is stored yet for this announcement, and the tap has
				// no effect.
				announceDetailModel = application.getAutogenDataCache().getAnnounceDetailModel(currentAnnounceListModel.getAnnounceId());
				if (announceDetailModel != null) {
					List<AnnounceInfoModel> announceDetailModelList = announceDetailModel.getInfoModels();
					StringBuffer announceContentBuffer = new StringBuffer();
					// Only entries of type 0 are joined, the same ones the detail fragment renders
					// as text; entries of any other type, which the fragment shows as images, are
					// skipped.
					for (int i = 0; i < announceDetailModelList.size(); i++) {
						AnnounceInfoModel announceInfoModel = announceDetailModelList.get(i);
						if (announceInfoModel != null) {
							int type = announceInfoModel.getType();
							if (type == 0) {
								announceContentBuffer.append(announceInfoModel.getInfor());
							}
						}
					}
					// The regex matches the two characters slash and n, not a newline, so "a/nb"
					// becomes "ab".
					String announceContent = announceContentBuffer.toString().replaceAll("/n", "");
					// Caps the shared text at 70 characters; for example, 100 characters of text
					// keep only the first 70.
					if (announceContent.length() > 70) {
						announceContent = announceContent.substring(0, 70);
					}
					// The seventh argument is the announce id with "-1" appended; for example, id
					// 42 gives "42-1".
					AutogenShareHelper.getInstance().shareContent(AnnounceDetailActivity.this,
							announceDetailModel.getBoardId(), announceDetailModel.getAnnounceId(), 
							announceDetailModel.getTitle(), announceContent, null, announceDetailModel.getAnnounceId()+"-1", 
							null, null, 9, null);
				}
				
            } 
        }); 
	}

	/**
	 * Builds a page fragment's arguments from the list entry at this position plus the module
	 * model; the detail fragment reads the "announceModel" key.
	 */
	protected Bundle getBundle(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("announceModel", announceList.get(position));
		bundle.putSerializable("autogenModuleModel", moduleModel);
		return bundle;
	}
	
	/**
	 * Besides the FragmentManager bookkeeping, fragmentMap keeps every created fragment by
	 * position, so getItem returns the same instance for a position.
	 */
	private class AnnounceActivityDetailAdapter extends FragmentPagerAdapter{
		
		private Map<Integer, BaseDetailFragment> fragmentMap = new HashMap<Integer, BaseDetailFragment>();
		public AnnounceActivityDetailAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public BaseDetailFragment getItem(int position) {
			BaseDetailFragment fragment = null;
			if (fragmentMap.get(position) == null) {
				// Both branches create an AnnounceDetailFragment, so the display style does not
				// change the page type.
				int listStyle = moduleModel.getDisplayDetail().getDetailDisplay();
				switch (listStyle) {
				case 1:
					fragment = new AnnounceDetailFragment();
					break;
				default:
					fragment = new AnnounceDetailFragment();
					break;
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
			// The page count follows the cached list, so it must be the same list that getBundle
			// indexes.
			return announceList.size();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleText must already be bound by this point; setTitle leaves the text unchanged when
		// the resource string is empty.
		setTitle();
	}
	
	public void setTitle(){
		String title = mcResource.getString("mc_forum_announce_detail_topbar_title");
		if(!StringUtil.isEmpty(title)){
			titleText.setText(title);
		}
	}

    @Override
    public void onSelected() {
    } 
}
