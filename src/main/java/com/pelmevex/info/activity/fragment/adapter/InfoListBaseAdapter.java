/*
 * Provides the list-adapter base for the info list adapters. It holds the item list, answers count
 * and lookup calls, and runs a view-holder flow in getView. Subclasses supply the layout name, a
 * new holder, the one-time view lookup and the per-item binding. It also offers name-based view
 * lookup, an asynchronous image load that checks the image view's tag, and a busy flag that
 * subclasses read to skip image loads.
 */
package com.pelmevex.info.activity.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.activity.adapter.BaseListFragmentAdapter;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoListBaseAdapter<Model, Holder> extends BaseListFragmentAdapter {

    /**
     * Set from outside through setBusy. Subclasses skip or defer image loads while it is true.
     */
    private boolean isBusy = false;
    protected List<Model> dataList;
    protected Handler handler = new Handler();

    public InfoListBaseAdapter(Context context, List<Model> list) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty list, so getCount returns 0 instead of failing.
        if (list == null) {
            dataList = new ArrayList<Model>();
        } else {
            dataList = list;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Model getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;
        // A new row is inflated with no parent and gets a fresh holder, filled once by initViews
        // and kept in the view's tag. A reused row takes its holder back from the tag.
        // initViewsData runs in both cases, so it must overwrite every value a previous item set.
        if (view == null) {
            view = inflater.inflate(mcResource.getLayoutId(getLayoutName()), null);
            holder = newHolderInstance();
            initViews(view, holder);
            view.setTag(holder);
        } else {
            // The unchecked cast holds because in these adapters the row view's tag is set only in
            // the branch above.
            holder = (Holder) view.getTag();
        }
        initViewsData(view, holder, position);
        return view;
    }

    abstract String getLayoutName();

    abstract Holder newHolderInstance();

    abstract void initViews(View view, Holder holder);

    abstract void initViewsData(View view, Holder holder, int position);

    /**
     * Resolves the id for the name through mcResource and searches the view's subtree. It returns
     * null when nothing matches.
     */
    protected View getViewByName(View view, String viewName) {

        return view.findViewById(mcResource.getViewId(viewName));
    }

    /**
     * Loads asynchronously and applies the bitmap only if the view's tag is unset or still equals
     * the URL. The bitmap fades in over 350 ms when showProgress is true. A null or recycled
     * bitmap leaves the view as it was.
     */
    protected void loadImageByUrl(final String imageUrl, final ImageView imageView, final boolean showProgress) {
        AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

            @Override
            public void onImageLoaded(Bitmap imageBitmap, String url) {
                if (imageView.getTag() == null || imageView.getTag().equals(imageUrl)) {
                    if (imageBitmap != null && !imageBitmap.isRecycled()) {
                        final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                                new ColorDrawable(android.R.color.transparent), new BitmapDrawable(resources, imageBitmap) });
                        if (showProgress) {
                            td.startTransition(350);
                        } else {
                            td.startTransition(0);
                        }

                        // The drawable is set through mHandler, so the view is changed on that
                        // handler's thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageDrawable(td);
                            }
                        });
                    } 
                }
            }
        });

    }

    public boolean isBusy() {
        return isBusy;
    }

    public void setBusy(boolean isBusy) {
        this.isBusy = isBusy;
    }

}
