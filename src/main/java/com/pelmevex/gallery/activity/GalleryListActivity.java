/*
 * Shows one gallery list fragment per board in boardList inside a ViewPager, choosing the fragment
 * class from the module's list display style. Selecting a page updates the sub-navigation and the
 * top bar title and stores currentPosition. It then recycles the fall-wall images of the fragments
 * on either side, loads the current fragment's images 300 ms later and loads that page's data. The
 * adapter's fragmentMap tracks the fragments the pager holds by position, which is how these
 * neighbour lookups find them. Pausing recycles the neighbours and the current page, and resuming
 * reloads the current page's images.
 */
package com.pelmevex.gallery.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseListActivity;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.pelmevex.gallery.activity.fragment.GalleryList1Fragment;
import com.pelmevex.gallery.activity.fragment.GalleryList2Fragment;
import com.pelmevex.gallery.activity.fragment.GalleryList3Fragment;
import com.pelmevex.gallery.activity.fragment.GalleryList4Fragment;
import com.pelmevex.gallery.activity.fragment.GalleryList5Fragment;
import com.pelmevex.gallery.activity.fragment.GalleryList6Fragment;
import com.brasanix.base.activity.delegate.OnMCPageChangeListener;

import java.util.HashMap;
import java.util.Map;

public class GalleryListActivity extends BaseListActivity {
    private ViewPager fragmentViewPager;

    @Override
    protected void initViews() {
        setContentView(mcResource.getLayoutId("base_list_activity"));
        fragmentViewPager = (ViewPager) findViewById(mcResource.getViewId("fragment_pager"));
        listActivityAdapter = new GalleryListActivityAdapter(getSupportFragmentManager());
        fragmentViewPager.setAdapter(listActivityAdapter);
        fragmentViewPager.setCurrentItem(currentPosition);
        // The first data load for the starting page runs one second after the views are set up, on
        // handler.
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
            public void onPageSelected(int page) {
                // currentPosition is set before onImageDeal because the delayed loadFallWall reads
                // it when it fires instead of taking the page argument. boardList.get(page) stays
                // in range because getCount is boardList.size().
                super.onPageSelected(page);
                onSelectedSubNavItem(page);
                changeTopBarName(boardList.get(page).getBoardName());
                currentPosition = page;
                onImageDeal(page);
                loadCurrentFragmentData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onImageDeal(currentPosition);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // All three pages around currentPosition give up their fall-wall images while the activity
        // is paused, and onResume reloads only the current one.
        recycleFallWall(currentPosition);
        FallWallDelegate item = ((GalleryListActivityAdapter)listActivityAdapter).getCurrentItem(currentPosition);
        if(item!=null){
            item.recycleImageFallWall(currentPosition);
        }
    }

    @Override
    protected void onClickSubNavItem(int position) {
        if (fragmentViewPager != null) {
            fragmentViewPager.setCurrentItem(position);
        }
    }

    /**
     * Recycling runs at once, but loading waits 300 ms on handler and then uses currentPosition as
     * it stands at that time.
     */
    private void onImageDeal(int position){
        recycleFallWall(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFallWall();
            }
        },300);
    }

    /**
     * At position 3, the fragment at 2 recycles index 2 and the fragment at 4 recycles index 4. At
     * position 0 there is no key -1, so only the right side is touched.
     */
    private void recycleFallWall(int position){
        GalleryListActivityAdapter adapter = (GalleryListActivityAdapter)listActivityAdapter;
        FallWallDelegate item = adapter.getLeftItem(position);
        if(item!=null)
            item.recycleImageFallWall(position-1);

        item = adapter.getRightItem(position);
        if(item!=null)
            item.recycleImageFallWall(position+1);
    }

    private void loadFallWall(){
        // Only a fragment the pager holds is loaded, so this may be null; it must implement
        // FallWallDelegate.
        FallWallDelegate item = ((GalleryListActivityAdapter)listActivityAdapter).getCurrentItem(currentPosition);
        if(item!=null)
            item.loadImageFallWall(currentPosition);
    }

    @Override
    protected void startChannelActivity() {
        Intent intent = new Intent();
        intent.setClass(this, GalleryChannelActivity.class);
        intent.putExtra("autogenModuleModel", moduleModel);
        startActivity(intent);
    }

    @Override
    protected void selectListFragment(int position) {
        fragmentViewPager.setCurrentItem(position);
    }

    @Override
    protected void doAfterPhotoSelected() {
        Intent intent = new Intent(this, GalleryUploadActivity.class);
        intent.putExtra("imgPath", path);
        // If reading the current board fails, for example with an empty boardList, the exception
        // is dropped and the upload screen starts without a "boardId" extra.
        try{
        intent.putExtra("boardId", boardList.get(currentPosition).getBoardId());
        }catch(Exception e){
            
        }
        intent.putExtra("baordList", boardList);
        startActivity(intent);
    }

    @Override
    protected void startGalleryUpload() {
        uploadBtnDo();
    }

    @Override
    protected ViewPager getCurrentViewPager() {
        return fragmentViewPager;
    }

    private class GalleryListActivityAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are added in getItem and instantiateItem and removed in
         * destroyItem.
         */
        private Map<Integer, BaseListFragment> fragmentMap = new HashMap<Integer, BaseListFragment>();

        public GalleryListActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseListFragment getItem(int position) {
            if (fragmentMap.get(position) == null) {
                // Values 1 to 6 pick GalleryList1Fragment to GalleryList6Fragment, and any other
                // value falls back to GalleryList1Fragment.
                int listStyle = moduleModel.getDisplayList().getListDisplay();
                BaseListFragment fragment;
                switch (listStyle) {
                    case 1:
                        fragment = new GalleryList1Fragment();
                        break;
                    case 2:
                        fragment = new GalleryList2Fragment();
                        break;
                    case 3:
                        fragment = new GalleryList3Fragment();
                        break;
                    case 4:
                        fragment = new GalleryList4Fragment();
                        break;
                    case 5:
                        fragment = new GalleryList5Fragment();
                        break;
                    case 6:
                        fragment = new GalleryList6Fragment();
                        break;

                    default:
                        fragment = new GalleryList1Fragment();
                        break;
                }
                fragment.setArguments(getBundle(position));
                fragmentMap.put(position, fragment);
            }
            return fragmentMap.get(position);
        }
        
        public FallWallDelegate getLeftItem(int position)
        {
            // The decrement changes only the local copy of position. A missing entry gives null,
            // and a present one is cast to FallWallDelegate.
            int pos = --position;
            
            BaseListFragment listFragment = fragmentMap.get(pos);
            return listFragment == null ? null : (FallWallDelegate)listFragment;
        }

        public FallWallDelegate getCurrentItem(int position) {
            BaseListFragment listFragment = fragmentMap.get(position);
            return listFragment == null ? null : (FallWallDelegate)listFragment;
        }

        public FallWallDelegate getRightItem(int position)
        {   
            int pos = ++position;
            
            BaseListFragment listFragment = fragmentMap.get(pos);
            return listFragment == null ? null : (FallWallDelegate)listFragment;
        }

        @Override
        public int getCount() {
            // A null boardList yields no pages.
            return boardList == null ? 0 : boardList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records whatever the base class returns, including a fragment the FragmentManager
            // already holds for this position without calling getItem, so fragmentMap matches the
            // pager's live fragments.
            Object object = super.instantiateItem(container, position);
            fragmentMap.put(position, (BaseListFragment) object);
            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every fragment is reported as changed, so notifyDataSetChanged rebuilds all pages
            // against the current boardList.
            return POSITION_NONE;
        }
    }
}
