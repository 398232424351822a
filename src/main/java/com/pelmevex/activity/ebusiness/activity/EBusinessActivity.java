/*
 * Shows an e-commerce module as three pager pages, new, hot and category, switched by swiping or
 * by three sub-navigation buttons whose selected state follows the current page. initData reads
 * the module and starting page from the Intent, initViews builds the pager and schedules a first
 * data load, and initActions wires the buttons and page changes. A page's list is loaded from the
 * network at most once per activity instance, one second after it becomes current, with
 * positionList recording which pages have loaded. On each page change the image walls of the
 * neighbouring pages are recycled and the current page's wall reloaded, and the top bar is shown
 * only when the application runs as a pop-up.
 */
package com.pelmevex.activity.ebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;

import com.pelmevex.activity.BaseFragmentActivity;
import com.pelmevex.activity.constant.ConfigConstant;
import com.pelmevex.activity.constant.IntentConstant;
import com.pelmevex.activity.delegate.AutogenTopBarDelegate;
import com.pelmevex.activity.ebusiness.activity.fragemnt.EBusinessCategoryFragment;
import com.pelmevex.activity.ebusiness.activity.fragemnt.EBusinessList1Fragment;
import com.pelmevex.activity.ebusiness.activity.fragemnt.EBusinessList2Fragment;
import com.pelmevex.activity.ebusiness.constant.EBusinessIntentConstant;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.android.base.model.AutogenModuleModel;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.pelmevex.widget.AutogenViewPager;
import com.pelmevex.widget.TopBarRelativeLayout;
import com.pelmevex.widget.helper.TopBarHelper;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子商务【模板】
 * 
 */
public class EBusinessActivity extends BaseFragmentActivity implements EBusinessIntentConstant {
    /**
     * Page indices, matching the order of tabItems and the cases in setSubNavView and the
     * adapter's getItem.
     */
    public static final int EBUSINESS_NEW = 0;
    public static final int EBUSINESS_HOT = 1;
    public static final int EBUSINESS_CLASSIFY = 2;

    /**
     * Filled from a string array resource; it needs at least three entries, since initViews reads
     * indexes 0 to 2 and the adapter's getCount returns its length.
     */
    private String[] tabItems = null;

    private Intent intent;

    private Button subBtnNew;
    private Button subBtnHot;
    private Button subBtnClassify;

    private AutogenViewPager viewPager;

    private EBusinessPagerAdapter eBusinessPagerAdapter;

    /**
     * Page index read by loadCurrentFragmentData and loadFallWall; it starts from the Intent and
     * changes on each page selection.
     */
    private int currentPosition = 0;
    private TopBarRelativeLayout topBarRelativeLayout;

    /** 数据是否加载过 */
    private List<Integer> positionList;

    @Override
    protected void initData() {
        // 初始化intent数据
        intent = getIntent();
        // moduleModel is an inherited field; it is set here before initViews, the adapter and the
        // top bar code read it.
        moduleModel = (AutogenModuleModel) intent.getSerializableExtra(IntentConstant.INTENT_MODULEMODEL);
        currentPosition = intent.getIntExtra(IntentConstant.INTENT_CHANNEL_POSITION, 0);
        tabItems = getResources().getStringArray(
                mcResource.getArrayId("mc_forum_ebusiness_items"));
        // Starts empty, so every page counts as not yet loaded.
        positionList = new ArrayList<Integer>();
    }

