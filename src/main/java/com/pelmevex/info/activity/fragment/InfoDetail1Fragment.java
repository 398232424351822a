/*
 * Shows the full content of one info topic as a list of post content rows below a header that
 * holds an ad, the title and a source/time line. initData takes the topic from the fragment's
 * arguments. initViews builds the header and list and fills the header from the topic according to
 * its sourceType. 100 ms after initWidgetActions, a background task reads the post from the
 * application's data cache or, on a miss, from InfoService. On success the post is cached, given
 * to the adapter and footers are added; on failure the loading text becomes a tap-to-retry
 * control.
 */
package com.pelmevex.info.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.android.info.model.InfoPostContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.info.activity.fragment.adapter.InfoDetail1FragmentAdapter;
import com.brasanix.base.activity.WebViewActivity;
import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.forum.android.util.PhoneUtil;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdCollectionView;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class InfoDetail1Fragment extends BaseDetailFragment {

    private InfoDetail1FragmentAdapter infoDetail1FragmentAdapter;
    /**
     * Starts empty so the adapter has a list before any data arrives; it is replaced by the loaded
     * post's list on success.
     */
    private List<InfoPostContentModel> infoPostContentList = null;

    private ListView mListView;
    private RelativeLayout topBox;
    private TextView infoDetailTitleText, infoDetailSourceTimeText,
            infoDetailLoadingText;
    private InfoService infoService;
    private InfoTopicModel infoTopicModel;

    private AdCollectionView footerAdView;

    @Override
    protected void initData() {
        super.initData();
        // The topic supplies the board and topic ids used for loading and the sourceType that
        // chooses the header and footer layout.
        if (bundle != null) {
            infoTopicModel = (InfoTopicModel) bundle
                    .getSerializable("infoTopicModel");
        }
        infoService = new InfoServiceImpl(activity);
        infoPostContentList = new ArrayList<InfoPostContentModel>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                mcResource.getLayoutId("info_detail1_fragment"), container,
                false);
        mListView = (ListView) view.findViewById(mcResource
                .getViewId("mc_forum_detail_content"));

        // Inflated without a parent so it can be added as a list header; its child views are
        // looked up in it, not in the fragment view.
        RelativeLayout header = (RelativeLayout) inflater.inflate(mcResource
                .getLayoutId("info_detail1_fragment_header"), null);

        topBox = (RelativeLayout) header.findViewById(mcResource
                .getViewId("top_layout"));
        adView = (AdView) header.findViewById(mcResource
                .getViewId("ad_view"));
        adView.showAd(8011);
        infoDetailTitleText = (TextView) header.findViewById(mcResource
                .getViewId("info_detail_title_text"));
        infoDetailTitleText.getPaint().setFakeBoldText(true);
        infoDetailSourceTimeText = (TextView) header.findViewById(mcResource
                .getViewId("info_detail_source_time_text"));
        // For sourceType 1 this flag still decides whether the source/time line shows; sourceType
        // 2 hides it regardless.
        if(moduleModel.getDisplayDetail().isShowTime()){
            infoDetailSourceTimeText.setVisibility(View.VISIBLE);
        }else{
            infoDetailSourceTimeText.setVisibility(View.GONE);
        }
        infoDetailLoadingText = (TextView) header.findViewById(mcResource
                .getViewId("info_detail_loading_text"));

        getBoardModel(infoTopicModel.getBoardId());

        // sourceType 1 fills the header at once with the topic's title, short-format time and
        // source name; 2 hides the box, title and source/time line. Other values leave the views
        // as the layout and the time flag set them.
        switch (infoTopicModel.getSourceType()) {
        case 1:
            topBox.setVisibility(View.VISIBLE);
            infoDetailTitleText.setText(infoTopicModel.getTitle());
            // The empty-string concatenation makes the name argument a String; a null name becomes
            // the text "null".
            infoDetailSourceTimeText.setText(MCStringBundleUtil.resolveString(
                    mcResource.getStringId("mc_forum_info_detail_source"),
                    new String[] {
                            MCDateUtil.convertShortTime(activity,
                                    infoTopicModel.getCreateTime()),
                            "" + infoTopicModel.getSourceName() }, activity));
            break;
        case 2:
            topBox.setVisibility(View.GONE);
            infoDetailTitleText.setVisibility(View.GONE);
            infoDetailSourceTimeText.setVisibility(View.GONE);
            break;
        }
        // The header is added before setAdapter because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        mListView.addHeaderView(header);
        mListView.setPadding(0, 0, 0, (int) PhoneUtil.dip2px(activity, 10));
        infoDetail1FragmentAdapter = new InfoDetail1FragmentAdapter(activity,
                infoPostContentList);
        mListView.setAdapter(infoDetail1FragmentAdapter);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadContentData();
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // footerAdView is created only after a successful load, so it may still be null here.
        if (footerAdView != null) {
            footerAdView.free();
        }
    }

    /**
     * Each call starts a new task. The first call comes from initWidgetActions and later ones from
     * the retry tap set in loadContentFail. The task is handed to the base fragment through
     * addAsyncTask before it runs.
     */
    public void loadContentData() {
        LoadContentDataAsyncTask loadDataAsyncTask = new LoadContentDataAsyncTask(
                activity, infoTopicModel);
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute();
    }

    private int dip2px(int dip) {
        return (int) PhoneUtil.dip2px(activity.getApplicationContext(), dip);
    }

    /**
     * Re-shows topBox even for sourceType 2, which hid it, and makes a tap on the loading text
     * start another load.
     */
    private void loadContentFail() {
        topBox.setVisibility(View.VISIBLE);
        infoDetailLoadingText.setText(mcResource.getString("mc_forum_loading_fail"));
        infoDetailLoadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContentData();
            }
        });
    }

    private class LoadContentDataAsyncTask extends
            AsyncTask<Void, Void, InfoPostModel> {

        /**
         * Captured when the task is built; doInBackground and the sourceType switch in
         * onPostExecute read this field, which shadows the fragment's own.
         */
        private InfoTopicModel infoTopicModel;

        public LoadContentDataAsyncTask(Context context,
                InfoTopicModel infoTopicModel) {
            this.infoTopicModel = infoTopicModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the loading message shows while
            // the post is fetched.
            infoDetailLoadingText.setText(mcResource.getString("mc_forum_loading_content"));
        }

        @Override
        protected InfoPostModel doInBackground(Void... params) {
            // A post already stored by setInfoPostMaps for this board and topic skips the service
            // call; only a cache miss goes to InfoService. The result may still be null, and
            // onPostExecute treats that as a failure.
            InfoPostModel infoPostModel = application
                    .getAutogenDataCache().getInfoPostModel(
                            infoTopicModel.getBoardId(),
                            infoTopicModel.getTopicId());
            if (infoPostModel == null) {
                infoPostModel = infoService.getInfoPostList(
                        infoTopicModel.getBoardId(), infoTopicModel.getTopicId());
            }
            return infoPostModel;
        }

        @Override
        protected void onPostExecute(final InfoPostModel infoPostModel) {
            // A null result or a null content list goes to loadContentFail. A non-empty error code
            // shows the converted message without attaching a retry listener here. Anything else
            // is a success.
            if (infoPostModel == null) {
                loadContentFail();
            } else if (!StringUtil.isEmpty(infoPostModel.getErrorCode())) {
                infoDetailLoadingText.setText(MCForumErrorUtil
                        .convertErrorCode(activity,
                                infoPostModel.getErrorCode()));
            } else if (infoPostModel.getInfoPostContentList() == null) {
                loadContentFail();
            } else {

                // Only this path hides the loading text and caches the post, so failed loads are
                // not cached and the next load asks the service again.
                infoDetailLoadingText.setVisibility(View.GONE);
                application.getAutogenDataCache().setInfoPostMaps(
                        infoPostModel);
                
                infoPostContentList = infoPostModel.getInfoPostContentList();
                infoDetail1FragmentAdapter
                        .setInfoPostContentList(infoPostContentList);
                infoDetail1FragmentAdapter.setInfoPostModel(infoPostModel);
                infoDetail1FragmentAdapter.notifyDataSetChanged();
                // The detail screen reads the cached post's counts and favour state.
                if (onDetailFragmentSelectedListener != null) {
                    onDetailFragmentSelectedListener.onSelected();
                }

                // Created and added only while the field is null; later successful loads just call
                // showAd on the existing view.
                if (footerAdView == null) {
                    footerAdView = new AdCollectionView(activity, null);
                    footerAdView.setPadding(dip2px(15), dip2px(15),
                            dip2px(15), dip2px(15));
                    mListView.addFooterView(footerAdView);
                }
                footerAdView.showAd(new int[] { 8099, 8099, 8099 });

                // sourceType 1 adds a link button when the post has a link and refills the header
                // from the loaded post. Type 2 adds a text footer with time and source and keeps
                // the header box hidden.
                switch (infoTopicModel.getSourceType()) {
                case 1:
                    if (!StringUtil.isEmpty(infoPostModel.getLink())) {
                        LinearLayout linkLayout = (LinearLayout) inflater
                                .inflate(
                                        mcResource
                                                .getLayoutId("info_detail1_fragment_footer_source"),
                                        null);
                        Button linkBtn = (Button) linkLayout
                                .findViewById(mcResource
                                        .getViewId("info_detail_source_link_btn"));
                        linkBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity,WebViewActivity.class);
                                intent.putExtra("webViewUrl",
                                        infoPostModel.getLink());
								startActivity(intent);
                            }
                        });
                        mListView.addFooterView(linkLayout);
                    }
                    topBox.setVisibility(View.VISIBLE);
                    // The header now shows the post's own title and its time through convertTime,
                    // replacing the topic title and convertShortTime text set in initViews.
                    infoDetailTitleText.setText(infoPostModel.getTitle());
                    infoDetailSourceTimeText.setText(MCStringBundleUtil
                            .resolveString(
                                    mcResource
                                            .getStringId("mc_forum_info_detail_source"),
                                    new String[] {
                                            ""
                                                    + MCDateUtil
                                                            .convertTime(
                                                                    activity,
                                                                    infoPostModel
                                                                            .getCreateTime(),
                                                                    mcResource),
                                            ""
                                                    + infoPostModel
                                                            .getSourceName() },
                                    activity));
                    break;
                case 2:
                    TextView footer = (TextView) inflater.inflate(mcResource
                            .getLayoutId("info_detail1_fragment_footer"), null);
                    footer.setText(MCStringBundleUtil.resolveString(mcResource
                            .getStringId("mc_forum_info_detail_source"),
                            new String[] {
                                    ""
                                            + MCDateUtil.convertTime(activity,
                                                    infoPostModel
                                                            .getCreateTime(),
                                                    mcResource),
                                    "" + infoPostModel.getSourceName() },
                            activity));
                    mListView.addFooterView(footer);
                    topBox.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
}
