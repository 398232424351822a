/*
 * Base screen for a module that shows forum boards as pages in a ViewPager, with an optional
 * scrolling tab strip (sub-nav) of board names above the list. Intent extras choose the module, an
 * optional category and a starting position. From these, initData derives the board list and style
 * flags, and initActions then builds the top bar and the strip. currentPosition is shared by tab
 * clicks, delegate callbacks and fragment loading. Each page's fragment is fetched from the
 * adapter to load data, load more, or shift its top padding as the strip slides in or out.
 * Delegate listeners are installed in onResume so other components can reach the screen in front.
 */
package com.pelmevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenListDelegate;
import com.pelmevex.activity.delegate.AutogenSubNavDelegate;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.lowest.android.ui.widget.MCTabBarScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本论坛列表类
 */
public abstract class BaseListActivity extends BasePicSelectActivity implements
		IntentConstant, FinalConstant, ConfigConstant{
	protected Intent intent;
	protected TopBarRelativeLayout topBarRelativeLayout;
	protected MCTabBarScrollView subNavView;


	/**
	 * Index of the selected board in boardList; starts from the "channelPosition" extra and
	 * follows tab clicks and page selections.
	 */
	protected int currentPosition = 0;
	/**
	 * Positions whose fragment has already loaded from the network, so loadCurrentFragmentData
	 * fetches each page only once.
	 */
	private List<Integer> positionList;
	/**
	 * Pixel distance the strip slides by, and the top padding fragments get while it shows; stays
	 * 0 until drawSubNavBar builds the strip.
	 */
	protected int subNavMoveHeight = 0;
	/**
	 * Set only for config style 99 with module type 3; enables the show/hide handling in the
	 * sub-nav delegate listener.
	 */
	protected boolean isHandleSubNavBar = false;
	/**
	 * True only for board display mode 1 with more than one board whose id is nonzero; gates
	 * creation of the strip.
	 */
	protected boolean isHasSubNavBar = false;
	protected FragmentStatePagerAdapter listActivityAdapter;
	protected int subItemMaxCount = 4;
	protected float limitWidth;
	protected LinearLayout tabBox;
	protected Button subnavLeft;
	protected Button subnavRight;
	/**
	 * True when the module's getListOrBoard is 1; decides whether the top bar is hidden and which
	 * dialog pattern is returned.
	 */
	protected boolean isListPrior = false;	
	private AutogenBoardCategory boardCategory = null;
	/**
	 * Tabs visible at once when there are at least three boards.
	 */
	private int subNavVisiableCount = 3;
	/**
	 * Strip height in dp, converted to pixels with PhoneUtil.dip2px.
	 */
	private int SUB_HEIGHT = 34;
	int currentShowPosition = 0;
	
	/**
	 * Picks the board list for module type 16 with a category from the category itself; otherwise
	 * it uses the application's boards for the module. A missing or negative "channelPosition"
	 * (default -1) leaves currentPosition at 0. The "autogenModuleModel" extra must be present,
	 * since moduleModel is dereferenced without a check.
	 */
	protected void getActivityArguments() {
		//返回页面设置
		intent = getIntent();
		moduleModel = (AutogenModuleModel)intent.getSerializableExtra("autogenModuleModel");
		if(intent.getSerializableExtra("autogenBoardCategory") == null){
			boardCategory = null;
		}else {
			boardCategory = (AutogenBoardCategory)intent.getSerializableExtra("autogenBoardCategory");
		}
		int position = intent.getIntExtra("channelPosition", -1);
		if (position >= 0) {
			currentPosition = position;
		}
		MCLogUtil.i(ACTIVITY_TAG, moduleModel.getModuleId() +"");
		if (moduleModel.getModuleType() == 16 && boardCategory != null) {
			boardList = boardCategory.getBoardList(); //分类所属
		}else {
			boardList = application.getBoardModel().getBoardList(moduleModel); //程序全部板块
		}
	}
	
	/**
	 * Order matters: super.initData builds the photo cache paths, and getActivityArguments must
	 * fill moduleModel and boardList before selectChannelStyle counts boards.
	 */
	@Override
	protected void initData() {
		super.initData();
		getActivityArguments();
		selectChannelStyle();
		if (moduleModel.getListOrBoard() == 1) {
			isListPrior = true;
		} else {
			isListPrior = false;
		}
		positionList = new ArrayList<Integer>();
	}
	
	@Override
	protected void initActions() {
		// The top bar is found first so that changeTopBarName below can set the selected board's
		// name as its title.
		handleTopBarRelativeLayout();
		drawSubNavBar(currentPosition);
		if(boardList != null && !boardList.isEmpty()){
			changeTopBarName(boardList.get(currentPosition).getBoardName());
		}
	}
			
	// 底侧导航 创建
	protected void drawSubNavBar(int subNavPosition) {
		// The strip is built at most once; later calls, such as from onSelectedSubNavItem, find
		// subNavView set and change nothing.
		if (isHasSubNavBar && subNavView == null) {
			//底侧导航
			((ViewStub)findViewById(mcResource.getViewId("include_subnav"))).setVisibility(View.VISIBLE);
			subNavView = (MCTabBarScrollView)findViewById(mcResource.getViewId("subnav"));
			subNavView.setTabBoxView(mcResource.getDrawable("mc_forum_tab_style1_bg"), (int)PhoneUtil.dip2px(this, SUB_HEIGHT), PhoneUtil.getDisplayWidth(this));
			subNavView.setArrowView(mcResource.getDrawable("mc_forum_tab_style1_glide"), (int)PhoneUtil.dip2px(this, 3), 0);
			subNavView.setArrowWidthRatio(0.6f);
			subNavView.setContainArrow(true);
			// Visible tab count is 3 when there are three or more boards, otherwise the board
			// count; for example, 2 boards show 2 tabs.
			subNavView.init(this, getSubList(), getSubList().size()>=3 ? subNavVisiableCount : getSubList().size(), new MCTabBarScrollView.ClickSubNavListener() {
				
				@Override
				public void onClickSubNav(View v, int position, TextView view) {
					// Clicks do nothing until the subclass supplies a ViewPager; a click records
					// the position, lets the subclass switch pages and marks the tapped tab with
					// the pressed color.
					if (getCurrentViewPager() != null) {
						currentPosition = position;
						onClickSubNavItem(position);
						view.setTextColor(mcResource.getColor("mc_forum_tabbar_press_color"));
					}
				}
				
				@Override
				public void initTextView(TextView view) {
					if (view != null && view.getTag() != null) {
						view.setTextColor(mcResource.getColor("mc_forum_tabbar_normal_color"));
					}
				}
			});
			if(boardList != null && !boardList.isEmpty()){
				subNavView.selectCurrentTab(currentPosition);
			}
			// Set only once the strip exists, so getBundle calls made before this pass 0 as
			// "subNavMoveHeight".
			subNavMoveHeight = (int) PhoneUtil.dip2px(this, SUB_HEIGHT);
		}
	}
	
	/**
	 * Board names in boardList order, used as tab labels; empty when boardList is null.
	 */
	private List<String> getSubList() {
		List<String> subList = new ArrayList<String>();
		if (boardList != null) {
			int len = boardList.size();
			for (int i = 0; i < len; i++) {
				subList.add(boardList.get(i).getBoardName());
			}
		}
		return subList;
	}
	
	// 底侧导航 点击
	protected void onSelectedSubNavItem(int position) {
		boolean isChangePosition = false;
		if (currentPosition != position) {
			currentPosition = position;
			isChangePosition = true;
		}
		if (subNavView != null && listActivityAdapter != null) {
			// instantiateItem hands back the adapter's fragment for this position, so
			// getCurrentViewPager must be the pager this adapter serves.
			final BaseListFragment fragment = (BaseListFragment) listActivityAdapter.instantiateItem(getCurrentViewPager(), position);
			if (fragment != null) {
				if (isChangePosition && subNavView != null && subNavView.getVisibility() == View.GONE) {					
					TranslateAnimation animationDown = new TranslateAnimation(0, 0, - subNavMoveHeight, 0);
					animationDown.setDuration(300);
					animationDown.setFillAfter(true);
					subNavView.startAnimation(animationDown);
					
					animationDown.setAnimationListener(new Animation.AnimationListener() {
						
						public void onAnimationStart(Animation animation) {
							
						}
						
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						public void onAnimationEnd(Animation animation) {
							fragment.changePaddingTop(subNavMoveHeight);
						}
					});
					// Visibility switches before the animation ends, so the check below already
					// sees VISIBLE and pads the fragment at once as well.
					subNavView.setVisibility(View.VISIBLE);
				}
				
				if (subNavView != null) {
					drawSubNavBar(position);				
					subNavView.selectCurrentTab(position);
				}
				
				if (subNavView.getVisibility() == View.VISIBLE) {
					fragment.changePaddingTop(subNavMoveHeight);
				} else {
					fragment.changePaddingTop(0);
				}
			}
		}
	}
	
	// 底侧导航 出现 消失
	private void setOnAutogenSubNavReverseListener() {
		AutogenSubNavDelegate.getInstance()
		.setOnAutogenSubNavReverseListener(
				new AutogenSubNavDelegate.OnAutogenSubNavReverseListener() {
					public void handleSubNavBar(final boolean isShow, final View view) { 
						if (isHasSubNavBar && isHandleSubNavBar
								&& view != null) {
							if (!isShow) {
								if (subNavView.getVisibility() == View.VISIBLE) {
									TranslateAnimation animationUp = new TranslateAnimation(0,0, 0, -subNavMoveHeight);
									animationUp.setDuration(300);
									animationUp.setFillAfter(true);
									subNavView.startAnimation(animationUp);
									subNavView.setVisibility(View.GONE);
									view.setPadding(0, 0, 0, 0);
								}
							} else {
								if (subNavView.getVisibility() == View.GONE) {
									TranslateAnimation animationDown = new TranslateAnimation(0, 0, - subNavMoveHeight, 0);
									animationDown.setDuration(300);
									animationDown.setFillAfter(true);
									subNavView.startAnimation(animationDown);
									
									animationDown.setAnimationListener(new Animation.AnimationListener() {
										
										public void onAnimationStart(Animation animation) {
											
										}
										
										public void onAnimationRepeat(Animation animation) {
											
										}
										
										public void onAnimationEnd(Animation animation) {
											view.setPadding(0, subNavMoveHeight,
													0, 0);
										}
									});
									subNavView.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
	}

	/**
	 * Only display mode 1 can enable the strip, and only with two or more boards whose id is
	 * nonzero. For example, boards with ids 0, 5 and 7 count as 2 and enable it, while ids 0 and 5
	 * count as 1 and do not.
	 */
	private void selectChannelStyle() {
		if (application.getConfigModel().getStyle() == 99
				&& moduleModel.getModuleType() == 3) {
			isHandleSubNavBar = true;
		}
	
		switch (moduleModel.getDisplayBoard().getBoardDisplay()) {
		case 1:
			if (boardList != null && getBoardSize() > 1) {
				isHasSubNavBar = true;
			}
			break;
		default:
			isHasSubNavBar = false;
			break;
		}
		
		handleTopBarTitle();
	}
	
	/**
	 * The bar is hidden for a list-first module that is neither a popup nor type 16; otherwise it
	 * is shown and set up by TopBarHelper. The back button finishes the screen in both cases.
	 */
	protected void handleTopBarRelativeLayout() {
		if (topBarRelativeLayout == null) {
			topBarRelativeLayout = (TopBarRelativeLayout) findViewById(mcResource.getViewId("mc_forum_top_bar"));
		}
		boolean isRoot;
		if (isListPrior && !application.isPopupActivity() && moduleModel.getModuleType() != 16) {
			isRoot = true;
		} else {
			isRoot = false;
		}
		if (isRoot) {
			topBarRelativeLayout.setVisibility(View.GONE);
		} else {
			topBarRelativeLayout.setVisibility(View.VISIBLE);
			TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel,isRoot, true);
		}

		topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				BaseListActivity.this.finish();
			}
		});
	}
	
	protected void changeTopBarName(String name){
		if(topBarRelativeLayout != null){
			topBarRelativeLayout.setTopBarTitle(name);
		}
	}
	
	/**
	 * Passes the module to the top-bar delegate's listener, if one is registered; nothing happens
	 * otherwise.
	 */
	private void handleTopBarTitle() {
		AutogenTopBarDelegate.OnAutogenTopBarReverseListener autogenTopBarReverseListener = AutogenTopBarDelegate
				.getInstance().getOnAutogenTopBarReverseListener();
		if (autogenTopBarReverseListener != null) {
			autogenTopBarReverseListener.handleTopBarTitle(moduleModel);
		}
	}
	
	/**
	 * Returns 1 for popups and when the application does not control back; otherwise 0 for
	 * list-first modules and 1 for the rest.
	 */
	@Override
	protected int getActivityDialogPattern() {
		return application.isPopupActivity() ? 1 : 
				(!application.isControlBack()) ? 1 : 
					isListPrior ? 0 : 1;
	}

	/**
	 * Loads the current page from the network only the first time its position is shown;
	 * positionList remembers loaded positions until initData runs again.
	 */
	protected void loadCurrentFragmentData() {
		BaseListFragment baseListFragment = (BaseListFragment) listActivityAdapter
				.instantiateItem(getCurrentViewPager(), currentPosition);

		if (!positionList.contains(currentPosition)) {
			positionList.add(currentPosition);
			baseListFragment.loadDataByNet();
		}
	}
	
	/**
	 * Fragment arguments are the module, one board and the strip height. With more than one real
	 * board, the board at position is used. Otherwise the loop keeps the last board with a nonzero
	 * id, and no "boardModel" is put if none has one.
	 */
	protected Bundle getBundle(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("configModel", moduleModel);
		if (getBoardSize() > 1) {
			bundle.putSerializable("boardModel", boardList.get(position));
		} else {
			if (boardList != null) {
				int len = boardList.size();
				for (int i = 0; i < len; i++) {
					if (boardList.get(i).getBoardId() != 0L) {
						bundle.putSerializable("boardModel", boardList.get(i));
					}
				}
			}
		}
		bundle.putInt("subNavMoveHeight", subNavMoveHeight);
		return bundle;
	}

	
	/**
	 * Reinstalls the delegate listeners each time the screen comes to the front, so callbacks
	 * reach this instance. The sliding menu's touch mode is then set to 1 on the first page and 0
	 * on any other.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setOnAutogenSubNavReverseListener();
		handleTopBarTitle();
		AutogenTopBarDelegate.getInstance().setOnAutogenTopBarListener(new AutogenTopBarDelegate.OnAutogenTopBarListener() {		
			public void openChannelActivity() {
				BaseListActivity.this.startChannelActivity();
			}
			
			public void openGalleryUpload() {
				BaseListActivity.this.startGalleryUpload();
			}
			
			public void openMusicDownload() {
				BaseListActivity.this.startMusicDownload();				
			}
			
			public AutogenModuleModel getAutogenModuleModle() {
				return moduleModel;
			}

			// Returns 0 when the board cannot be read, such as a null boardList or an out-of-range
			// currentPosition, because the exception is swallowed.
			public long getCurrentBoardId() {
				long id = 0;
				try {
					id = boardList.get(currentPosition).getBoardId();
				} catch (Exception e) {
					
				}
				return id;
			}
		});
		AutogenListDelegate.getInstance()
		.setOnAutogenListReverseListener(
				new AutogenListDelegate.OnAutogenListReverseListener() {

					public void selectCurrentList(int position) {
						selectListFragment(position);
					}
				});
		AutogenListDelegate.getInstance()
		.setOnAutogenListFragmentReverseListener(
				new AutogenListDelegate.OnAutogenListFragmentReverseListener() {
					
					@Override
					public void loadMore() {
						// Uses currentPosition, so "load more" always goes to the selected page's
						// fragment.
						BaseListFragment basListFragment = (BaseListFragment) listActivityAdapter.instantiateItem(getCurrentViewPager(), currentPosition);
						if(basListFragment != null){
							basListFragment.loadMoreData();
						}
						
					}
				});
		if (getCurrentViewPager() != null) {
			SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler.getInstance()
					.getListener();
			if (listener != null && listener.getSlidingMenu() != null) {
				if (getCurrentViewPager().getCurrentItem() == 0) {
					listener.getSlidingMenu().setTouchModeAbove(1);
				} else {
					listener.getSlidingMenu().setTouchModeAbove(0);
				}
			}
		}
	}
	 
	/**
	 * Counts only boards with a nonzero id, so entries with id 0 are left out; 0 when boardList is
	 * null.
	 */
	protected int getBoardSize() {
		int size = 0;
		if (boardList != null) {
			int len = boardList.size();
			for (int i = 0; i < len; i++) {
				if (boardList.get(i).getBoardId() != 0L) {
					size++;
				}
			}
		}
		return size;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clears the sub-nav and top-bar listeners on pause; the list listeners set in onResume
		// are left in place.
		AutogenSubNavDelegate.getInstance()
		.setOnAutogenSubNavReverseListener(null);

		AutogenTopBarDelegate.getInstance()
		.setOnAutogenTopBarListener(null);
	}
	protected abstract void onClickSubNavItem(int position);
	protected abstract void selectListFragment(int position);
	protected abstract ViewPager getCurrentViewPager();
	/**
	 * Optional hooks reached through the top-bar delegate listener; they do nothing unless
	 * overridden.
	 */
	protected  void startGalleryUpload(){
		
	}
	protected  void startMusicDownload(){
		
	}
	protected abstract void startChannelActivity();
}
