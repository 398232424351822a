/*
 * Supplies one image page per component model to a ViewPager. Each position gets an ImageView that
 * is created once and kept in imgMap. instantiateItem re-adds that view to the pager and refills
 * it by loading the component's image asynchronously, while destroyItem clears the bitmap and
 * detaches the view but keeps it cached. Loaded bitmaps are applied on the handler's thread with a
 * short fade-in.
 */
package com.pelmevex.custom.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.android.base.model.AutogenConfigComponetsModel;
import com.pelmevex.custom.widget.helper.CustomClickListener;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomSwitchAdapter extends PagerAdapter {

    /**
     * Views are keyed by adapter position and entries are never removed, so a revisited page
     * reuses its ImageView and the click listener bound to the model when the view was first
     * created.
     */
    private Map<Integer, ImageView> imgMap = new HashMap<Integer, ImageView>();

    private List<AutogenConfigComponetsModel> componentList;

    private Context context;
    
    /**
     * Built with the no-argument constructor, it posts to the looper of the thread that constructs
     * the adapter; constructing it on the main thread lets image callbacks update views.
     */
    private Handler handler = new Handler();
    
    public CustomSwitchAdapter(Context context, List<AutogenConfigComponetsModel> componentList){
        this.context = context;
        this.componentList = componentList;
    }

    @Override
    public int getCount() {
        return componentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (imgMap.get(position) == null) {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgMap.put(position, img);
            img.setOnClickListener(new CustomClickListener(componentList.get(position)));
        }
        ((ViewPager) container).addView(imgMap.get(position));
        // The image is requested on every instantiation because destroyItem cleared the bitmap.
        loadImage(imgMap.get(position), position);
        return imgMap.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        imgMap.get(position).setImageBitmap(null);
        ((ViewPager) container).removeView(imgMap.get(position));
    }

    private void loadImage(final ImageView img, int position) {
        final AutogenConfigComponetsModel componentModel = componentList.get(position);
        AsyncTaskLoaderImage.getInstance(context).loadAsync(componentModel.getComponentImage(),
                new AsyncTaskLoaderImage.BitmapImageCallback() {

                    @Override
                    public void onImageLoaded(final Bitmap bitmap, String url) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null or recycled bitmap leaves the view unchanged; otherwise
                                // the image fades in from a transparent layer over 350 ms.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    TransitionDrawable td = new TransitionDrawable(
                                            new Drawable[] {
                                                    new ColorDrawable(android.R.color.transparent),
                                                    new BitmapDrawable(context.getResources(), bitmap) });
                                    td.startTransition(350);
                                    img.setImageDrawable(td);
                                }
                            }
                        });
                    }
                });
    }
}
