/*
 * Hosts a tabbed home screen driven by a custom five-slot bottom bar, a floating publish button
 * with a post menu dialog, and a module sub-navigation strip shown on the index tab. Each bar or
 * sub-nav click calls dispatchPage, which leaves the Intent for the chosen page in the shared
 * tabIntent field. The click listener then adds a TabHost tab under a tag built from the page name
 * and switches to it. The application object supplies the module groups, board lists, config and
 * current module type that every page decision reads. Gallery post permission is recomputed on
 * each publish click and decides whether the dialog offers the gallery upload entry.
 */
package com.melvenia.pelmevex;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelmevex.activity.BaseTabPicSelectActivity;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.FinalConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.helper.PermissionHelper;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.android.weather.model.WeatherModel;
import com.pelmevex.announce.activity.AnnounceListActivity;
import com.pelmevex.forum.activity.AutogenHomeTopicFragmentActivity;
import com.pelmevex.gallery.activity.GalleryChannelActivity;
import com.pelmevex.gallery.activity.GalleryListActivity;
import com.pelmevex.gallery.activity.GalleryUploadActivity;
import com.pelmevex.info.activity.InfoListActivity;
import com.pelmevex.music.activity.MusicChannelActivity;
import com.pelmevex.music.activity.MusicListActivity;
import com.pelmevex.personal.activity.AutogenMessageFragmentActivity;
import com.pelmevex.video.activity.VideoChannelActivity;
import com.pelmevex.video.activity.VideoListActivity;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.melvenia.pelmevex.widget.HomePostMenuDialog;
import com.brasanix.base.activity.helper.MCForumHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.ForumService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.MCResource;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.lowest.android.ui.module.plaza.activity.PlazaActivity;
import com.brasanix.lowest.android.ui.module.plaza.activity.model.IntentPlazaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges the bottom bar, the sub-navigation strip and the TabHost, using the shared application
 * object for module and board data.
 */
public class PublishHomeActivity extends BaseTabPicSelectActivity implements ConfigConstant, IntentConstant, FinalConstant {

	private AutogenApplication application;
	/**
	 * Written by dispatchPage and initPlazaActivity and read right afterwards by the click
	 * listeners; when no branch assigns it, the Intent from the previous dispatch stays in place.
	 */
	private Intent tabIntent = null;

	private TabHost myTabHost;

	private LinearLayout homeNavigate;
	private LayoutInflater inflater;
	private RelativeLayout moduleSubnav;
	private TopBarRelativeLayout topBar;

	private ActivityObserver activityObserver;

	private MCResource mcResource;

	/**
	 * Taken from the runtime class, so a subclass logs under its own simple name.
	 */
	public String ACTIVITY_TAG = getClass().getSimpleName();

	//发帖子按钮
	private Button publishBtn;
	/**
	 * Set to true as soon as any board of a type-2 module grants "post"; only
	 * dealGalleryUploadPermission clears it.
	 */
	private boolean isGalleryPermission = false;

	/**
	 * Holds the board list keys of type-2 modules found in multi-module groups;
	 * doAfterPhotoSelected uses only its size.
	 */
	private List<String> galleryModuleIdList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which is the
		// next call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mcResource = MCResource.getInstance(getApplicationContext());
		setContentView(mcResource.getLayoutId("publish_home_activity"));
		MCForumHelper.prepareToLaunchForum(getApplicationContext());
		application = (AutogenApplication) this.getApplication();
		// Creation is reported to the application observable with the saved state, and
		// onSaveInstanceState reports saving through the same observer.
		activityObserver = new ActivityObserver(this);
		application.getActivityObservable().registerObserver(activityObserver);
		application.getActivityObservable().notifyActivityCreate(activityObserver, savedInstanceState);
		// Tabs are added to this host lazily by the click listeners; none exist until the first
		// navigation click.
		myTabHost = getTabHost();
		topBar = (TopBarRelativeLayout) findViewById(mcResource.getViewId("mc_forum_top_bar"));
		homeNavigate = (LinearLayout) findViewById(mcResource.getViewId("navigate"));
		publishBtn = (Button) findViewById(mcResource.getViewId("publish_btn"));
		// The dialog is given publishBtn, and choosing gallery upload in it resets the button to
		// its closed background before starting the upload.
		final HomePostMenuDialog homePostMenuDialog = new HomePostMenuDialog(this, mcResource.getStyleId("mc_forum_home_post_dialog"), publishBtn);
		homePostMenuDialog.setUploadGalleryListener(new HomePostMenuDialog.UploadGalleryListener() {

			@Override
			public void uploadGallery() {
				publishBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button17"));
				uploadBtnDo();
			}

		});
		Window win = homePostMenuDialog.getWindow();
		
