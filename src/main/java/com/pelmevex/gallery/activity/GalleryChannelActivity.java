/*
 * Channel pager screen for the gallery that shows a single page built by GalleryChannel1Fragment.
 * The upload action starts photo selection through uploadBtnDo. Once a photo is chosen, it opens
 * GalleryUploadActivity with the image path, the current board's id and the full board list.
 */
package com.pelmevex.gallery.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.activity.BaseChannelPagerActivity;
import com.pelmevex.activity.fragment.BaseChannelFragment;
import com.pelmevex.gallery.activity.fragment.GalleryChannel1Fragment;

import java.util.HashMap;
import java.util.Map;

public class GalleryChannelActivity extends BaseChannelPagerActivity {
    
    private FragmentStatePagerAdapter galleryChannelAdapter;
    
    @Override
    protected FragmentStatePagerAdapter getChannelPagerAdapter() {
        galleryChannelAdapter = new GalleryChannelAdapter(getSupportFragmentManager());
        return galleryChannelAdapter; 
    }
    
    @Override
    protected void startGalleryUpload() {
        uploadBtnDo();
    }
    @Override
    protected void doAfterPhotoSelected() {
        super.doAfterPhotoSelected();
        Intent intent = new Intent(this, GalleryUploadActivity.class);
        intent.putExtra("imgPath", path);
        // If boardList is null or currentPosition is out of range, the boardId extra is just
        // omitted and the upload screen still opens.
        try {
            intent.putExtra("boardId", boardList.get(currentPosition).getBoardId());
        } catch (Exception e) {}
        // The receiving activity must read the list under this exact key.
        intent.putExtra("baordList", boardList);
        startActivity(intent);
    }

    private class GalleryChannelAdapter extends FragmentStatePagerAdapter {
        
        /**
         * Caches fragments by position so getItem returns the same instance until destroyItem
         * removes it.
         */
        protected Map<Integer, BaseChannelFragment> fragmentMap = new HashMap<>();
        
        public GalleryChannelAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseChannelFragment getItem(int postion) {
            BaseChannelFragment fragment = null;
            if (fragmentMap.get(postion) == null) {
                // Both branches create GalleryChannel1Fragment, so display style 2 and every other
                // value give the same page.
                int listStyle = moduleModel.getDisplayBoard().getBoardDisplay();
                switch (listStyle) {
                    case 2:
                        fragment = new GalleryChannel1Fragment();
                        break;
                    default:
                        fragment = new GalleryChannel1Fragment();
                        break;
                }
                fragment.setArguments(getBundle(postion));
                fragmentMap.put(postion, fragment);
            } else {
                fragment = fragmentMap.get(postion);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A single page, so getItem is only asked for position 0.
            return 1;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild pages on data changes; with destroyItem
            // dropping the cache entry, getItem then creates a fresh fragment.
            return POSITION_NONE;
        }
        
    }
}
