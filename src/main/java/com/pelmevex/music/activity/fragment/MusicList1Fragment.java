/*
 * Shows a pull-to-refresh list of MusicModel entries for one board. The list has an ad header and,
 * for ordinary boards, a second header with the board's picture, name, description and total
 * count. Each load runs in LoadDataAsyncTask with a request id that selects its path: the service
 * fetch runs in the background, and the result goes to onRefreshPostExecute or onMorePostExecute.
 * Those handlers replace or extend musicList, notify the adapter and set the footer state from the
 * first item's hasNext flag and total count. The first visible position is saved on pause and
 * restored after the next first load.
 */
package com.pelmevex.music.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.activity.delegate.AutogenChannelDelegate;
import com.pelmevex.activity.delegate.AutogenSubNavDelegate;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl2;
import com.pelmevex.music.activity.fragment.adapter.MusicList1FragmentAdapter;
import com.brasanix.base.activity.utils.ImageCache;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.forum.android.util.StringUtil;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;

import java.util.ArrayList;
import java.util.List;

public class MusicList1Fragment extends BaseListFragment {
    private PullToRefreshListView mPullRefreshListView;
    private MusicList1FragmentAdapter musicList1FragmentAdapter;
    private MusicService musicService;
    private List<MusicModel> musicList;
    /**
     * Read from the arguments; it is part of adTag and is passed to the adapter.
     */
    private int listViewPositon;
    /**
     * Page size handed to the service through initCacheDB.
     */
    private int pageSize = 60;
    /**
     * Replaced from boardModel in initData. Board -12 loads the favour list and board -11 the
     * comment list, both keyed by userId, and neither of them gets the board header.
     */
    private long boardId = -10000;
    private long boardCategoryId = 0;
    private TextView subjectDesc;
    private TextView subjectName;
    private TextView subjectNum;
    /**
     * Set by loadMoreData so that onMorePostExecute notifies the adapter, and cleared once it has
     * done so.
     */
    private boolean isLoadMore = false;
    /**
     * Read only for boards -12 and -11.
     */
    private long userId;

    @Override
    protected void initData() {
        // Must run before initViews, because the adapter built there takes boardId,
        // listViewPositon and adTag from here.
        super.initData();
        if(args != null){
            userId = args.getLong("user_id",0);
        }
        listViewPositon = args.getInt("position",0);
        boardId = boardModel.getBoardId();
        boardCategoryId = boardModel.getCategoryId();
        musicService = new MusicServiceImpl2(activity.getApplicationContext());
        musicList = new ArrayList<MusicModel>();
        adTag = FRAGMENT_TAG + listViewPositon;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(mcResource.getLayoutId("music_list1_fragment"), container, false);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_forum_list_content"));
        // The adapter gets the same musicList instance that the post-execute handlers fill.
        musicList1FragmentAdapter = new MusicList1FragmentAdapter(activity, musicList, boardId,moduleModel,listViewPositon,adTag);
        adView = (AdView) inflater.inflate(mcResource.getLayoutId("ad_view"), null);
        adView.showAd(8071);
        // Header views are added before setAdapter, which older ListView versions require; the ad
        // comes first, then the board header from initMusicListHeader.
        mPullRefreshListView.addHeaderView(adView, null, false);
        initMusicListHeader();
        mPullRefreshListView.setAdapter(musicList1FragmentAdapter);
        mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisiableItem,
                    int visibleItemCount, int totalItemCount) {
            }