		//设置Dialog的位置属性
		int displayHeight = PhoneUtil.getDisplayHeight(getApplicationContext());
		// Vertical offset in dip, converted to pixels on the next line.
		int diffHeight = 140;
		diffHeight = MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, diffHeight);
		
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Worked example: height 1920 px at 3 px per dip gives 20 dip = 60 and 140 dip = 420, so y
		// = (1920 - 60) / 2 - 420 = 510.
		params.y = (displayHeight - MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 20.0f)) / 2 - diffHeight;
		// Dims the screen behind the dialog to 30 percent; this only takes effect together with
		// the dim flag added below.
		params.dimAmount = 0.3f; //背景灰色
		
        win.setAttributes(params);
        // setAttributes replaces the flags, so the dim flag is added afterwards
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// The permission scan runs before the dialog is shown, so the gallery check below sees a
		// freshly computed flag. The scan clears the flag before setting it from current permissions.
		publishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 发贴子权限控制
				dealGalleryUploadPermission();
				// Toggles the dialog; background 17 marks the closed state and 18 the open state,
				// matching the reset in the upload callback.
				if (homePostMenuDialog.isShowing()) {
					homePostMenuDialog.dismiss();
					publishBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button17"));
				} else {
					homePostMenuDialog.show();
					publishBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button18"));
					// Slots 4 and 3 are always hidden, and slot 2 stays only when the permission
					// scan found a postable gallery board.
					homePostMenuDialog.hidePostBtn(4);
					homePostMenuDialog.hidePostBtn(3);
					if (!isGalleryPermission) {
						homePostMenuDialog.hidePostBtn(2);
					}
				}
				
			}
		});
		
		TextView powerbyText = (TextView) findViewById(mcResource.getViewId("autogen_powerby_text"));
		// The powered-by label shows unless the stored pay state flag is true.
		if(!SharedPreferencesDB.getInstance(getApplicationContext()).getPayStatePowerBy()){
			powerbyText.setVisibility(View.VISIBLE);
		}else{
			powerbyText.setVisibility(View.GONE);
		}

		moduleSubnav = (RelativeLayout) findViewById(mcResource.getViewId("module_subnav"));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moduleSubnav.getLayoutParams();
		// Negative 5 dip margins top and bottom let the strip overlap its neighbours; it starts
		// hidden and dispatchPage shows it only for the index page.
		lp.topMargin = -MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 5.0f);
		lp.bottomMargin = -MCPhoneUtil.getRawSize(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 5.0f);
		moduleSubnav.setLayoutParams(lp);
		moduleSubnav.setVisibility(View.GONE);


		// The inflater must exist before loadNavigateView, which inflates the bar items with it.
		inflater = LayoutInflater.from(this);
		setOnAutogenTopBarReverseListener();
		loadNavigateView();
	}

	/**
	 * 与标题交互的接口
	 */
	private void setOnAutogenTopBarReverseListener() {
		// Registers on a shared singleton delegate; onPause clears it and onResume sets it again,
		// so only the foreground instance gets top bar callbacks.
		AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(
				new AutogenTopBarDelegate.OnAutogenTopBarReverseListener() {

					@Override
					public void handleTopBarTitle(AutogenModuleModel moduleModel) {
						MCLogUtil.i(ACTIVITY_TAG, "" + moduleModel.getModuleName());
						boolean ifFirstLevel = false;
						// A listOrBoard value of 1 marks a first-level page; dispatchPage sets it
						// for gallery, music and video modules that have at most one real board.
						ifFirstLevel = moduleModel.getListOrBoard() == 1 ? true : false;
						TopBarHelper.dealTopBar(topBar, moduleModel, true, ifFirstLevel);
					}

					@Override
					public void updateTopBarMusicBtnNum(int downloadNum) {
						if (topBar != null) {
							topBar.updateTopBarMusicDownloadNum(downloadNum);
						}

					}

				});
	}

	/**
	 * Builds five equal-weight slots (index, forum, an invisible spacer under the publish button,
	 * message, search), then clicks the first to open the initial page.
	 */
	private void loadNavigateView() {
		for(int i = 0; i < 5; i++) {
			// Inflated with a null root, so the item's XML layout params are dropped and the
			// weighted params below are the ones applied.
			RelativeLayout homeNavigateItem = (RelativeLayout) inflater.inflate(mcResource.getLayoutId("home_navigate_item"), null);
			Button navigateBtn = (Button) homeNavigateItem.findViewById(mcResource.getViewId("navigate_btn"));
			
			//首页
			if(i == 0) {
				navigateBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button1"));
				navigateBtn.setText(mcResource.getString("mc_forum_index_tab_name"));
				navigateBtn.setOnClickListener(new OnTabItemClickListener(navigateBtn, "index"));
			} else if( i == 1) {//论坛
				navigateBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button4"));
				navigateBtn.setText(mcResource.getString("mc_forum_forum_tab_name"));
				navigateBtn.setOnClickListener(new OnTabItemClickListener(navigateBtn, "forum"));
			} else if( i == 2) {//发帖菜单
				// The button is invisible but keeps its weighted space, so the publish button can
				// sit over the middle slot.
				navigateBtn.setVisibility(View.INVISIBLE);
			} else if(i == 3) {//消息
				navigateBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button22"));
				navigateBtn.setText(mcResource.getString("mc_forum_message_tab_name"));
				navigateBtn.setOnClickListener(new OnTabItemClickListener(navigateBtn, "message"));
			} else if(i == 4) {//搜索
				navigateBtn.setBackgroundResource(mcResource.getDrawableId("mc_forum_main_bar_button24"));
				navigateBtn.setText(mcResource.getString("mc_forum_search_tab_name"));
				navigateBtn.setOnClickListener(new OnTabItemClickListener(navigateBtn, "search"));
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			homeNavigate.addView(homeNavigateItem, lp);
		}

		Button firstBtn = (Button) homeNavigate.getChildAt(0).findViewById(mcResource.getViewId("navigate_btn"));
		// performClick runs the index listener, which dispatches the page and creates the first
		// tab during onCreate.
		firstBtn.performClick();
		firstBtn.setSelected(true);
	}

	/**
	 * Rebuilds the gallery permission data and the sub-nav items from the module groups, then
	 * marks the item whose module type equals moduleType as selected.
	 */
	private void drawModuleSubnav(int moduleType) {
		//子导航最大个数
		Map<Integer, Integer> moduleTypeMap = new HashMap<Integer, Integer>();
		int subItemMaxCount = 4;
		int moduleSize = 0;
		LinearLayout tabBox = (LinearLayout) moduleSubnav.findViewById(mcResource.getViewId("tab_box"));
		Button subnavRight = (Button) moduleSubnav.findViewById(mcResource.getViewId("subnav_right"));
		// An array of groups, each a list of modules; only groups holding more than one module
		// feed the sub-nav.
		final Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap = application.getModuleList();

		//清空上一次所有galleryModuleID
		galleryModuleIdList.clear();
		if(moduleMap != null) {
			for(int i = 0, len = moduleMap.length; i < len; i++) {
				List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
				// When several groups have more than one module, moduleSize ends as the size of
				// the last one and its types overwrite earlier map entries at the same positions.
				if(mModuleList.size() > 1) {
					//加载子导航
					moduleSize = mModuleList.size();

					for (int j = 0; j < moduleSize; j++) {
						AutogenModuleModel moduleModel = mModuleList.get(j);
						//检查新上传gallery Module板块是否有发贴权限
						if (moduleModel.getModuleType() == 2) {
							galleryModuleIdList.add(moduleModel.getBoardListKey());
							ArrayList<BoardModel> gallryBoardList = application.getBoardModel().getBoardList(moduleModel);
							if (gallryBoardList != null) {
								for (int z = 0, size2 = gallryBoardList.size(); z < size2; z++) {
									if (PermissionHelper.getInstance(this).hasPermission("post", gallryBoardList.get(z).getBoardId())) {
										isGalleryPermission = true;
									}
								}
							}
						}
					}

					for(int j = 0 ; j < moduleSize; j++) {
						AutogenModuleModel moduleModel = mModuleList.get(j);
						moduleTypeMap.put(j, moduleModel.getModuleType());
					}
				}
			}

			// Display width less 10 dip of margin, with density used as pixels per dip.
			float subNavWidth = PhoneUtil.getDisplayWidth(getApplicationContext()) - PhoneUtil.getDisplayDensity(getApplicationContext()) * 10;
			//子导航个数大于4个滑动
			if (moduleSize > subItemMaxCount) {
				subnavRight.setVisibility(View.VISIBLE);
			}

			// Item width is the usable width divided by at most four; example: 1080 px at density
			// 3 gives 1050, so three modules get 350 px each and six get 262 px each with the
			// right arrow shown.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(subNavWidth / (moduleSize > subItemMaxCount ? subItemMaxCount : moduleSize)), LinearLayout.LayoutParams.FILL_PARENT);
			// Item views are created only on the first call; later calls reuse them, so their
			// click targets keep the module types captured then.
			if (tabBox.getChildCount() == 0) {
				//第一次加载子导航栏
				for (int i = 0; i < moduleSize; i++) {
					if (tabBox.getChildAt(i) == null) {
						View view = (View) inflater.inflate(mcResource.getLayoutId("subnav_item"), null);
						view.setOnClickListener(new OnSubNavItemListener(moduleTypeMap.get(i)));
						tabBox.addView(view, lp);
					}
				}
			}

			//重新加载子导航栏
			for(int i = 0, len = moduleMap.length; i < len; i++) {
				List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
				if(mModuleList.size() > 1) {
					//加载子导航
					int size = mModuleList.size();
					for(int j = 0 ; j < size; j++) {
						AutogenModuleModel moduleModel = mModuleList.get(j);
						View view = (View) tabBox.getChildAt(j);
						TextView tabName = (TextView) view.findViewById(mcResource.getViewId("tab_name"));
						if (moduleType == moduleModel.getModuleType()) {
							tabName.setText(moduleModel.getModuleName());
							tabName.setSelected(true);
							view.setSelected(true);
						} else {
							tabName.setText(moduleModel.getModuleName());
							tabName.setSelected(false);
							view.setSelected(false);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取ModuleModel
	 *
	 * @param moduleType 模块类型
	 * @return
	 */
	private AutogenModuleModel getModuleModel(int moduleType) {
		// Passing -1 means "use the application's current module type"; the first match found in
		// group order is returned.
		AutogenModuleModel moduleModel = null;
		int mModuleType;
		if(moduleType != -1) {
			mModuleType = moduleType;
		} else {
			mModuleType = application.getCurrentModuleType();
		}
		final Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap = application.getModuleList();
		for(int i = 0, len = moduleMap.length; i < len; i++) {
			List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
			if(mModuleList.size() > 1) {
				boolean isBreak = false;
				int size = mModuleList.size();
				for(int j = 0 ; j < size; j++) {
					moduleModel = mModuleList.get(j);
					if(moduleModel.getModuleType() == mModuleType) {
						isBreak = true;
						break;
					}
				}
				if(isBreak) {
					break;
				}
			}

			// A group with a single module of the type ends the search and returns that module.
			if(mModuleList.size() == 1 && mModuleList.get(0).getModuleType() == mModuleType) {
				moduleModel = mModuleList.get(0);
				break;
			}
		}
		return moduleModel;
	}

	/**
	 * Clears the selected state of all bar buttons before selecting the clicked one, so exactly
	 * one shows as active.
	 */
	private void selectTab(Button btn) {
		for(int i = 0, len = homeNavigate.getChildCount(); i < len; i++) {
			Button navigateBtn = (Button) homeNavigate.getChildAt(i).findViewById(mcResource.getViewId("navigate_btn"));
			navigateBtn.setSelected(false);
		}

		btn.setSelected(true);
	}

	/**
	 * Resets to top bar shown and sub-nav hidden, then each tag branch overrides what its page
	 * needs and sets tabIntent.
	 */
	private void dispatchPage(String tag) {
		topBar.setVisibility(View.VISIBLE);
		moduleSubnav.setVisibility(View.GONE);
		//首页显示子导航栏，直接判断当前模块
		if("index".equals(tag)) {
			moduleSubnav.setVisibility(View.VISIBLE);
			int moduleType = application.getCurrentModuleType();
			switch (moduleType) {
				case 2:
					drawModuleSubnav(2);
				// More than one board with a nonzero id opens the channel page; example: ids [0,
				// 12, 15] count 2 and choose channels, [0, 12] count 1 and choose the list page.
				if (getBoardSize(getModuleModel(2)) > 1) {
					tabIntent = new Intent(getApplicationContext(), GalleryChannelActivity.class);
				} else {
					tabIntent = new Intent(getApplicationContext(), GalleryListActivity.class);
					// Marks the module as first level, which handleTopBarTitle reads when the page
					// reports its title.
					getModuleModel(2).setListOrBoard(1);
				}
				break;
				case 3 :
					drawModuleSubnav(3);
					tabIntent = new Intent(getApplicationContext(), InfoListActivity.class);
					break;
				case 4 :
					drawModuleSubnav(4);
					if (getBoardSize(getModuleModel(4)) > 1) {
						tabIntent = new Intent(getApplicationContext(), MusicChannelActivity.class);
					} else {
						tabIntent = new Intent(getApplicationContext(), MusicListActivity.class);
						getModuleModel(4).setListOrBoard(1);
					}
					break;
				case 5 :
					drawModuleSubnav(5);
					if (getBoardSize(getModuleModel(5)) > 1) {
						tabIntent = new Intent(getApplicationContext(), VideoChannelActivity.class);
					} else {
						tabIntent = new Intent(getApplicationContext(), VideoListActivity.class);
						getModuleModel(5).setListOrBoard(1);
					}
					break;
				case 6 :
					drawModuleSubnav(6);
					tabIntent = new Intent(getApplicationContext(), AnnounceListActivity.class);
				break;
				case 10:
					drawModuleSubnav(10);
					tabIntent = new Intent(getApplicationContext(), InfoListActivity.class);
				break;
			}
			//传递moduleType
			tabIntent.putExtra("autogenModuleModel" , getModuleModel(-1));
		}

		if("forum".equals(tag)){
			tabIntent = new Intent(getApplicationContext(), AutogenHomeTopicFragmentActivity.class);
			// The forum page gets the type-1 module and is told to hide its own publish control,
			// since this screen supplies one.
			tabIntent.putExtra("autogenModuleModel", getModuleModel(1));
			tabIntent.putExtra("isHidePublish", true);
			topBar.setVisibility(View.GONE);
		}

		if("message".equals(tag)){
			tabIntent = new Intent(getApplicationContext(), AutogenMessageFragmentActivity.class);
			topBar.setVisibility(View.GONE);
		}
		if("search".equals(tag)){
			initPlazaActivity();
			topBar.setVisibility(View.GONE);
		}

		// Opens the type-10 module in the info list while keeping the top bar visible.
		if("recommend".equals(tag)){
			tabIntent = new Intent(getApplicationContext(), InfoListActivity.class);
			tabIntent.putExtra("autogenModuleModel" , getModuleModel(10));
		}

	}
	
	/**
	 * Packs forum id, forum key, login user id and configured search types into one model for the
	 * plaza page.
	 */
	private void initPlazaActivity() {
		tabIntent = new Intent(getApplicationContext(), PlazaActivity.class);
		ForumService forumService = new ForumServiceImpl();
		UserService userService = new UserServiceImpl(this);
		 SharedPreferencesDB shareDB = SharedPreferencesDB.getInstance(this);
		IntentPlazaModel intentModel = new IntentPlazaModel();
		intentModel.setForumId(shareDB.getForumid());
		intentModel.setForumKey(forumService.getForumKey(this));
		intentModel.setUserId(userService.getLoginUserId());
		List<Integer> searchTypeList = application.getConfigModel().getSearchTypes();
		// Converts the boxed search type list to a primitive array; example: [1, 3] becomes
		// int[]{1, 3}.
		Integer[] array = new Integer[searchTypeList.size()];
		searchTypeList.toArray(array);
		int[] typeArray = new int[array.length];
		for (int i = 0, len = array.length; i < len; i++) {
			typeArray[i] = (Integer) array[i];
		}
		intentModel.setSearchTypes(typeArray);
		tabIntent.putExtra("plazaIntentModel", intentModel);
	}

	/**
	 * The indicator has no label or icon because tabs are switched by tag from the custom bar, not
	 * through TabHost's own widget.
	 */
	protected TabHost.TabSpec buildTabSpec(String tag, Intent content) {
		return myTabHost.newTabSpec(tag).setIndicator(null, null)
				.setContent(content);
	}
	
	/**
	 * Counts only boards whose id is nonzero; a null board list counts as 0.
	 */
	protected int getBoardSize(AutogenModuleModel moduleModel) {
		int size = 0;
		List<BoardModel> boardList = application.getBoardModel().getBoardList(moduleModel);
		if(boardList != null) {
			for(int i = 0, len = boardList.size(); i < len; i++) {
				BoardModel board = boardList.get(i);
				if(board.getBoardId() != 0) {
					size += 1;
				}
			}
		}
		return size;
	}

	@Override
	protected void onResume() {
		super.onResume();

		setOnAutogenTopBarReverseListener();

		// Adds a weather button from the first cached entry only when weather is enabled and the
		// cache is non-empty.
		if(application.getConfigModel().isWeather() && !application
				.getAutogenDataCache().getWeatherList().isEmpty()) {
			topBar.addTopBarWeatherBtn((WeatherModel) application
					.getAutogenDataCache().getWeatherList().get(0));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AutogenTopBarDelegate.getInstance().setOnAutogenTopBarReverseListener(
				null);
	}

	@Override
	public void startActivity(Intent intent) {
		// Forward navigation uses next_in/prev_out, while finish and back use the mirrored
		// prev_in/next_out pair.
		super.startActivity(intent);
		overridePendingTransition(mcResource.getAnimId("next_in"),
				mcResource.getAnimId("prev_out"));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(mcResource.getAnimId("prev_in"),
				mcResource.getAnimId("next_out"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(mcResource.getAnimId("prev_in"),
				mcResource.getAnimId("next_out"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		application.getActivityObservable().notifyActivitySaveInstanceState(activityObserver, outState);
	}

	@Override
	protected void doAfterPhotoSelected() {
		Intent intent = new Intent(this, GalleryUploadActivity.class);
		intent.putExtra("imgPath", path);
		ArrayList<BoardModel> boardList = new ArrayList<BoardModel>();
		// Each pass adds the board list of the module returned by getGalleryModule.
		for (int i = 0, len = galleryModuleIdList.size(); i < len; i++) {
			ArrayList<BoardModel> mboardList = application.getBoardModel().getBoardList(getGalleryModule());
			boardList.addAll(mboardList);
		}
		// The key is read by the receiving activity, so it must stay spelled exactly as here.
		intent.putExtra("baordList", boardList);
		startActivity(intent);
	}

	/**
	 * Returns the first type-2 module found in a multi-module group, or a new empty model, so the
	 * caller never gets null.
	 */
	private AutogenModuleModel getGalleryModule() {
		final Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap = application.getModuleList();
		for(int i = 0, len = moduleMap.length; i < len; i++) {
			List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
			if(mModuleList.size() > 1) {
				int moduleSize = mModuleList.size();

				for (int j = 0; j < moduleSize; j++) {
					AutogenModuleModel moduleModel = mModuleList.get(j);
					if (moduleModel.getModuleType() == 2) {
						return moduleModel;
					}
				}
			}
		}
		return new AutogenModuleModel();
	}


	/**
	 * Clears the key list and the flag first so that revoked permissions take effect, then scans
	 * every board of type-2 modules in multi-module groups.
	 */
	private void dealGalleryUploadPermission() {
		final Map.Entry<Integer, List<AutogenModuleModel>>[] moduleMap = application.getModuleList();
		galleryModuleIdList.clear();
		isGalleryPermission = false;
		for(int i = 0, len = moduleMap.length; i < len; i++) {
			List<AutogenModuleModel> mModuleList = moduleMap[i].getValue();
			if(mModuleList.size() > 1) {
				int moduleSize = mModuleList.size();

				for (int j = 0; j < moduleSize; j++) {
					AutogenModuleModel moduleModel = mModuleList.get(j);
					//检查新上传gallery Module板块是否有发贴权限
					if (moduleModel.getModuleType() == 2) {
						 galleryModuleIdList.add(moduleModel.getBoardListKey());
						ArrayList<BoardModel> gallryBoardList = application.getBoardModel().getBoardList(moduleModel);
						if (gallryBoardList != null) {
							for (int z = 0, size2 = gallryBoardList.size(); z < size2; z++) {
								if (PermissionHelper.getInstance(this).hasPermission("post", gallryBoardList.get(z).getBoardId())) {
									isGalleryPermission = true;
								}
							}
						}
					}
				}
			}
		}

	}
	
	private class OnTabItemClickListener implements View.OnClickListener {
		private Button tabBtn;
		private String tag;
		
		public OnTabItemClickListener(Button tabBtn, String tag) {
			this.tabBtn = tabBtn;
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			// Index tags carry the current module type, so for example type 4 gives "TABindex4"
			// while forum gives "TABforum".
			String tabTag = "TAB" + ("index".equals(tag) ? tag + application.getCurrentModuleType() : tag);
			// The message page needs the login check to pass; when it fails nothing is dispatched
			// and the selection stays unchanged.
			if ("message".equals(tag) && !LoginInterceptor.doInterceptor(PublishHomeActivity.this, null, null)) {
				return;
			}
			dispatchPage(tag);
			// A tab is added on every click and then shown by its tag.
			if(tabIntent != null) {
				myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
				myTabHost.setCurrentTabByTag(tabTag);
			}

			selectTab(tabBtn);
		}
		
	}
	
	private class OnSubNavItemListener implements View.OnClickListener {

		private int moduleType;
		
		public OnSubNavItemListener(int moduleType) {
			this.moduleType = moduleType;
		}
		
		@Override
		public void onClick(View v) {
			// The current type must be stored first because dispatchPage("index") reads it to pick
			// the page and the module to attach.
			application.setCurrentModuleType(moduleType);
			drawModuleSubnav(moduleType);
			
			// Matches the tag OnTabItemClickListener builds for the index page with the same
			// module type.
			String tabTag = "TAB" + "index" + moduleType;
			dispatchPage("index");
			
			if(tabIntent != null) {
				myTabHost.addTab(buildTabSpec(tabTag, tabIntent));
				myTabHost.setCurrentTabByTag(tabTag);
			}
		}
	}
	
	

}
