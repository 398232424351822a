/*
 * Shows a swipeable detail view over a cached gallery list, one GalleryDetail1Fragment per item,
 * with top and bottom bars that follow whichever page is current. initData picks the start index
 * and takes galleryList from the application's autogen cache. initViews builds the pager and the
 * ad, and initActions wires the buttons, the page listener, the download dialog and the manage
 * button. currentPosition is the shared state: handlers and getters read it to find the current
 * GalleryModel and, through the cache by board and topic id, its ImageInfoModel. Each page change
 * clears the bars, refills them from cached info and may ask the list to load more.
 */
package com.pelmevex.gallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.delegate.AutogenListDelegate;
import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.gallery.activity.fragment.GalleryDetail1Fragment;
import com.pelmevex.widget.GalleryDownDialog;
import com.pelmevex.widget.helper.BigImgUrlHelper;
import com.brasanix.base.activity.ImagePreviewFragmentActivity;
import com.brasanix.base.activity.delegate.TopicManageDelegate;
import com.brasanix.base.activity.helper.MCImageViewerHelper;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.view.MCTopicManageDialog;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryDetail1Activity extends BaseGalleryDetailActivity implements BaseDetailFragment.OnDetailFragmentSelectedListener{
    private AdView adView;
    private ViewPager fragmentViewPager;
    private RelativeLayout topBox;
    private LinearLayout bottomBox;
    private LinearLayout userContentBox;
    private Button backBtn;
    private Button downMenuBtn;
    private Button lookCommentBtn;
    private Button inputCommentBtn;
    private Button shareBtn;
    private Button favorBtn;
    private Button managerBtn;
    private TextView commentNumText;
    private TextView shareNumText;
    private TextView downNumText;
    private TextView favorNumText;
    private TextView userNameText;
    private TextView describeText;
    private ImageView headImg;

    private int currentPosition = 0;

    private List<GalleryModel> galleryList;

    /**
     * Option 1 calls downloadDo with false as its second argument, and any other option passes
     * true. The info model is looked up when the option is chosen, so it belongs to the page shown
     * at that moment.
     */
    private GalleryDownDialog.DownDialogListener downDialogListener = new GalleryDownDialog.DownDialogListener() {
        @Override
        public void onOptionListener(int whichOne, GalleryDownDialog downDialog) {
            if (whichOne == 1){
                downloadDo(getGalleryInfoModel(), false);
            }else {
                downloadDo(getGalleryInfoModel(), true);
            }
        }
    };

    /**
     * One listener serves every bar view by comparing the clicked view with each field. A view
     * that matches none of them, such as managerBtn, which has its own listener, does nothing
     * here. Both comment buttons open comments for the current GalleryModel.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backBtn) {
                onBackPressed();
            } else if (v == downMenuBtn) {
                showDialogByView(v);
            } else if (v == lookCommentBtn) {
                commentDo(getGalleryModel());
            } else if (v == inputCommentBtn) {
                commentDo(getGalleryModel());
            } else if (v == shareBtn) {
                // getCurrentFragment goes through the adapter's getItem, which returns the cached
                // fragment for currentPosition or builds and caches a new one.
                shareDo(getGalleryInfoModel(), getCurrentFragment().getImgUrl());
            } else if (v == headImg) {
                // The info may not be cached yet for this topic, so a head click is ignored until
                // it is.
                if (getGalleryInfoModel() != null) {
                    onHeadClickDo(getGalleryInfoModel().getUserId());
                }
            } else if (v == favorBtn) {
                // Favoriting goes ahead only when the login interceptor returns true. The button
                // itself is passed on to favorDo.
                if (LoginInterceptor.doInterceptor(GalleryDetail1Activity.this, null)) {
                    favorDo(getGalleryInfoModel(), favorBtn);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // currentPosition is updated first because onSelected and the getters read it.
        // resetViewState then clears the previous page's counts, name, avatar, description and
        // favour state, so nothing stale stays on screen if the new page's info is not cached.
        // onSelected refills the bars only when that info exists.
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            resetViewState();
            onSelected();
            selectCurrentPage(currentPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private GalleryDetailActivityAdapter viewPagerAdapter;
    /**
     * Reads the starting page from the "detailPosition" extra, or 0 if it is absent. galleryList
     * comes from the autogen cache for this module and board, and the adapter's getCount and every
     * position lookup depend on it.
     */
    @Override
    protected void initData() {
        super.initData();
        currentPosition = intent.getIntExtra("detailPosition", 0);
        galleryList = application.getAutogenDataCache().getGalleryList(moduleModel.getModuleId(), boardId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(mcResource.getLayoutId("gallery_detail1_activity"));

        fragmentViewPager = (ViewPager) findViewById(mcResource.getViewId("view_pager"));
        topBox = (RelativeLayout) findViewById(mcResource.getViewId("top_layout"));
        bottomBox = (LinearLayout) findViewById(mcResource.getViewId("bottom_layout"));
        userContentBox = (LinearLayout) findViewById(mcResource.getViewId("user_content_layout"));

        backBtn = (Button) findViewById(mcResource.getViewId("back_btn"));
        lookCommentBtn = (Button) findViewById(mcResource.getViewId("look_comment_btn"));
        inputCommentBtn = (Button) findViewById(mcResource.getViewId("input_comment_btn"));
        shareBtn = (Button) findViewById(mcResource.getViewId("share_btn"));
        downMenuBtn = (Button) findViewById(mcResource.getViewId("down_menu_btn"));
        favorBtn = (Button) findViewById(mcResource.getViewId("favor_btn"));
        managerBtn = (Button) findViewById(mcResource.getViewId("manager_btn"));

        commentNumText = (TextView) findViewById(mcResource.getViewId("comment_num_text"));
        shareNumText = (TextView) findViewById(mcResource.getViewId("share_num_text"));
        downNumText = (TextView) findViewById(mcResource.getViewId("down_num_text"));
        favorNumText = (TextView) findViewById(mcResource.getViewId("favor_num_text"));
        userNameText = (TextView) findViewById(mcResource.getViewId("username_text"));
        describeText = (TextView) findViewById(mcResource.getViewId("describe_text"));
        // Lets the description text be scrolled inside its TextView.
        describeText.setMovementMethod(new ScrollingMovementMethod());
        headImg = (ImageView) findViewById(mcResource.getViewId("user_img"));

        viewPagerAdapter = new GalleryDetailActivityAdapter(getSupportFragmentManager());
        fragmentViewPager.setAdapter(viewPagerAdapter);
        // Keeps a 50-pixel gap between neighbouring pages while swiping.
        fragmentViewPager.setPageMargin(50);
        fragmentViewPager.setCurrentItem(currentPosition);
        // selectCurrentPage is called directly so the starting page also gets the load-more check,
        // for example when opening at the last item of a 10-item list.
        selectCurrentPage(currentPosition);
        
        adView = (AdView) findViewById(mcResource.getViewId("adView"));
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.hideExtendImg(true);
        adView.showAd(8094, 7000);
    }

    @Override
    protected void initActions() {
        backBtn.setOnClickListener(onClickListener);
        downMenuBtn.setOnClickListener(onClickListener);
        lookCommentBtn.setOnClickListener(onClickListener);
        inputCommentBtn.setOnClickListener(onClickListener);
        shareBtn.setOnClickListener(onClickListener);
        favorBtn.setOnClickListener(onClickListener);
        headImg.setOnClickListener(onClickListener);

        fragmentViewPager.setOnPageChangeListener(onPageChangeListener);

        downDialog.setDownDialogListener(downDialogListener);
        
        // The manage action needs a login and cached info for the current topic. It copies the
        // info's id, role, top, essence, status, author and post time into a fresh TopicModel for
        // MCTopicManageDialog.
        managerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginInterceptor.doInterceptor(GalleryDetail1Activity.this, null)){
                    GalleryModel galleryModel = galleryList.get(currentPosition);
                    final ImageInfoModel galleryInfoModel = application.getAutogenDataCache()
                            .getGalleryInfoModel(galleryModel.getBoardId(), galleryModel.getTopicId());
                    if(galleryInfoModel!=null){
                        TopicModel model = new TopicModel();
                        model.setTopicId(galleryInfoModel.getTopicId());
                        model.setRoleNum(galleryInfoModel.getRoleNum());
                        model.setTop(galleryInfoModel.getTop());
                        model.setEssence(galleryInfoModel.getEssence());
                        model.setStatus(galleryInfoModel.getStatus());
                        model.setUserId(galleryInfoModel.getUserId());
                        model.setUserNickName(galleryInfoModel.getUserNickName());
                        model.setCreateDate(galleryInfoModel.getPostTime());
                        MCTopicManageDialog mcTopicManageDialog = new MCTopicManageDialog(GalleryDetail1Activity.this,
                                boardId, "", model, null, 1, new TopicManageDelegate(){
                                    
                                    // The dialog reports an action type, and this updates the
                                    // galleryInfoModel captured above to match. Type 1 sets status
                                    // 0 and hides managerBtn, just as setViewState hides it for
                                    // status 0. Types 2 and 3 set top to 1 and 0, types 4 and 5
                                    // set essence to 1 and 0, and types 6 and 7 set status to 2
                                    // and 1. Any other type changes nothing.
                                    @Override
                                    public void topicManageDelegate(int type) {
                                        switch (type) {
                                            case 1:
                                                galleryInfoModel.setStatus(0);
                                                managerBtn.setVisibility(View.GONE);
                                            break;
                                            case 2:
                                                galleryInfoModel.setTop(1);
                                            break;
                                            case 3:
                                                galleryInfoModel.setTop(0);
                                            break;
                                            case 4:
                                                galleryInfoModel.setEssence(1);
                                            break;
                                            case 5:
                                                galleryInfoModel.setEssence(0);
                                            break;
                                            case 6:
                                                galleryInfoModel.setStatus(2);
                                            break;
                                            case 7:
                                                galleryInfoModel.setStatus(1);
                                            break;
                                        }
                                    }
                                }, false);
                        mcTopicManageDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view is released after the base class's teardown.
        adView.free();
    }

    /**
     * Builds a page's fragment arguments from the GalleryModel at that position and the module
     * model. The position must lie within galleryList, or get throws.
     */
    protected Bundle getBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("galleryModel", galleryList.get(position));
        bundle.putSerializable("autogenModuleModel", moduleModel);
        return bundle;
    }

    /**
     * Looks up the current item's info in the cache by board and topic id and fills the bars only
     * when it is present. Any exception, such as currentPosition past the end of galleryList, is
     * swallowed, which leaves the bars as resetViewState left them.
     */
    @Override
    public void onSelected() {
        try {
            GalleryModel galleryModel = galleryList.get(currentPosition);
            ImageInfoModel galleryInfoModel = application.getAutogenDataCache()
                    .getGalleryInfoModel(galleryModel.getBoardId(), galleryModel.getTopicId());
            if (galleryInfoModel != null) {
                setViewState(galleryInfoModel);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setViewState(ImageInfoModel galleryInfoModel) {
        // Counts are turned into text by string concatenation, so 12 replies shows as "12".
        commentNumText.setText("" + galleryInfoModel.getReplies());
        shareNumText.setText("" + galleryInfoModel.getShareNum());
        downNumText.setText("" + galleryInfoModel.getDownloadNum());
        favorNumText.setText("" + galleryInfoModel.getFavorNum());
        userNameText.setText(galleryInfoModel.getUserNickName());
        // Clearing the avatar first keeps the previous image from showing while the new one loads.
        headImg.setImageBitmap(null);
        // The icon URL is requested at size "100x100". The result is posted through handler before
        // headImg is touched, and a null bitmap leaves the avatar blank.
        AsyncTaskLoaderImage.getInstance(this).loadAsync(AsyncTaskLoaderImage
                .formatUrl(galleryInfoModel.getIconUrl(), "100x100"),
                new AsyncTaskLoaderImage.BitmapImageCallback() {
            @Override
            public void onImageLoaded(final Bitmap imageBitmap, String imageUrl) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageBitmap != null) {
                            headImg.setImageBitmap(imageBitmap);
                        }
                    }
                });
            }
        });
        // An empty description falls back to the author-share resource string.
        if (StringUtil.isEmpty(galleryInfoModel.getDescription())) {
            describeText.setText(mcResource.getString("mc_forum_gallery_detail_author_share"));
        } else {
            describeText.setText(galleryInfoModel.getDescription());
        }

        setFavorBtnState(galleryInfoModel.isFavors());
        
        // The manage button shows for any status except 0, which matches the type 1 handling in
        // the manage dialog callback.
        if(galleryInfoModel.getStatus()==0 ){
            managerBtn.setVisibility(View.GONE);
        }else{
            managerBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the bars to a neutral state: every count shows the zero resource string, the name,
     * avatar and description are blank, and favour is unselected.
     */
    @Override
    protected void resetViewState() {
        commentNumText.setText(mcResource.getString("mc_forum_gallery_detail_num_zero"));
        shareNumText.setText(mcResource.getString("mc_forum_gallery_detail_num_zero"));
        downNumText.setText(mcResource.getString("mc_forum_gallery_detail_num_zero"));
        favorNumText.setText(mcResource.getString("mc_forum_gallery_detail_num_zero"));
        userNameText.setText("");
        headImg.setImageBitmap(null);
        describeText.setText("");
        setFavorBtnState(false);
    }
    
    /**
     * Either branch leaves favorBtn selected exactly when isFavor is true.
     */
    private void setFavorBtnState(boolean isFavor)
    {
        if (isFavor)
        {
            favorBtn.setSelected(isFavor);
        } else
        {
            favorBtn.setSelected(false);
        }
    }

    private GalleryModel getGalleryModel() {
        return galleryList.get(currentPosition);
    }

    /**
     * May return null when the cache holds no info for the current item's board and topic. The
     * head click checks for that case.
     */
    private ImageInfoModel getGalleryInfoModel() {
        GalleryModel galleryModel = galleryList.get(currentPosition);
        return application.getAutogenDataCache()
                .getGalleryInfoModel(galleryModel.getBoardId(), galleryModel.getTopicId());
    }

    /**
     * The cast holds because getItem only ever creates GalleryDetail1Fragment.
     */
    private GalleryDetail1Fragment getCurrentFragment() {
        return (GalleryDetail1Fragment) viewPagerAdapter.getItem(currentPosition);
    }

    /**
     * Opens the full-screen preview over the whole gallery list. The viewer listener moves this
     * pager to whatever page the viewer selects, so both stay on the same item.
     */
    @Override
    public void imgClick() {
        MCImageViewerHelper.getInstance().setListener(new MCImageViewerHelper.ImageViewerListener() {
            @Override
            public void onViewerPageSelect(int position) {
                fragmentViewPager.setCurrentItem(position);
            }
        });
        Intent intent = new Intent(this, ImagePreviewFragmentActivity.class);
        // For these two board ids, the current item's URL is first replaced by the URL the
        // fragment is showing. The preview list and the "imageUrl" extra then both use it.
        if(boardId == -14L
                || boardId == -10L)
        {
            galleryList.get(currentPosition).setUrl(getCurrentFragment().getImgUrl());
        }
        intent.putExtra("richImageList", BigImgUrlHelper.parseRichModels(galleryList));
        intent.putExtra("imageUrl",
                formatImgUrl(galleryList.get(currentPosition).getUrl()));
        intent.putExtra("image_source_type", 1);
        startActivity(intent);
    }

    // Ask the list to load more items once the last page is reached
    private void selectCurrentPage(int position) {
        // Needs more than one item. With 10 items only position 9 triggers loadMore, and a
        // single-item list never does. If no listener is registered, nothing happens.
        if(galleryList.size()>1 && position==galleryList.size()-1){
            AutogenListDelegate.OnAutogenListFragmentReverseListener onAutogenListFragmentReverseListener = 
                    AutogenListDelegate.getInstance().getOnAutogenListFragmentReverseListener();
            if(onAutogenListFragmentReverseListener!=null){
                onAutogenListFragmentReverseListener.loadMore();
            }
        }
    }

    /**
     * Caches fragments per position in fragmentMap. destroyItem drops the entry, so a page that
     * comes back gets a new fragment built by getItem.
     */
    class GalleryDetailActivityAdapter extends FragmentStatePagerAdapter {
        protected Map<Integer, BaseDetailFragment> fragmentMap = new HashMap<Integer, BaseDetailFragment>();

        public GalleryDetailActivityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return galleryList.size();
        }

        @Override
        public BaseDetailFragment getItem(int position) {
            if (fragmentMap.get(position) == null) {
                // The style-1 case and the default both build GalleryDetail1Fragment, whatever the
                // module's detail display value is.
                int listStyle = moduleModel.getDisplayDetail().getDetailDisplay();
                BaseDetailFragment fragment;
                switch (listStyle) {
                    case 1:
                        fragment = new GalleryDetail1Fragment();
                        break;

                    default:
                        fragment = new GalleryDetail1Fragment();
                        break;
                }
                fragment.setArguments(getBundle(position));
                fragmentMap.put(position, fragment);
            }
            return fragmentMap.get(position);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Reporting POSITION_NONE makes the pager drop and rebuild every page on
         * notifyDataSetChanged, so the pages are rebuilt from galleryList each time the adapter is
         * notified.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
