/*
 * Hosts a pager of info list fragments, one page per board of the module. initViews attaches the
 * pager and adapter, moves to currentPosition and, after 1000 ms, loads the shown page's data.
 * Later page selections set the sliding menu's touch mode, pass the position to
 * onSelectedSubNavItem and load that page's data. Sub-nav clicks and selectListFragment only move
 * the pager. The adapter builds one fragment per position in the style chosen by the module's list
 * display and keeps it until the pager destroys that page.
 */
package com.pelmevex.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseListActivity;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.info.activity.fragment.InfoList1Fragment;
import com.pelmevex.info.activity.fragment.InfoList2Fragment;
import com.pelmevex.info.activity.fragment.InfoList3Fragment;
import com.pelmevex.info.activity.fragment.InfoList4Fragment;
import com.pelmevex.info.activity.fragment.InfoList5Fragment;
import com.pelmevex.widget.AutogenViewPager;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;
import com.brasanix.base.activity.helper.SlidingMenuControler;
import com.brasanix.base.activity.widget.slader.SlidingMenu;

import java.util.HashMap;
import java.util.Map;

public class InfoListActivity extends BaseListActivity {

    private AutogenViewPager fragmentViewPager;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {

        setContentView(mcResource.getLayoutId("base_list_activity"));
        fragmentViewPager = (AutogenViewPager) findViewById(mcResource
                .getViewId("fragment_pager"));

        listActivityAdapter = new InfoListActivityAdapter(
                getSupportFragmentManager());
        fragmentViewPager.setAdapter(listActivityAdapter);
        // currentPosition comes from the base activity; it is applied after setAdapter because the
        // pager has no pages before an adapter is attached.
        fragmentViewPager.setCurrentItem(currentPosition);

        // The listener set in initActions handles later page changes, so this delayed call covers
        // the page shown first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadCurrentFragmentData();
            }
        }, 1000);
    }

    @Override
    protected void initActions() {
        super.initActions();

        fragmentViewPager.setOnPageChangeListener(new OnMCPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (SlidingMenuControler.getInstance().getListener() != null) {
                    SlidingMenu slidingMenu = SlidingMenuControler.getInstance()
                            .getListener().getSlidingMenu();
                    if (slidingMenu != null) {
                        // Touch mode 1 is set only when the first page is showing and its
                        // fragment's header position is also 0; any other page or header position
                        // gets 0. getItem returns the cached fragment, or builds and caches one if
                        // the position is not in the map.
                        if (position == 0
                                && ((BaseListFragment) listActivityAdapter
                                        .getItem(position))
                                        .getCurrentHeaderPosition() == 0) {
                            slidingMenu
                                    .setTouchModeAbove(1);
                        } else {
                            slidingMenu
                                    .setTouchModeAbove(0);
                        }
                    }
                }
                onSelectedSubNavItem(position);
                loadCurrentFragmentData();
            }
        });
    }

    @Override
    protected void onClickSubNavItem(int position) {
        // fragmentViewPager is assigned in initViews, so clicks that arrive before that are
        // ignored.
        if (fragmentViewPager != null) {
            fragmentViewPager.setCurrentItem(position);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void startChannelActivity() {
        Intent intent = new Intent();
        intent.setClass(this, InfoChannelActivity.class);
        intent.putExtra("autogenModuleModel", moduleModel);
        startActivity(intent);
    }

    @Override
    protected void selectListFragment(int position) {
        fragmentViewPager.setCurrentItem(position);
    }

    @Override
    protected ViewPager getCurrentViewPager() {
        return fragmentViewPager;
    }

    /**
     * Builds list fragments lazily and keeps them in fragmentMap, so repeated getItem calls for a
     * live position return the same instance.
     */
    private class InfoListActivityAdapter extends FragmentStatePagerAdapter {

        private Map<Integer, BaseListFragment> fragmentMap = new HashMap<Integer, BaseListFragment>();

        public InfoListActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseListFragment getItem(int position) {
            BaseListFragment fragment = null;
            if (fragmentMap.get(position) == null) {
                Bundle bundle;

                // The module's list display value picks the fragment class; 1 and any value
                // outside 2 to 5 get InfoList1Fragment, the only style that is given the pager.
                int listStyle = moduleModel.getDisplayList().getListDisplay();
                switch (listStyle) {
                case 1:
                    fragment = new InfoList1Fragment(fragmentViewPager);
                    break;
                case 2:
                    fragment = new InfoList2Fragment();
                    break;
                case 3:
                    fragment = new InfoList3Fragment();
                    break;
                case 4:
                    fragment = new InfoList4Fragment();
                    break;
                case 5:
                    fragment = new InfoList5Fragment();
                    break;
                default:
                    fragment = new InfoList1Fragment(fragmentViewPager);
                    break;
                }
                // getBundle supplies the per-board arguments and position is added to them, so
                // each fragment knows its page.
                bundle = getBundle(position);
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                fragmentMap.put(position, fragment);
            } else {
                fragment = fragmentMap.get(position);
            }
            return fragment;
        }

        @Override
        public int getCount() {

            // Example: getBoardSize() of 3 gives boardList.size() pages; a getBoardSize() of 0 or
            // 1 still gives one page.
            return getBoardSize() > 1 ? boardList.size() : 1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the map entry makes the next getItem for this position build a new fragment
            // instead of returning the destroyed one.
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so all pages
            // are removed and rebuilt through getItem.
            return POSITION_NONE;
        }
    }
}
