/*
 * Runs a timed image slideshow inside a LinearLayout that holds two ImageViews and swaps which one
 * is visible. showImages takes a URL list and, through initView and loadImages, starts a Timer
 * that fires every 10 seconds. With URLs, each tick loads a bitmap asynchronously; with an empty
 * list, it cycles through three drawables looked up by resource name. Every tick posts back
 * through mHandler to the thread that built the views, where convertAnim puts the new image on the
 * hidden view and animates both views with a randomly picked in/out pair. currentIndex and
 * currentBitmap are shared between the timer callbacks and the animation listeners, and onDestroy
 * stops the timer.
 */
package com.pelmevex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MusicImageSlideView extends LinearLayout {

    private String TAG = "ImageSlideView";

    /**
     * Kept after construction for creating ImageViews, loading animations and resolving resources.
     */
    private Context context;
    /**
     * Set only through showImages, which compares a new list with this one using equals to decide
     * whether to restart.
     */
    private List<String> imageUrls;
    /**
     * Holds resource names, not IDs; each name is resolved by MCResource.getDrawable when it is
     * shown.
     */
    private List<String> drawableList;
    /**
     * Entries at the same position in inAnimList and outAnimList are played together, so both
     * lists must keep five entries in matching order because convertAnim draws an index from 0 to
     * 4.
     */
    private List<Integer> inAnimList;
    private List<Integer> outAnimList;
    /**
     * Non-null while a slideshow is scheduled; showImages treats null as not running and restarts
     * even for an identical list.
     */
    private Timer timer;
    /**
     * Created in initView with no explicit Looper, so it uses the Looper of the thread that calls
     * initView; posted runnables run there, and the timer callbacks use it to reach the views.
     */
    private Handler mHandler;
    /**
     * Position in imageUrls or drawableList; read on the Timer thread and advanced inside posted
     * runnables.
     */
    private int currentIndex = 0;
    private ImageView imageView1;
    private ImageView imageView2;
    /**
     * The bitmap on screen from the URL path; it is recycled when a newer one replaces it after an
     * out-animation ends, and when initView rebuilds the views.
     */
    private Bitmap currentBitmap;
    /**
     * Selects the drawable-cycling task instead of the URL task; it is set from whether the list
     * passed to showImages was empty.
     */
    private boolean isNoHaveImage = false;
    /**
     * Cleared by the first call of either convertAnim; after that, in-animations are picked at
     * random.
     */
    private boolean isFirst = true; // 第一张图片使用淡入动画
    private MCResource mcResource;

    /**
     * Both constructors run initData, so the animation and fallback lists exist before showImages
     * is called.
     */
    public MusicImageSlideView(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public MusicImageSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    /**
     * Builds the lookup lists once per view, ordered so that each position pairs opposite edges:
     * index 1 enters from the bottom while the old image leaves through the top, so both images
     * move the same way.
     */
    public void initData() {
        mcResource = MCResource.getInstance(context);
        /* 初始化进入动画列表 */
        inAnimList = new ArrayList<Integer>();
        // 淡入
        inAnimList.add(android.R.anim.fade_in);
        // 从底部进入
        inAnimList.add(mcResource.getAnimId("music_bottom_in"));
        // 从顶部进入
        inAnimList.add(mcResource.getAnimId("music_top_in"));
        // 从左侧进入
        inAnimList.add(mcResource.getAnimId("music_left_in"));
        // 从右侧进入
        inAnimList.add(mcResource.getAnimId("music_right_in"));

        /* 初始化消失动画列表 */
        outAnimList = new ArrayList<Integer>();
        // 淡出
        outAnimList.add(android.R.anim.fade_out);
        // 从顶部消失
        outAnimList.add(mcResource.getAnimId("music_top_out"));
        // 从底部消失
        outAnimList.add(mcResource.getAnimId("music_bottom_out"));

        // 从右侧消失
        outAnimList.add(mcResource.getAnimId("music_right_out"));
        // 从左侧消失
        outAnimList.add(mcResource.getAnimId("music_left_out"));

        /* 初始化无轮播图时显示的drawable背景图 */
        drawableList = new ArrayList<String>();
        // There are three names, so the fallback index wraps from 2 back to 0.
        drawableList.add("mc_forum_music_cover1");
        drawableList.add("mc_forum_music_cover2");
        drawableList.add("mc_forum_music_cover3");
    }

    /* 初始化图片列表 */
    public void showImages(List<String> imageUrls) {
        // A null list is ignored. A list equal to the current one restarts only when no timer is
        // running, e.g. after onDestroy, so repeated calls with the same data don't reset the
        // slideshow.
        if (null != imageUrls && (timer == null || !imageUrls.equals(this.imageUrls))) {
            // An empty list switches to the fallback drawables; it is still stored so that later
            // equals checks compare against it.
            if (imageUrls.isEmpty()) {
                this.imageUrls = imageUrls;
                isNoHaveImage = true;
            } else {
                this.imageUrls = imageUrls;
                isNoHaveImage = false;
            }
            initView();
        }
    }

    /**
     * Restarts the slideshow from the first item by rebuilding both ImageViews, dropping the
     * current bitmap and rescheduling the timer.
     */
    public void initView() {

        mHandler = new Handler();

        currentIndex = 0;

        // The old ImageViews are detached before the bitmap is recycled, so no attached view keeps
        // drawing it.
        this.removeAllViews();

        if (null != currentBitmap && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        // Both views fill the layout, and only one is VISIBLE while the other is GONE, so the
        // horizontal LinearLayout shows a single full-size image.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        imageView1 = new ImageView(context);
        imageView1.setLayoutParams(layout);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView1.setVisibility(View.VISIBLE);
        this.addView(imageView1);

        imageView2 = new ImageView(context);
        imageView2.setLayoutParams(layout);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // imageView2 starts hidden, which sends the first convertAnim into its imageView1-is-shown
        // branch and so to the fade-in.
        imageView2.setVisibility(View.GONE);
        this.addView(imageView2);
        try {
            loadImages();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void loadImages() throws InterruptedException {

        // Cancelling the previous Timer discards its pending runs, so two schedules never drive
        // the views at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        // The URL task runs on the Timer thread and only starts a load; the result comes back
        // through the callback.
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Reads the index without advancing it; the index moves only when a new bitmap
                // arrives, so a load that never calls back makes the next tick request the same
                // URL again.
                String imageUrl = imageUrls.get(currentIndex);
                AsyncTaskLoaderImage.getInstance(context).loadAsync(imageUrl,
                        new AsyncTaskLoaderImage.BitmapImageCallback() {

                            @Override
                            public void onImageLoaded(final Bitmap bitmap,
                                    String url) {
                                // Hops to the handler's thread because the views and currentBitmap
                                // are touched only there.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // When the result equals the bitmap already on screen,
                                        // nothing re-animates and the index stays where it is.
                                        if (currentBitmap == null
                                                || !currentBitmap
                                                        .equals(bitmap)) {
                                            currentIndex++;
                                            // Wraps to 0 at the end: with 3 URLs, index 2 becomes
                                            // 3 and then 0.
                                            currentIndex = currentIndex >= imageUrls
                                                    .size() ? 0 : currentIndex;
                                            // A null or already recycled result still advances the
                                            // index but shows nothing this round.
                                            if (null != bitmap
                                                    && !bitmap.isRecycled()) {
                                                convertAnim(bitmap);
                                            }
                                        }
                                    }
                                });
                            }

                        });
            }
        };
        // 无轮播图时执行的任务
        TimerTask timerTask2 = new TimerTask() {

            @Override
            public void run() {
                // Posts straight to the handler, since this task has nothing to load, only
                // resource lookups.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Advances before showing, so starting from 0 the first picture is
                        // drawableList index 1, then 2, then 0.
                        currentIndex++;
                        currentIndex = currentIndex >= drawableList.size() ? 0
                                : currentIndex;
                        // Calls the Drawable overload, which recycles nothing because these images
                        // are never held in currentBitmap.
                        convertAnim(mcResource.getDrawable(drawableList
                                .get(currentIndex)));
                    }
                });
            }
        };
        // 每10秒更换一次图片
        if (isNoHaveImage) {
            // A delay of 0 shows the first image at once, then one every 10000 ms; only one of the
            // two tasks is scheduled on each Timer.
            timer.schedule(timerTask2, 0, 10 * 1000);
        } else {
            timer.schedule(timerTask, 0, 10 * 1000);
        }

    }

    /**
     * Treats whichever view is shown as outgoing: the hidden view gets the bitmap and an
     * in-animation, and the shown view gets the out-animation at the same random index and is set
     * GONE.
     */
    public void convertAnim(final Bitmap bitmap) {
        Random random = new Random();
        final int index = random.nextInt(5);
        // isShown is also false while this slideshow or any ancestor is hidden, and in that case
        // the else branch treats imageView1 as the incoming view.
        if (imageView1.isShown()) {
            imageView2.setImageBitmap(bitmap);
            /* 随机选择进入和消失动画 */
            Animation anim = null;
            if (isFirst) {
                anim = AnimationUtils.loadAnimation(context,
                        inAnimList.get(0));
            } else {
                anim = AnimationUtils.loadAnimation(context,
                        inAnimList.get(index));
            }
            // This is the only place the flag is cleared, so only the very first transition forces
            // the fade.
            isFirst = false;
            imageView2.startAnimation(anim);
            imageView2.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(context,
                    outAnimList.get(index));
            // The previous image is cleared and recycled only after the out-animation ends,
            // because the outgoing view keeps drawing it until then.
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageView1.setImageBitmap(null);
                    if (null != currentBitmap && !currentBitmap.isRecycled()) {
                        currentBitmap.recycle();
                    }
                    // From here the incoming image is the one the next transition or initView will
                    // recycle.
                    currentBitmap = bitmap;

                }
            });

            imageView1.startAnimation(anim2);
            // A view that is animating is still drawn after being set GONE, so the out-animation
            // plays before the view disappears.
            imageView1.setVisibility(View.GONE);

        } else {
            // Mirrors the branch above with the roles swapped; the first-transition fade is not
            // applied here.
            imageView1.setImageBitmap(bitmap);
            /* 随机选择进入和消失动画 */
            Animation anim = AnimationUtils.loadAnimation(context,
                    inAnimList.get(index));
            imageView1.startAnimation(anim);
            imageView1.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(context,
                    outAnimList.get(index));
            // Same deferred clear and recycle as above, here for imageView2.
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageView2.setImageBitmap(null);
                    if (null != currentBitmap && !currentBitmap.isRecycled()) {
                        currentBitmap.recycle();
                    }
                    currentBitmap = bitmap;

                }
            });
            imageView2.startAnimation(anim2);
            imageView2.setVisibility(View.GONE);

        }

    }    
    

    /**
     * Performs the same two-view swap for resource drawables; the listeners only clear the
     * outgoing view and leave currentBitmap untouched.
     */
    public void convertAnim(final Drawable drawable) {
        Random random = new Random();
        final int index = random.nextInt(5);
        if (imageView1.isShown()) {
            imageView2.setImageDrawable(drawable);
            /* 随机选择进入和消失动画 */
            Animation anim = null;
            if (isFirst) {
                anim = AnimationUtils.loadAnimation(context,
                        inAnimList.get(0));
            } else {
                anim = AnimationUtils.loadAnimation(context,
                        inAnimList.get(index));
            }
            isFirst = false;
            imageView2.startAnimation(anim);
            imageView2.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(context,
                    outAnimList.get(index));
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageView1.setImageDrawable(null);
                }
            });

            imageView1.startAnimation(anim2);
            imageView1.setVisibility(View.GONE);

        } else {
            imageView1.setImageDrawable(drawable);
            /* 随机选择进入和消失动画 */
            Animation anim = AnimationUtils.loadAnimation(context,
                    inAnimList.get(index));
            imageView1.startAnimation(anim);
            imageView1.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(context,
                    outAnimList.get(index));
            anim2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageView2.setImageDrawable(null);
                }
            });
            imageView2.startAnimation(anim2);
            imageView2.setVisibility(View.GONE);

        }

    }    

    /**
     * Nulling timer lets a later showImages restart the slideshow even with the same list.
     */
    public void onDestroy() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
