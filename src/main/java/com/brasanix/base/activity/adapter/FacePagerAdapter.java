/*
 * Backs a ViewPager of face grids, with one page per map in the list and each page a five-column
 * GridView showing that map's entries. Pages are built when the pager asks for them and removed
 * when it drops them, and the page view itself serves as the pager's key object. A tap reads the
 * drawable id and the tag at the tapped position, loads the drawable sized to its natural bounds
 * and passes both to the listener given to setOnFaceImageClickListener.
 */
package com.brasanix.base.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Pages of the face panel: each page is a grid of the faces of one map (tag to drawable id);
 * tapping a face hands its tag and picture to the listener.
 */
public class FacePagerAdapter extends PagerAdapter {

    /** Faces per grid row. */
    private static final int COLUMNS = 5;

    private Context context;

    @SuppressWarnings("rawtypes")
    private List<LinkedHashMap> faceList;

    private OnFaceImageClickListener onFaceImageClickListener;

    public interface OnFaceImageClickListener {
        void onFaceImageClick(String faceTitle, Drawable drawable);
    }

    @SuppressWarnings("rawtypes")
    public FacePagerAdapter(Context context, List<LinkedHashMap> faceList) {
        this.context = context;
        this.faceList = faceList;
    }

    public void setOnFaceImageClickListener(OnFaceImageClickListener listener) {
        this.onFaceImageClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than failing.
        return faceList == null ? 0 : faceList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself, so the key and the page view are the same
        // object.
        return view == object;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        // The raw map is cast unchecked to tag → drawable id; the cast itself checks nothing at
        // run time.
        final FaceImageAdapter adapter = new FaceImageAdapter(context,
                (LinkedHashMap<String, Integer>) faceList.get(position));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // With no listener set, taps do nothing.
                if (onFaceImageClickListener == null) {
                    return;
                }
                Drawable drawable = context.getResources().getDrawable(adapter.getItem(pos));
                // A drawable from getDrawable has empty bounds; setting them to its intrinsic size
                // lets the receiver draw it at its natural size without sizing it first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                onFaceImageClickListener.onFaceImageClick(adapter.getItemKey(pos), drawable);
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned.
        container.removeView((View) object);
    }
}
