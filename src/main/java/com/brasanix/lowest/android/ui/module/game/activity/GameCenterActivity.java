/*
 * Builds the game centre screen from resources looked up by name through MCResource. tabNames,
 * filled from a string array, is the single list behind both the tab bar and the pager's page
 * count. Clicking a tab moves the pager, and turning a page selects its tab. Both paths set
 * currentPosition, which loadCurrentFragmentData reads to tell that page's fragment to load. The
 * first load is posted because onPageSelected does not fire for the initial page.
 */
package com.brasanix.lowest.android.ui.module.game.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;
import com.brasanix.lowest.android.ui.module.game.activity.fragment.GameListFragment;
import com.brasanix.lowest.android.ui.widget.MCTabBarScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game centre: one tab per game type (names from the string array mc_game_center_channel),
 * each a list of games loaded when the tab is shown.
 */
public class GameCenterActivity extends FragmentActivity {

    protected MCResource gameResource;
    protected View topbar;
    protected TextView titleText;
    protected MCTabBarScrollView tabBarView;
    protected ViewPager gameListViewPager;
    protected int currentPosition = 0;
    protected List<String> tabNames = new ArrayList<String>();
    private GamePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android refuses window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameResource = MCResource.getInstance(this);
        setContentView(gameResource.getLayoutId("mc_game_activity"));
        topbar = findViewById(gameResource.getViewId("mc_game_topbar"));
        titleText = (TextView) findViewById(gameResource.getViewId("mc_game_topbar_title_text"));
        tabBarView = (MCTabBarScrollView) findViewById(gameResource.getViewId("mc_game_subnav"));
        gameListViewPager = (ViewPager) findViewById(gameResource.getViewId("mc_game_content"));
        titleText.setText(gameResource.getString("mc_game_center_topbar_title"));

        // getArrayId returns 0 when the array is absent; tabNames then stays empty and the pager
        // has no pages.
        int arrayId = gameResource.getArrayId("mc_game_center_channel");
        if (arrayId != 0) {
            tabNames.addAll(Arrays.asList(getResources().getStringArray(arrayId)));
        }
        pagerAdapter = new GamePagerAdapter(getSupportFragmentManager());
        gameListViewPager.setAdapter(pagerAdapter);
        // The third argument is the tab count clamped to 1..4: six names give 4, and no names give
        // 1.
        tabBarView.init(this, tabNames, Math.max(1, Math.min(tabNames.size(), 4)),
                new MCTabBarScrollView.ClickSubNavListener() {
                    @Override
                    public void onClickSubNav(View v, int position, TextView view) {
                        view.setSelected(true);
                        currentPosition = position;
                        // When the position differs from the current page, this fires
                        // onPageSelected, which loads that tab's games.
                        gameListViewPager.setCurrentItem(position);
                    }

                    @Override
                    public void initTextView(TextView view) {
                        view.setSelected(false);
                    }
                });
        initWidgetActions();
        // Skipped with no tabs, since position 0 would not exist.
        if (!tabNames.isEmpty()) {
            tabBarView.selectCurrentTab(currentPosition);
        }
        // Deferred so the pager can create its first fragment first; before that, getFragment
        // returns null and nothing loads.
        gameListViewPager.post(new Runnable() {
            @Override
            public void run() {
                loadCurrentFragmentData();
            }
        });
    }

    /**
     * The back button and the pager: turning a page chooses its tab and loads its games.
     */
    protected void initWidgetActions() {
        View backBtn = findViewById(gameResource.getViewId("mc_game_topbar_left_btn"));
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        gameListViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabBarView.selectCurrentTab(position);
                currentPosition = position;
                loadCurrentFragmentData();
            }
        });
    }

    /**
     * Loads the games of the tab shown now (once per tab).
     */
    protected void loadCurrentFragmentData() {
        // Null for a page the pager has not instantiated yet.
        GameListFragment fragment = pagerAdapter.getFragment(currentPosition);
        if (fragment != null) {
            fragment.loadData();
        }
    }

    private class GamePagerAdapter extends FragmentPagerAdapter {

        private final Map<Integer, GameListFragment> fragments =
                new HashMap<Integer, GameListFragment>();

        GamePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Game types count from 1, so tab 0 asks for type 1.
            GameListFragment fragment = GameListFragment.newInstance(position + 1);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // After a restore, the FragmentManager can hand back an existing fragment without
            // calling getItem. Recording it here keeps getFragment pointing at the live instance.
            Object item = super.instantiateItem(container, position);
            fragments.put(position, (GameListFragment) item);
            return item;
        }

        GameListFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows tabNames, so the pages and tabs stay in step.
            return tabNames.size();
        }
    }
}
