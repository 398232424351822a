/*
 * Shows a swipeable, zoomable pager of forum images, opening on the image whose URL came in the
 * launching Intent, with a position counter, an ad banner, and buttons to save or share the image
 * on screen. initData reads the Intent, initViews builds the pager from that data, and
 * initWidgetActions wires the buttons. Page changes and the fragment's onSelected callback keep
 * currentPosition, currentImageUrl and currentImageModel in step; download and share read those
 * fields. While started, the activity registers with the MCImageViewerHelper singleton so the
 * image list can be replaced in place.
 */
package com.brasanix.base.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.base.activity.adapter.ImagePreviewFragmentAdapter;
import com.brasanix.base.activity.fragment.ImagePreviewFragment;
import com.brasanix.base.activity.helper.MCForumLaunchShareHelper;
import com.brasanix.base.activity.helper.MCImageViewerHelper;
import com.brasanix.base.activity.widget.scaleview.ScaleView;
import com.brasanix.base.activity.widget.scaleview.ScaleViewPager;
import com.brasanix.forum.android.model.RichImageModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.ImageLoaderUtil;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is page is about viewing the pictures.
 * Slide 'Left' or 'Right' enable viewer to change the pictures.
 * And Single Tap the image, this Fragment/Activity will be closed.
 *
 */
