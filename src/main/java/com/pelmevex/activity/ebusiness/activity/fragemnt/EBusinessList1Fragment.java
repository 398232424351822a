/*
 * Shows one board's goods in a pull-to-refresh list and loads them in the background through
 * EBusinessService. A top pull, the first load and a bottom pull each start a LoadDataAsyncTask
 * with request id 1, 3 or 2. On the UI thread, ids 1 and 3 replace goodsList through
 * onRefreshPostExecute and id 2 appends to it through onMorePostExecute; both then set the footer
 * state by comparing the list size with the total carried on the first result item. goodsList is
 * shared with the adapter, and the scroll listener toggles the adapter's scrolling flag, loading
 * missing pictures when scrolling stops. The first visible row is kept in args so it survives the
 * view being rebuilt.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.EBusinessList2FragmentAdapter;
import com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.holder.EBusinessList2FragmentAdapterHolder;
import com.pelmevex.activity.ebusiness.constant.EBusinessIntentConstant;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.ebusiness.model.GoodsModel;
import com.pelmevex.android.service.EBusinessService;
import com.pelmevex.android.service.impl.EBusinessServiceImpl;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.utils.MCStringBundleUtil;
import com.brasanix.base.activity.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class EBusinessList1Fragment extends BaseListFragment implements FallWallDelegate,EBusinessIntentConstant{
	
	
	
	/**
	 * Key under which onDestroyView saves the first visible row in args and initWidgetActions
	 * reads it back.
	 */
	private final String SCROLLY = "EBusinessList1Fragment_scrollyPostion";
	
	private String TAG = "EBusinessList2Fragment";

	private PullToRefreshListView mPullRefreshListView;
	
	private EBusinessService eBusinessService;
	
	private EBusinessList2FragmentAdapter eBusinessList2FragmentAdapter;
	/**是否正在刷新*/
	private boolean isRefreshing = false;
	/**商品列表*/
	private List<GoodsModel> goodsList = new java.util.ArrayList<GoodsModel>();
	/**
	 * When true, onRefreshPostExecute calls notifyDataSetChanged after replacing the list. The
	 * refresh paths set it, and it is cleared after every result.
	 */
	private boolean isFoceNotify = false;
	
	private long boardId;
	private Resources resources;
	/**登陆用户的，若为0则未登陆**/
	private long userId;
	/**是否为加载更多状态**/
	private boolean isLoadMore = false;
	/**单页数据量**/
	private int pageSize = 15;
	/**是否加载本地数据**/
	private boolean isLocal = false;
	/**当前滑动item的位置*/
	private int currentVisiablePosition = 0;
	@Override
	protected void initData() {
		super.initData();
		/**登陆用户的user_id，若为0则未登陆**/
		if(args != null){
			// Stays 0 when args has no user id; the value is passed unchanged to every
			// getGoodsList call.
			userId = args.getLong("user_id", 0L);
		}
		
		
		
		boardId = boardModel.getBoardId();
		resources = activity.getResources();
		eBusinessService = new EBusinessServiceImpl(activity);
		
		
		
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View view = inflater.inflate(mcResource.getLayoutId("ebusiness_list2_fragment"), container,
	                false);
		 mPullRefreshListView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_ec_list_content"));
		 
		 eBusinessList2FragmentAdapter = new EBusinessList2FragmentAdapter(activity,this,goodsList, moduleModel, adTag);
		 mPullRefreshListView.setAdapter(eBusinessList2FragmentAdapter);
		 mPullRefreshListView.setScrollListener(new PullToRefreshListView.OnScrollListener() {
			 @Override
				public void onScrollStateChanged(AbsListView arg0, int scrollState) {
					switch (scrollState) {

					// 停止滚动
					case 0: {
						// Scrolling has stopped, so the rows now on screen whose picture is still
						// empty get it loaded.
						onImageLoaded();
	
					}
						break;
					// 触摸滚动
					case 1: {
						eBusinessList2FragmentAdapter.setScrolling(false);
	
					}
						break;
					// 惯性滑动
					case 2: {
						// During a fling the adapter is told it is scrolling, unless a refresh is
						// in progress, in which case it stays in the non-scrolling state.
						if (isRefreshing) {
							eBusinessList2FragmentAdapter.setScrolling(false);
	
						} else {
							eBusinessList2FragmentAdapter.setScrolling(true);
						}
	
					}
						break;
					default:
						break;
					}
				}
			 
			@Override
			public void onScrollDirection(boolean isUp, int distance) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisiableItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});

		// Applies the current sub-navigation offset as top padding now that the list view exists.
		changePaddingTop(subNavMoveHeight);
		 return view;
	}

	@Override
	protected void initWidgetActions() {
		
		mPullRefreshListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch go on to the list's own handling.
				return false;
			}
		});
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				isRefreshing = true;
				// A refresh that isHand() reports, or one requested by loadDataByNet through
				// isRefresh, reloads with forced notify (id 1). Any other refresh, such as the
				// automatic first one, runs the initial load (id 3) without it.
				if(mPullRefreshListView.isHand()){
					isFoceNotify = true;
					onRefreshEvent();
				}else{
					if(isRefresh) {
						isFoceNotify = true;
						isRefresh = false;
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
				// The footer pull appends without setting isLoadMore, so onMorePostExecute skips
				// its own notifyDataSetChanged on this path.
				onMoreEvent();
			}
		});
		
		
		
		if(args != null) {
			currentVisiablePosition = args.getInt(SCROLLY);
		}
		
		// The first load starts only when the list is empty and no saved position came back in
		// args. Board -100000 never loads and only hides the footer; boards -4 and -5 pass true to
		// onRefresh, while all other boards pass false.
		if (goodsList.size() <= 0 && currentVisiablePosition <= 0) {
			if (boardId != -100000L) {
				if (boardId == -4L
						|| boardId == -5L) {
					mPullRefreshListView.onRefresh(true);
				} else {
					mPullRefreshListView.onRefresh(false);
				}
			} else {
				mPullRefreshListView.hideBottom();
			}
		}
	}
	
	public void onRefreshEvent() {
		// Each event sets isLocal before the task starts because doInBackground reads the field
		// itself. The task is registered through addAsyncTask, and the integer it receives is the
		// request id that onPostExecute switches on.
		isLocal = true;
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(new Integer[] {1});
	}
	
	public void onInitEvent() {
		isLocal = false;
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(new Integer[] {3});
	}
	
	public void onMoreEvent() {
		isLocal = false;
		LoadDataAsyncTask loadDataAsyncTask = new LoadDataAsyncTask();
		addAsyncTask(loadDataAsyncTask);
		loadDataAsyncTask.execute(new Integer[] { 2 });
	}
	
	public void onRefreshPostExecute(final int reqId, final List<GoodsModel> result) {
		mPullRefreshListView.onRefreshComplete();
		// A null result only resets the footer and leaves the list and adapter untouched; an empty
		// result clears goodsList.
		if (result != null) {
			if (result.size() == 0) {
				goodsList.clear();
				mPullRefreshListView.onBottomRefreshComplete(2);
			} else {
				// An error code on the first item marks the whole result as an error: its message
				// is shown and the list is kept as it was.
				if (StringUtil.isEmpty(result.get(0).getErrorCode())) {
					GoodsModel modelTemp = result.get(0);
					// The total comes from the first result item. For example, 15 items loaded
					// against a total of 40 take the else branch and set footer state 0.
					long totalNum = modelTemp.getTbkItemsTotal();
					//加载最新数据
					goodsList.clear();
					goodsList.addAll(result);
					//让listview移动到第0项
					mPullRefreshListView.setSelection(0);
					// goodsList already holds the items, so clearing the returned list leaves them
					// in place.
					result.clear();
					// Paging stops when the list holds at least totalNum items, so with a total
					// of 15 a list of 15 counts as complete.
					if (goodsList.size() >= totalNum) {
						// Once everything is loaded, the footer depends on getGoodsByLocal. When
						// it returns true, the footer shows the cache text built with the board's
						// refresh date (state 5); otherwise it uses state 3.
						boolean flag = eBusinessService.getGoodsByLocal(boardId);
						if(flag) {
							String cacheText = MCStringBundleUtil
									.resolveString(mcResource.getStringId("mc_forum_cache_load_more"), eBusinessService.getRefreshDate(boardId) ,activity);
							mPullRefreshListView.onBottomRefreshComplete(5,cacheText);
						}else {
							mPullRefreshListView.onBottomRefreshComplete(3);
						}
					} else {
						mPullRefreshListView.onBottomRefreshComplete(0);
					}

				} else {
					showMessage(MCForumErrorUtil.convertErrorCode(activity,
							result.get(0).getErrorCode()));
					mPullRefreshListView.onBottomRefreshComplete(0);
				}
			}
			// Only forced refreshes notify here. The initial load (id 3) leaves isFoceNotify false
			// and so skips this call.
			if (isFoceNotify) {
				eBusinessList2FragmentAdapter.notifyDataSetChanged();
			}
		} else {
			mPullRefreshListView.onBottomRefreshComplete(0);
		}
		isFoceNotify = false;
	}
	
	
	
	/**
	 * 拉取更多的回调方法
	 * @param result 
	 */
	public void onMorePostExecute(List<GoodsModel> result) {
		if (result != null) {
			// getGoodsByLocal is read up front because both the empty branch and the fully-loaded
			// branch choose the footer from it.
			boolean flag = eBusinessService.getGoodsByLocal(boardId);
			if (result.isEmpty()) {
				if (flag) {
					String cacheText = MCStringBundleUtil
							.resolveString(mcResource.getStringId("mc_forum_cache_load_more"), eBusinessService.getRefreshDate(boardId) ,activity);
					mPullRefreshListView.onBottomRefreshComplete(5,cacheText);
				} else {
					mPullRefreshListView.onBottomRefreshComplete(3);
				}
			} else {
				if (StringUtil.isEmpty(result.get(0).getErrorCode())) {
					GoodsModel goodsModelTemp = result.get(0);
					long totalNum = goodsModelTemp.getTbkItemsTotal();
					// New items are appended and the same list is handed back to the adapter. For
					// example, 15 held plus 15 new makes 30: a total of 30 ends paging, while a
					// total of 40 sets footer state 0.
					goodsList.addAll(result);
					result.clear();
					eBusinessList2FragmentAdapter.setGoodsList(goodsList);
					// Only a loadMoreData call sets isLoadMore, so only that path notifies the
					// adapter here. The flag is cleared so the next append does not notify.
					if (isLoadMore) {
						isLoadMore = false;
						eBusinessList2FragmentAdapter.notifyDataSetChanged();
					}
					if (goodsList.size() >= totalNum) {
						if (flag) {
							String cacheText = MCStringBundleUtil
									.resolveString(mcResource.getStringId("mc_forum_cache_load_more"),eBusinessService.getRefreshDate(boardId) , activity);
							mPullRefreshListView.onBottomRefreshComplete(5,cacheText);
						} else {
							mPullRefreshListView.onBottomRefreshComplete(3);
						}
					} else {
						mPullRefreshListView.onBottomRefreshComplete(0);
					}
				} else {
					showMessage(MCForumErrorUtil.convertErrorCode(activity,
							result.get(0).getErrorCode()));
					mPullRefreshListView.onBottomRefreshComplete(0);
				}
			}
		} else {
			mPullRefreshListView.onBottomRefreshComplete(0);
		}
	}
	
	@Override
	public void loadMoreData() {
		isLoadMore = true;
		onMoreEvent();
	}

	@Override
	public void loadDataByNet() {
		// Board -100000 never loads. Otherwise isRefresh marks the coming onRefresh callback as a
		// forced reload rather than an initial load.
		if (boardId != -100000L) {
			isRefresh = true;
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefresh();
			}
		}
	}
	
	
	/**
	 * 加载图片
	 */
	public void onImageLoaded() {
		if (mPullRefreshListView != null) {
			// Clears isRefreshing so later flings put the adapter into scrolling mode again.
			isRefreshing = false;
			eBusinessList2FragmentAdapter.setScrolling(false);
			int count = mPullRefreshListView.getChildCount();
			for (int i = 0; i <= count; i++) {
				View itemView = mPullRefreshListView.getChildAt(i);
				// Null slots from getChildAt and rows without a holder tag are skipped; only
				// pictures that have no drawable yet are loaded.
				if (itemView != null && itemView.getTag() != null) {
					EBusinessList2FragmentAdapterHolder holder = (EBusinessList2FragmentAdapterHolder) itemView
							.getTag();
					ImageView iv = holder.getGoodsPic();
					Drawable drawable = iv.getDrawable();
					if (drawable == null) {
						eBusinessList2FragmentAdapter.loadImageByUrl(iv);
					}
				}
			}
		}
	}
	
	
	/**
	 * 同步收藏状态
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 carries the favourite flag and the clicked row. The item at that position
		// in goodsList is updated so it matches what the launched activity reported.
		if (resultCode == 2) {
			boolean isFavor = data.getBooleanExtra("result_field", false);
			int clickPosition = data.getIntExtra("click_position", 0);
			//同步收藏状态
			goodsList.get(clickPosition).setFavor(isFavor);
			
			MCLogUtil.e("onActivityResult", "isFavor ==" + goodsList.get(clickPosition).isFavor() + "  clickPosition == " + clickPosition);
		}
	}
	
	/**
	 * 加载列表项的图片
	 */
	@Override
	public void loadImageFallWall(int position) {
		if (mPullRefreshListView != null) {
			// getCount counts adapter items, but getChildAt reaches only views on screen, so
			// indexes past the visible rows return null and are skipped. The position argument is
			// not used.
			int count = mPullRefreshListView.getCount();
			for (int i = 0; i < count; i++) {
				View view = mPullRefreshListView.getChildAt(i);
				if (view != null
						&& view.getTag() instanceof EBusinessList2FragmentAdapterHolder) {
					EBusinessList2FragmentAdapterHolder holder = (EBusinessList2FragmentAdapterHolder) view
							.getTag();
					eBusinessList2FragmentAdapter.loadImageByUrl(holder
							.getGoodsPic());
				}
			}
		}
	}

	
	/**
	 * 回收列表项的图片
	 */
	@Override
	public void recycleImageFallWall(int position) {
		if (mPullRefreshListView != null) {
			int count = mPullRefreshListView.getCount();
			for (int i = 0; i < count; i++) {
				View view = mPullRefreshListView.getChildAt(i);
				if (view != null
						&& view.getTag() instanceof EBusinessList2FragmentAdapterHolder) {
					EBusinessList2FragmentAdapterHolder holder = (EBusinessList2FragmentAdapterHolder) view
							.getTag();
					// Both the bitmap and the drawable of each visible row's picture are cleared,
					// so a later onImageLoaded finds a null drawable and loads it again.
					holder.getGoodsPic().setImageBitmap(null);
					holder.getGoodsPic().setImageDrawable(null);
				}
			}
		}
	}
	
	@Override
	public void onStop() {
		// Saves the first visible row so onStart can scroll back to it; onDestroyView also writes
		// this value into args.
		currentVisiablePosition = mPullRefreshListView.getFirstVisiblePosition();
		super.onStop();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads pictures for the visible rows and returns to the saved row.
		loadImageFallWall(0);
		mPullRefreshListView.setSelection(currentVisiablePosition);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Boards -4 and -5 save no position, so they come back at the top and a saved position
		// never suppresses their first load.
		if(boardId != -5L && boardId != -4L){
			args.putInt(SCROLLY, currentVisiablePosition);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		recycleImageFallWall(0);
		// Clears the service's data for this board as the fragment goes away.
		eBusinessService.clearSpecifyData(boardId);
	}
	
	
	@Override
	public void changePaddingTop(int subNavMoveHeight) {
		super.changePaddingTop(subNavMoveHeight);
		if (mPullRefreshListView != null) {
			// The top padding equals the offset. The null check covers calls made before initViews
			// has created the list.
			mPullRefreshListView.setPadding(0, subNavMoveHeight, 0, 0);
		}
	}
	
	
	/**
	 * Each task fetches one page of pageSize goods for the current board, using the fragment's
	 * isLocal and userId as they stand when doInBackground runs. It then routes the result by
	 * request id on the UI thread.
	 */
	private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<GoodsModel>> {
		// 请求ID
		private int reqId;

		@Override
		protected List<GoodsModel> doInBackground(Integer... params) {
			// reqId is stored here and read in onPostExecute, which AsyncTask runs only after
			// doInBackground has returned.
			reqId = params[0];
			return eBusinessService.getGoodsList(boardId,pageSize,isLocal, userId);
		}

		@Override
		protected void onPostExecute(List<GoodsModel> result) {
			// Ids 1 and 3 both replace the list and id 2 appends to it; any other id drops the
			// result.
			switch (reqId) {
			// 下拉刷新。
			case 1:
				onRefreshPostExecute(reqId, result);
				break;
			// 初始化载入。
			case 3:
				onRefreshPostExecute(reqId, result);
				break;
			// 拉动时触发
			case 2:
				onMorePostExecute(result);
				break;
			default:
				break;
			}
		}

	}
}