            // Reports the scroll direction to the sub-navigation delegate, passing false when
            // scrolling up and true otherwise; nothing happens while no reverse listener is
            // registered.
            @Override
            public void onScrollDirection(boolean isUp, int distance) {
                AutogenSubNavDelegate autogenSubNavDelegate = AutogenSubNavDelegate.getInstance();
                AutogenSubNavDelegate.OnAutogenSubNavReverseListener reverseListener = autogenSubNavDelegate.getOnAutogenSubNavReverseListener();
                if(reverseListener != null){
                    if(isUp){
                        reverseListener.handleSubNavBar(false,mPullRefreshListView);
                    }else{
                        reverseListener.handleSubNavBar(true,mPullRefreshListView);
                    }
                }
            }

        });
        // Applies the current sub-nav offset now that the list view exists.
        changePaddingTop(subNavMoveHeight);
        return view;
    }

    @Override
    public void changePaddingTop(int subNavMoveHeight) {
        super.changePaddingTop(subNavMoveHeight);
        // The list is null until initViews runs, so a call made earlier reaches only the
        // superclass.
        if(mPullRefreshListView != null){
            mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
        }
    }

    @Override
    protected void initWidgetActions() {
        // A user pull always refreshes. A programmatic trigger refreshes once if loadDataByNet set
        // isRefresh and clears the flag, so the next trigger falls back to the first load; without
        // the flag it runs the first load.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mPullRefreshListView.isHand()){
                    onRefreshEvent();
                }else{
                    if(isRefresh){
                        isRefresh =false;
                        onRefreshEvent();
                    }else{
                        onInitEvent();
                    }
                }

            }
        });
        mPullRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            @Override
            public void onRefresh() {
                onMoreEvent();
            }
        });
        // Loading starts at once for every board except -100000, which only hides the footer.
        if (!(boardId == -100000L)) {
            mPullRefreshListView.onRefresh(false);
        } else {
            mPullRefreshListView.hideBottom();
        }
        AutogenChannelDelegate autogenChannelDelegate = AutogenChannelDelegate.getInstance();
        // Registers a listener whose board-change callback does nothing.
        autogenChannelDelegate.setOnAutogenChannelListener(new AutogenChannelDelegate.OnAutogenChannelListener() {

            @Override
            public void changeListForBoard(long boardId) {
            }
        });
    }


    private void initMusicListHeader(){
        // Boards -12 and -11 get an empty placeholder header instead, which leaves subjectName,
        // subjectNum and subjectDesc null; onRefreshPostExecute checks subjectNum for this reason.
        if(!(boardId == -12)&& !(boardId == -11)){
            View musicList1FragmentHeader = inflater.inflate(mcResource.getLayoutId("music_list1_fragment_header"), null);
            final ImageView subjectImg = (ImageView) musicList1FragmentHeader.findViewById(mcResource.getViewId("subject_img"));
            subjectName = (TextView) musicList1FragmentHeader.findViewById(mcResource.getViewId("subject_name"));
            subjectNum = (TextView) musicList1FragmentHeader.findViewById(mcResource.getViewId("subject_num"));
            subjectDesc = (TextView) musicList1FragmentHeader.findViewById(mcResource.getViewId("subject_desc"));

            // The cover loads asynchronously; the callback posts to mHandler, skips a null or
            // recycled bitmap and otherwise fades the bitmap in over 350 ms through a
            // TransitionDrawable.
            final String imgUrl = ImageCache.formatUrl(boardModel.getBaseUrl() + boardModel.getPicPath(), "200x200");
            AsyncTaskLoaderImage.getInstance(activity).loadAsync(imgUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {

                @Override
                public void onImageLoaded(final Bitmap bitmap, String url) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(bitmap != null && !bitmap.isRecycled())
                            {
                                TransitionDrawable td =new TransitionDrawable(new Drawable[] {
                                    new ColorDrawable(android.R.color.transparent),
                                    new BitmapDrawable(activity.getResources(), bitmap)
                                });
                                td.startTransition(350);
                                subjectImg.setImageDrawable(td);


                            }
                        }
                    });

                }
            });
            subjectName.setText(boardModel.getBoardName());
            // Starts with the board's post total; each successful first load or refresh replaces
            // it with the first item's total.
            subjectNum.setText(MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_music_total_num"), boardModel.getPostsTotalNum() + "", activity));
            // With no description, the description view is hidden and its layout params, with
            // CENTER_VERTICAL added, are applied to the name view.
            if(StringUtil.isEmpty(boardModel.getBoardDesc())){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subjectDesc.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                subjectName.setLayoutParams(layoutParams);
                subjectDesc.setVisibility(View.GONE);
            }else{
                subjectDesc.setVisibility(View.VISIBLE);
                subjectDesc.setText(boardModel.getBoardDesc());
            }
            mPullRefreshListView.addHeaderView(musicList1FragmentHeader, null, false);
        }else{
            mPullRefreshListView.addHeaderView(new View(activity), null, false);
        }
    }

    public void onInitEvent() {
        // Apart from the request id, the only difference from onRefreshEvent is that initCacheDB
        // gets false here and true there.
        musicService.initCacheDB(boardId, pageSize, boardCategoryId, false);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(3);
    }

    public void onRefreshEvent() {

        musicService.initCacheDB(boardId, pageSize, boardCategoryId, true);
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(1);
    }

    /**
     * Unlike the first load and the refresh, this does not call initCacheDB before fetching.
     */
    public void onMoreEvent() {
        LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(loadDataAsyncTask);
        loadDataAsyncTask.execute(2);
    }

    /**
     * Only the first load notifies the adapter here; after a refresh the rows already shown are
     * left as they are.
     */
    private void resetListView(int reqId) {
        if (reqId == 3) {
            musicList1FragmentAdapter.notifyDataSetChanged();
        }
    }

    private class LoadDataAsyncTask extends
    AsyncTask<Integer, Void, List<MusicModel>> {
        // 3: first load, 1: refresh, 2: load more
        private int reqId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            changeAdViewData(8071);
        }

        @Override
        protected List<MusicModel> doInBackground(Integer... params) {

            // Stored here and read in onPostExecute, which AsyncTask runs after this method
            // returns.
            reqId = params[0];
            // The request id does not affect which service method is called; only the board
            // chooses it.
            if(boardId == -12){
                return musicService.getMusicFavorList(userId);
            }else if(boardId == -11){
                return musicService.getMusicCommentList(userId);
            }else{
                return musicService.getMusicList();
            }
        }

        @Override
        protected void onPostExecute(List<MusicModel> datas) {
            switch (reqId) {
            case 3:
                onRefreshPostExecute(reqId, datas);
                break;
            case 1:
                onRefreshPostExecute(reqId, datas);
                break;
            case 2:
                onMorePostExecute(datas);
                break;
            default:
                break;
            }
        }
    }

    public void onRefreshPostExecute(int reqId, List<MusicModel> datas) {
        // The header spinner is stopped first, whatever the outcome.
        mPullRefreshListView.onRefreshComplete();
        // Null data only resets the footer, and the list keeps its old rows.
        if (datas != null) {
            if (datas.isEmpty()) {
                resetListView(reqId);
                mPullRefreshListView.onBottomRefreshComplete(2);
            } else if (!StringUtil.isEmpty(datas.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, datas
                        .get(0).getErrorCode()));
                resetListView(reqId);
                mPullRefreshListView.onBottomRefreshComplete(0);
            } else {
                // The first item carries the page metadata, namely the total count and whether
                // another page exists.
                MusicModel musicModelTemp = datas.get(0);
                int totalNum = musicModelTemp.getTotalNum();
                musicList.clear();
                musicList.addAll(datas);
                // The fetched list is emptied once copied, so only musicList holds the items.
                datas.clear();
                musicList1FragmentAdapter.setMusicList(musicList);
                if(subjectNum != null){
                    subjectNum.setText(MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_music_total_num"), totalNum + "", activity));
                }
                musicList1FragmentAdapter.notifyDataSetChanged();
                 // Only the first load jumps to the position that onPause saved through
                 // saveCacheDB.
                 if(reqId == 3){
                     mPullRefreshListView.setSelection(musicService.getCacheDB());
                 }
                // The footer gets 0 when hasNext is set or fewer than totalNum rows are held;
                // otherwise it gets 5 with the cache date when the data came from local storage,
                // or 3. Example: with totalNum 120, 60 rows and hasNext false, 60 < 120, so the
                // footer gets 0.
                if (musicModelTemp.isHasNext()) {
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    if (musicList.size() >= totalNum) {
                        if(musicService.getMusicByLocal()){
                            String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),
                                    musicService.getRefreshDate(),  activity);
                            mPullRefreshListView.onBottomRefreshComplete(5,cacheText);
                        }else{
                            mPullRefreshListView.onBottomRefreshComplete(3);
                        }
                    } else {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    }
                }

            }
        } else {
            mPullRefreshListView.onBottomRefreshComplete(0);
        }
    }

    /**
     * Appends the next page to musicList. An empty page sets the same 5 or 3 footer used when the
     * total is reached, while null data and error codes leave the list unchanged and set footer 0.
     */
    public void onMorePostExecute(List<MusicModel> datas) {
        if (datas != null) {
            if (datas.isEmpty()) {
                if(musicService.getMusicByLocal()){
                    String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),
                            musicService.getRefreshDate(),  activity);
                    mPullRefreshListView.onBottomRefreshComplete(5,cacheText);
                }else{
                    mPullRefreshListView.onBottomRefreshComplete(3);
                }
            } else if (!StringUtil.isEmpty(datas.get(0).getErrorCode())) {
                showMessage(MCForumErrorUtil.convertErrorCode(activity, datas
                        .get(0).getErrorCode()));
                mPullRefreshListView.onBottomRefreshComplete(0);
            } else {
                MusicModel musicModelTemp = datas.get(0);
                int totalNum = musicModelTemp.getTotalNum();
                musicList.addAll(datas);
                datas.clear();
                musicList1FragmentAdapter.setMusicList(musicList);
                // The adapter is notified only when the request came from loadMoreData; a bottom
                // pull only hands the list over through setMusicList.
                if(isLoadMore){
                    isLoadMore = false;
                    musicList1FragmentAdapter.notifyDataSetChanged();
                }
                if (musicModelTemp.isHasNext()) {
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    if (musicList.size() >= totalNum) {
                        if(musicService.getMusicByLocal()){
                            String cacheText = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),
                                    musicService.getRefreshDate(),  activity);
                            mPullRefreshListView.onBottomRefreshComplete(5,cacheText);
                        }else{
                            mPullRefreshListView.onBottomRefreshComplete(3);
                        }
                    } else {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    }
                }
            }
        } else {
            mPullRefreshListView.onBottomRefreshComplete(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible position so the next first load can restore it.
        musicService.saveCacheDB(mPullRefreshListView.getFirstVisiblePosition());
    }

    @Override
    public void loadMoreData() {
        // Flags the request so that onMorePostExecute notifies the adapter.
        isLoadMore = true;
        onMoreEvent();
    }

    @Override
    public ListView getMusicListView() {
        return mPullRefreshListView;
    }

    @Override
    public void loadDataByNet() {
        // isRefresh steers the refresh listener to onRefreshEvent instead of the first load; board
        // -100000 is never loaded from here.
        if (!(boardId == -100000L)) {
            isRefresh = true;
            if (mPullRefreshListView != null){
                mPullRefreshListView.onRefresh();
            }
        }
    }

}