public class ImagePreviewFragmentActivity extends BaseFragmentActivity implements
        ImagePreviewFragment.ImageViewerFragmentSelectedListener {

    /**
     * Intent extra key for the ad slot; when absent, the value from the
     * mc_forum_detail_pic_position resource is kept.
     */
    public static final String INTENT_ADPOSITION = "adPosition";

    private ScaleViewPager mPager;

    private TextView countText; // This is the number counts of pictures.
    private RelativeLayout imageViewerTopbar; // This is the topbar of the
                                              // ImageViewer.
    private ImageButton imageViewerDownload; // This is the download button of
                                             // the ImageViewer.
    private ImageButton imgShare; // share image

    private ImagePreviewFragmentAdapter imageViewerFragmentAdapter;

    private List<RichImageModel> imageUrlList; // This is image urls which need
                                               // to be shown.

    protected int currentPosition = 0; // This is the position of current Image.

    /**
     * Pager index of the image that was opened, found once from the Intent URL; onSelected
     * compares it with currentPosition.
     */
    private int imageIndex; // This is the index of imageUrl.

    /**
     * Set from the selected fragment; null until a page is selected, and download is skipped while
     * it is null or empty.
     */
    private String currentImageUrl = null; // This is current url.

    private RichImageModel currentImageModel = null; // This is the current
                                                     // ImageModel.

    private int imageSourceType; // This is the source type of image.

    private AdView adView;

    private int adPosition;

    /**
     * Must run before initViews, which uses imageUrlList, imageSourceType and imageIndex set here.
     */
    @Override
    protected void initData() {
        // The resource string must hold a whole number, such as "3", or the parse throws.
        adPosition = new Integer(resource.getString("mc_forum_detail_pic_position"));

        // Anim
        overridePendingTransition(resource.getAnimId("mc_forum_fade_in"),
        resource.getAnimId("mc_forum_fade_out"));

        // Get the intent's information.
        final Intent intent = getIntent();
        if (intent != null) {
            adPosition = intent.getIntExtra(INTENT_ADPOSITION, adPosition);
            // The list is read directly from the "richImageList" Serializable extra.
            imageUrlList = (ArrayList<RichImageModel>) intent.getSerializableExtra("richImageList");
            imageSourceType = intent.getIntExtra("image_source_type", 0);
            // get image url
            String initImageUrl = intent.getStringExtra("imageUrl");
            // Example: with URLs [a, b, c] and "b" in the Intent, the pager opens at 1.
            imageIndex = getPosition(initImageUrl);
            currentPosition = imageIndex;
        }
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_img_preview_fragment_pager"));

        imageViewerFragmentAdapter = new ImagePreviewFragmentAdapter(getSupportFragmentManager());
        imageViewerFragmentAdapter.setImageUrlList(imageUrlList);
        imageViewerFragmentAdapter.setImageSourceType(imageSourceType);

        mPager = (ScaleViewPager) findViewById(resource.getViewId("mc_forum_imageviewer_pager"));
        mPager.setAdapter(imageViewerFragmentAdapter);
        // The page listener is attached only after this call, so opening on this page fires no
        // onPageSelected; onSelected fills in the current URL instead.
        mPager.setCurrentItem(imageIndex);
        mPager.setOnPageChangeListener(new ViewPageChangeListener());
        mPager.setPageMargin((int)getResources().getDimension(resource.getDimenId("mc_forum_image_detail_pager_margin")));

        imageViewerTopbar = (RelativeLayout) findViewById(resource
                .getViewId("mc_forum_imageviewer_bar"));

        imageViewerDownload = (ImageButton) findViewById(resource.getViewId("mc_forum_img_download"));

        imgShare = (ImageButton) findViewById(resource.getViewId("mc_forum_img_share"));

        countText = (TextView) findViewById(resource.getViewId("mc_forum_image_counts_text"));

        adView = (AdView) findViewById(resource.getViewId("adView"));
        // Background color 0 is fully transparent; the ad is shown at adPosition with 5000 passed
        // as the second argument.
        adView.setBackgroundColor(0);
        adView.hideExtendImg(true);
        adView.showAd(adPosition, 5000);
    }

    @Override
    protected void initWidgetActions() {

        imageViewerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving needs the "download" permission; without it a warning is shown and
                // nothing is saved.
                if (permService.getPermission("download", -1)) {

                    if (currentImageUrl != null && !"".equals(currentImageUrl)) {
                        new AsyncTaskDownloadImage().execute();
                    }

                }
                else {
                    warnMessageByStr(resource.getString("mc_forum_error_permission_download"));
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share();

            }
        });
    }

    /**
     * The size listener is attached only while the activity is started, and it is removed in
     * onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MCImageViewerHelper.getInstance().setOnViewSizeListener(viewSizeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCImageViewerHelper.getInstance().setOnViewSizeListener(null);
    }

    /**
     * Replaces the list's contents in place, not the list itself, so imageUrlList and the adapter
     * keep the same object. The pager is then told to rebuild its pages.
     */
    private MCImageViewerHelper.ImageViewerSizeListener viewSizeListener = new MCImageViewerHelper.ImageViewerSizeListener(){

        @Override
        public void onViewerSizeListener(List<RichImageModel> richImageModels) {
            imageUrlList.clear();
            imageUrlList.addAll(richImageModels);
            imageViewerFragmentAdapter.setImageUrlList(imageUrlList);
            imageViewerFragmentAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds a type-1 share of the current image's description and URL. A local file path is
     * attached only when the URL is not empty, using the cache path plus the URL hash, the same
     * path AsyncTaskDownloadImage copies from.
     */
    private void share() {
        MCShareModel shareModel = new MCShareModel();
        shareModel.setContent(currentImageModel.getImageDesc());
        shareModel.setType(1);
        shareModel.setPicUrl(currentImageUrl);

        if (!StringUtil.isEmpty(currentImageUrl)) {
            String imagePath = MCLibIOUtil.getImageCachePath(getApplicationContext())
                    + AsyncTaskLoaderImage.getHash(currentImageUrl);
            shareModel.setImageFilePath(imagePath);
        }

        shareModel.setDownloadUrl(resource.getString("mc_share_download_url"));

        MCForumLaunchShareHelper.share(ImagePreviewFragmentActivity.this, shareModel);
    }

    /**
     * Copies the current image from the cache into the system gallery off the UI thread, then
     * shows a success or failure toast.
     */
    private class AsyncTaskDownloadImage extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            String fileName = ImageLoaderUtil.getPathName(currentImageUrl);

            MCLogUtil.i("ImageViewerFragmentActivity", "fileName = " + fileName);
            boolean isSaveSucc;

            String imagePath = MCLibIOUtil.getImageCachePath(getApplicationContext())
                    + AsyncTaskLoaderImage.getHash(currentImageUrl);

            // The file extension picks the suffix, ignoring case: "pic.GIF" is saved as "pic.gif";
            // any other extension, or none, gets ".jpg" appended.
            if ("gif".equals(StringUtil.getExtensionName(fileName).toLowerCase())) {
                isSaveSucc = MCLibIOUtil.addToSysGallery(ImagePreviewFragmentActivity.this,
                        imagePath, fileName + ".gif");

            } else {
                isSaveSucc = MCLibIOUtil.addToSysGallery(ImagePreviewFragmentActivity.this,
                        imagePath, fileName + ".jpg");
            }

            return isSaveSucc;
        }

        @Override
        protected void onPostExecute(Boolean isSaveSucc) {

            if (isSaveSucc) {
                Toast.makeText(
                        getApplicationContext(),
                        resource.getStringId("mc_forum_add_to_sys_gallery_succ"),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        resource.getStringId("mc_forum_add_to_sys_gallery_fail"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the page-select listener that onPageSelected forwards to and releases the ad view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MCImageViewerHelper.getInstance().setListener(null);
        if(adView != null){
            adView.free();
        }
    }

    @Override
    public ViewPager getViewPager() {
        return mPager;
    }

    /**
     * Any single tap on an image closes the viewer.
     */
    @Override
    public void onSingleTap() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Anim
        overridePendingTransition(resource.getAnimId("mc_forum_fade_in"),
        resource.getAnimId("mc_forum_fade_out"));
    }

    /**
     * Called through ImageViewerFragmentSelectedListener. It reads URL and model from the adapter
     * only while the pager is still on the opening image, which onPageSelected never reports. The
     * counter is updated in every case.
     */
    @Override
    public void onSelected() {
        if (currentPosition == imageIndex) {
            // The first time to get the imageurl
            final ImagePreviewFragment imageViewerFragment = imageViewerFragmentAdapter
                    .getItem(currentPosition);
            currentImageUrl = imageViewerFragment.getImageUrl();
            currentImageModel = imageViewerFragment.getImageModel();
        }
        // The counter is 1-based: position 2 of 5 images shows "3/5".
        countText.setText((currentPosition + 1) + "/" + imageUrlList.size());
    }

    private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                final int positionOffsetPixels) {

        }

        /**
         * Keeps the current URL and model when the adapter returns no fragment, notifies any
         * listener registered with MCImageViewerHelper, resets zoom on both neighbors, and updates
         * the counter.
         */
        @Override
        public void onPageSelected(final int position) {

            currentPosition = position;
            final ImagePreviewFragment currentImageViewerFragment = imageViewerFragmentAdapter
                    .getItem(currentPosition);
            if (currentImageViewerFragment != null) {
                currentImageUrl = currentImageViewerFragment.getImageUrl();
                currentImageModel = currentImageViewerFragment.getImageModel();
            }

            if (MCImageViewerHelper.getInstance().getListener() != null) {
                MCImageViewerHelper.getInstance().getListener().onViewerPageSelect(currentPosition);
            }

            // Neighbors are reset so a zoomed image is back to normal when swiped to again; at the
            // first page the left index is -1.
            resetScaleView(currentPosition - 1);
            resetScaleView(currentPosition + 1);

            countText.setText((currentPosition + 1) + "/" + imageUrlList.size());
        }

        @Override
        public void onPageScrollStateChanged(final int state) {

        }

    }

    /*
     * change left and right will reset view
     */
    private void resetScaleView(int position) {
        // The index may be -1 or past the end; only a non-null fragment whose image view is a
        // ScaleView is reset.
        ImagePreviewFragment leftFragment = imageViewerFragmentAdapter.getItem(position);
        if (leftFragment != null && leftFragment.getImageView() instanceof ScaleView) {
            ((ScaleView) leftFragment.getImageView()).resetView();
        }
    }

    /**
     * Linear search for the first image whose URL equals the given one. It returns 0 when nothing
     * matches, and also for a null URL, which equals no entry.
     */
    private int getPosition (String imageUrl) {
        int position = 0;
        for (int i=0;i<imageUrlList.size();i++) {
            if (imageUrlList.get(i).getImageUrl().equals(imageUrl)) {
                position = i;
                break;
            }
        }

        return position;
    }

}