    @Override
    protected void initViews() {
        setContentView(mcResource.getLayoutId("base_ebusiness_activity"));

        viewPager = (AutogenViewPager) findViewById(mcResource.getViewId("fragment_pager"));
        topBarRelativeLayout = (TopBarRelativeLayout) findViewById(mcResource
                .getViewId("mc_forum_top_bar"));
        subBtnNew = (Button) findViewById(mcResource.getViewId("ebusiness_subnav_new"));
        subBtnNew.setSelected(true);
        subBtnHot = (Button) findViewById(mcResource.getViewId("ebusiness_subnav_hot"));
        subBtnClassify = (Button) findViewById(mcResource.getViewId("ebusiness_subnav_classify"));
        eBusinessPagerAdapter = new EBusinessPagerAdapter(getSupportFragmentManager());

        // The adapter must be set before setCurrentItem, or the pager has no pages to move to.
        viewPager.setAdapter(eBusinessPagerAdapter);
        subBtnNew.setText(tabItems[0]);
        subBtnHot.setText(tabItems[1]);
        subBtnClassify.setText(tabItems[2]);
        viewPager.setCurrentItem(currentPosition);
        // Corrects the default selection above when the Intent asks for a page other than 0.
        setSubNavView(currentPosition);

        // loadCurrentFragmentData reads currentPosition when it runs, not when it is posted, so if
        // the user switches from page 0 to page 1 within the second, page 1 is loaded; page 1's
        // own delayed load then finds it in positionList and does nothing.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadCurrentFragmentData();
            }
        }, 1000);
        handleTopBarRelativeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleTopBarTitle();
        // Touch mode is set only here, on resume; page changes do not update it.
        if (viewPager != null) {
            SlidingMenuControler.SlidingMenuControlerListener listener = SlidingMenuControler.getInstance().getListener();
            if (listener != null && listener.getSlidingMenu() != null) {
                // 第一页允许全屏滑出侧边栏，其余页只允许边缘滑出
                if (viewPager.getCurrentItem() == 0) {
                    listener.getSlidingMenu().setTouchModeAbove(1);
                } else {
                    listener.getSlidingMenu().setTouchModeAbove(0);
                }
            }
        }
    }

    @Override
    protected void initActions() {
        subBtnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        subBtnHot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        subBtnClassify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

        viewPager.setOnPageChangeListener(new OnMCPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Must be set first, because loadFallWall and the delayed loadCurrentFragmentData
                // both read currentPosition rather than position.
                currentPosition = position;
                setSubNavView(position);
                // Frees the neighbours' images before the current page's wall is loaded; selecting
                // page 1 recycles pages 0 and 2 if they are image walls.
                recyleBitmap(position);
                loadFallWall();

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadCurrentFragmentData();
                    }
                }, 1000);
            }
        });
        topBarRelativeLayout.setOnBackBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * For positions 0 to 2 exactly one button ends up selected; any other position leaves the
     * buttons as they were.
     */
    private void setSubNavView(int position) {
        switch (position) {
        case EBUSINESS_NEW:
            subBtnNew.setSelected(true);
            subBtnHot.setSelected(false);
            subBtnClassify.setSelected(false);
            break;
        case EBUSINESS_HOT:
            subBtnNew.setSelected(false);
            subBtnHot.setSelected(true);
            subBtnClassify.setSelected(false);
            break;
        case EBUSINESS_CLASSIFY:
            subBtnNew.setSelected(false);
            subBtnHot.setSelected(false);
            subBtnClassify.setSelected(true);
            break;
        default:
            break;
        }
    }

    /**
     * instantiateItem returns the fragment the pager shows at this position, also after the
     * activity is recreated. The cast needs every page to be a BaseListFragment.
     */
    protected void loadCurrentFragmentData() {
        BaseListFragment baseFragment = (BaseListFragment) eBusinessPagerAdapter
                .instantiateItem(viewPager, currentPosition);
        // Example: pages 0, 1, 0 load 0, then 1, and the second visit to 0 finds it in
        // positionList and skips the network call.
        if (!positionList.contains(currentPosition)) {
            positionList.add(Integer.valueOf(currentPosition));
            baseFragment.loadDataByNet();
        }
    }

    /**
     * The position only picks which neighbours to recycle; the wall reloaded 300 ms later is the
     * one at currentPosition at that time.
     */
    private void onImageDeal(final int position) {
        recyleBitmap(position);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadFallWall();
            }
        }, 300);

    }

    private void loadFallWall() {
        // getItem returns the cached fragment for this page and creates it if absent, so the cast
        // needs that fragment to implement FallWallDelegate.
        FallWallDelegate delegate = (FallWallDelegate) eBusinessPagerAdapter.getItem(currentPosition);
        if (delegate != null) {
            delegate.loadImageFallWall(currentPosition);
        }
    }

    /**
     * Recycles position - 1 and position + 1; at page 0 the left lookup finds no entry for -1 and
     * is skipped.
     */
    private void recyleBitmap(int position) {
        FallWallDelegate delegate = eBusinessPagerAdapter.getLeftItem(position);
        if (delegate != null) {
            delegate.recycleImageFallWall(position - 1);
        }
        delegate = eBusinessPagerAdapter.getRightItem(position);
        if (delegate != null) {
            delegate.recycleImageFallWall(position + 1);
        }
    }

    @Override
    protected int getActivityDialogPattern() {
        // Returns 0 only when the app is not a pop-up and isControlBack is true; every other
        // combination returns 1.
        return application.isPopupActivity() ? 1
                : (application.isControlBack() ? 0
                        : 1);
    }

    private void handleTopBarRelativeLayout() {
        if (topBarRelativeLayout == null) {
            topBarRelativeLayout = (TopBarRelativeLayout) findViewById(mcResource
                    .getViewId("mc_forum_top_bar"));
        }
        // isRoot is true when the app is not a pop-up, and then the top bar is hidden; in a pop-up
        // the bar is shown and set up with isRoot false.
        boolean isRoot = application.isPopupActivity() ? false : true;
        if (isRoot) {
            topBarRelativeLayout.setVisibility(View.GONE);
        } else {
            topBarRelativeLayout.setVisibility(View.VISIBLE);
            TopBarHelper.dealTopBar(topBarRelativeLayout, moduleModel, isRoot, false);
        }
    }

    /*******************************************************************************
     * 标题栏
     ******************************************************************************/
    private void handleTopBarTitle() {
        // Null when no screen has registered a reverse listener, in which case the title is left
        // unchanged.
        AutogenTopBarDelegate.OnAutogenTopBarReverseListener onAutogenTopBarReverseListener = AutogenTopBarDelegate
                .getInstance().getOnAutogenTopBarReverseListener();
        if (onAutogenTopBarReverseListener != null) {
            onAutogenTopBarReverseListener.handleTopBarTitle(moduleModel);
        }
    }

    /**
     * Builds one category, id 554556, holding boards 555244 and 555245, and puts it in the
     * application's category map under the module's board list key, replacing any list already
     * stored there.
     */
    private void setModuleData() {
        ArrayList<AutogenBoardCategory> list = new ArrayList<AutogenBoardCategory>();
        AutogenBoardCategory boardCategory = new AutogenBoardCategory();
        boardCategory.setBoardCategoryId(554556);
        boardCategory
                .setBoardCategoryImgUrl("http://203.0.113.10/d/picture/ec/xgsize/2013/09/27/18/b0752e62-07ff-4694-9b01-b5237c13b982.JPEG");
        boardCategory.setBoardCategoryName("京东");
        ArrayList<BoardModel> bList = new ArrayList<BoardModel>();
        BoardModel bModel = new BoardModel();
        bModel.setBoardId(555244);
        bModel.setBoardName("吃的");
        bList.add(bModel);
        bModel = new BoardModel();
        bModel.setBoardId(555245);
        bModel.setBoardName("用的");
        bList.add(bModel);
        boardCategory.setBoardList(bList);
        list.add(boardCategory);
        application.getBoardModel().getCategoryMaps().put(moduleModel.getBoardListKey(), list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps its own map of created fragments so each page has one instance and the neighbour
     * lookups can find the fragments on either side.
     */
    class EBusinessPagerAdapter extends FragmentStatePagerAdapter {

        private Map<Integer, BaseListFragment> fragmentMap = new HashMap<Integer, BaseListFragment>();

        public EBusinessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseListFragment fragment;
            // A new BoardModel is made on each call but used only when the page's fragment is
            // first created.
            BoardModel boardModel = new BoardModel();
            if (fragmentMap.get(position) == null) {
                fragment = null;
                int listStyle = moduleModel.getDisplayList().getListDisplay();
                switch (position) {
                case EBUSINESS_NEW:
                    fragment = getFragment(listStyle);
                    // Board id -2 marks the new list and -1 the hot list; the category page gets a
                    // BoardModel with no id set.
                    boardModel.setBoardId(-2);
                    break;
                case EBUSINESS_HOT:
                    fragment = getFragment(listStyle);
                    boardModel.setBoardId(-1);
                    break;
                case EBUSINESS_CLASSIFY:
                    fragment = new EBusinessCategoryFragment();
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentConstant.SAVE_INSTANCE_CONFIG_MODEL, moduleModel);
                bundle.putSerializable(IntentConstant.SAVE_INSTANCE_BOARD_MODEL, boardModel);
                fragment.setArguments(bundle);
                // Cached so later calls, such as from loadFallWall, return this same instance.
                fragmentMap.put(position, fragment);
            }
            return fragmentMap.get(position);
        }

        private BaseListFragment getFragment(int listStyle) {
            BaseListFragment fragment;
            switch (listStyle) {
            // GRID_CHANNEL_TYPE (2) selects the grid list; LIST_CHANNEL_TYPE (1) and any unknown
            // value fall through to the plain list.
            case ConfigConstant.GRID_CHANNEL_TYPE:
                fragment = new EBusinessList2Fragment();
                break;
            case ConfigConstant.LIST_CHANNEL_TYPE:
            default:
                fragment = new EBusinessList1Fragment();
                break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabItems.length;
        }

        /**
         * Returns the fragment one page left of position, or null if it has not been created or is
         * not an image wall; for position 2 it returns the page 1 list when that list implements
         * FallWallDelegate.
         */
        public FallWallDelegate getLeftItem(int position) {
            position--;
            BaseListFragment baseListFragment = fragmentMap.get(position);
            if (baseListFragment != null) {
                if (baseListFragment instanceof FallWallDelegate) {
                    return (FallWallDelegate) baseListFragment;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * Mirror of getLeftItem for the page one to the right; for page 2 it looks up 3, finds no
         * entry and returns null.
         */
        public FallWallDelegate getRightItem(int position) {
            position++;
            BaseListFragment baseListFragment = fragmentMap.get(position);
            if (baseListFragment != null) {
                if (baseListFragment instanceof FallWallDelegate) {
                    return (FallWallDelegate) baseListFragment;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

}
