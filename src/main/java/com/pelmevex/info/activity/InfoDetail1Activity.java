/*
 * Shows one info topic's detail in a pager and drives its share, favorite and comment buttons from
 * the cached post. initData copies the topic at the intent's detailPosition out of the cached
 * topic list; initViews builds the pager and counters; initActions wires the buttons and page
 * listener. The counters start from the topic model in selectCurrentPage and are replaced by the
 * post's figures in onSelected. Each button first calls getPostModel. Going back, by button or
 * system key, runs the initializer and then asks the observable to start the home activity.
 */
package com.pelmevex.info.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.activity.BaseDetailActivity;
import com.pelmevex.activity.application.AutogenApplication;
import com.pelmevex.activity.delegate.AutogenListDelegate;
import com.pelmevex.activity.fragment.BaseDetailFragment;
import com.pelmevex.activity.helper.AutogenFavorHelper;
import com.pelmevex.activity.helper.AutogenInitializeHelper;
import com.pelmevex.activity.helper.AutogenShareHelper;
import com.pelmevex.activity.observable.ActivityObserver;
import com.pelmevex.android.info.model.InfoPostContentModel;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.comment.activity.helper.CommentHelper;
import com.pelmevex.info.activity.fragment.InfoDetail1Fragment;
import com.brasanix.base.activity.service.LoginInterceptor;
import com.brasanix.base.activity.utils.MCForumErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoDetail1Activity extends BaseDetailActivity implements
		BaseDetailFragment.OnDetailFragmentSelectedListener {

	public String TAG = "InfoDetail1Activity";

	// 分享文字，分享用，需要截取
	private String shareInfoContent = "";

	private FragmentStatePagerAdapter detailActivityAdapter;

	private TextView titleText;

	private ViewPager fragmentViewPager;

	/**
	 * Holds at most the single topic copied in initData; it is the pager's data and sets the page
	 * count.
	 */
	private List<InfoTopicModel> infoTopicList;
	
	/**
	 * Full cached list for this module and board, used only to decide when to ask the list for
	 * more items.
	 */
	private List<InfoTopicModel> infoTopicListAll;

	/**
	 * Set by selectCurrentPage; it keeps its previous value when the lookup fails.
	 */
	private InfoTopicModel currentInfoTopicModel;
	
	private Button infoDetailBackBtn;

	private Button infoDetailShareBtn;

	private Button infoDetailFavorBtn;

	private Button infoDetailCommentBtn;

	private TextView infoDetailCommentNum;

	private TextView infoDetailFavorNum;

	private TextView infoDetailShareNum;

	/**
	 * Refreshed by getPostModel and onSelected; click handlers read it only after getPostModel
	 * returned non-null.
	 */
	private InfoPostModel infoPostModel;

	private int currentPosition = 0;

	@Override
	protected void initData() {
		super.initData();

		infoTopicList = new ArrayList<InfoTopicModel>();
		// The position indexes the full cached list, and only that one topic is copied, so the
		// pager has one page. An out-of-range index is swallowed and leaves the list empty, giving
		// a pager with no pages.
		currentPosition = intent.getIntExtra(
				"detailPosition", 0);
		infoTopicListAll = application.getAutogenDataCache().getInfoTopicList(
				moduleModel.getModuleId(), boardId);
		if (infoTopicListAll != null) {
			try {
				infoTopicList.clear();
				InfoTopicModel infoTopicModel = infoTopicListAll
						.get(currentPosition);
				infoTopicList.add(infoTopicModel);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("info_detail1_activity"));

		titleText = (TextView) findViewById(mcResource.getViewId("title_text"));

		fragmentViewPager = (ViewPager) findViewById(mcResource
				.getViewId("fragment_pager"));
		
		detailActivityAdapter = new InfoDetailActivityAdapter(
				getSupportFragmentManager());
		fragmentViewPager.setAdapter(detailActivityAdapter);
		fragmentViewPager.setCurrentItem(currentPosition);

		infoDetailBackBtn = (Button) findViewById(mcResource.getViewId("info_detail_back_btn"));
		infoDetailShareBtn = (Button) findViewById(mcResource.getViewId("info_detail_share_btn"));
		infoDetailFavorBtn = (Button) findViewById(mcResource.getViewId("info_detail_favor_btn"));
		infoDetailCommentBtn = (Button) findViewById(mcResource.getViewId("info_detail_comment_btn"));

		infoDetailShareNum = (TextView) findViewById(mcResource.getViewId("info_detail_share_num"));
		infoDetailFavorNum = (TextView) findViewById(mcResource.getViewId("info_detail_favor_num"));
		infoDetailCommentNum = (TextView) findViewById(mcResource.getViewId("info_detail_comment_num"));
		
		// Counters are filled for page 0, the only page the single-topic list can give; this also
		// resets currentPosition to 0.
		selectCurrentPage(0);
	}

	@Override
	protected void initActions() {
		super.initActions();
		fragmentViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// selectCurrentPage must run first, since onSelected reads the topic it
						// sets.
						selectCurrentPage(position);
						onSelected();
					}
				});
		
		infoDetailBackBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				gotoBackActivity();
			}
			
		});
		
		infoDetailShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Share text is built from the content parts in order: type 0 text is appended,
				// and the first type 1 part supplies the image. A type 2 part replaces both the
				// text and the image with its weibo text and original picture, and later type 0
				// parts still append.
				if (getPostModel() != null) {
					List<InfoPostContentModel> infoPostContentModelList = infoPostModel
							.getInfoPostContentList();
					String infoImage = null;
					InfoPostContentModel infoPostContentModel;
					shareInfoContent = "";
					int size = infoPostContentModelList.size();
					for (int i = 0; i < size; i++) {
						infoPostContentModel = infoPostContentModelList.get(i);
						int type = infoPostContentModel.getType();
						switch (type) {
						case 0:
							shareInfoContent += infoPostContentModel.getInfor();
							break;
						case 1:
							if (infoImage == null) {
								infoImage = infoPostContentModel.getInfor();
							}
							break;
						case 2:
							shareInfoContent = infoPostContentModel
									.getWeiboModel().getText();
							infoImage = infoPostContentModel.getWeiboModel()
									.getOriginalPic();
							break;
						}
					}
					// Newlines are removed before cutting, so 250 characters become the first 100
					// while 40 stay whole.
					shareInfoContent = shareInfoContent.replace("\n", "");
					shareInfoContent = shareInfoContent.substring(0,
							(shareInfoContent.length() >= 100 ? 100
									: shareInfoContent.length()));
					// Source type 2 shares at once with the first image. Any other type asks for a
					// long picture URL, and onShareLongPicDone finishes the share from
					// shareInfoContent, which is why the text is kept in a field.
					if (currentInfoTopicModel.getSourceType() == 2) {
						AutogenShareHelper.getInstance().shareContent(
								InfoDetail1Activity.this, boardId,
								infoPostModel.getTopicId(),
								infoPostModel.getTitle(), shareInfoContent,
								null, infoImage, null, null,
								4, null);
					} else {
						getShareLongPicUrl(infoPostModel.getTopicId(), true);
					}
				}
			}

		});
		
		infoDetailFavorBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getPostModel() != null) {
					// Proceeds only when the login interceptor returns true; the helper is told
					// the post is already favored when isFavors is nonzero.
					if (LoginInterceptor.doInterceptor(
							InfoDetail1Activity.this, null, null)) {
						AutogenFavorHelper.getInstance().handleFavorPost(
								getApplicationContext(),
								infoPostModel.getIsFavors() != 0, boardId,
								infoPostModel.getTopicId(),
								infoDetailFavorBtn, new AutogenFavorHelper.FavorListener() {

									@Override
									public void onFavorPostExecute(String result) {
										favorPostExecute(result);
									}
								});
					}
				}
			}
		});
		
		infoDetailCommentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getPostModel() != null) {
					CommentHelper.startCommentActivity(InfoDetail1Activity.this, boardId,
							infoPostModel.getTopicId(),
							infoPostModel.getTitle());
				}
			}
		});
		
	}

	private void favorPostExecute(String result) {
		// A non-null result is an error code shown as a message and leaves the state unchanged;
		// null means the toggle succeeded.
		if (result != null) {
			showMessage(MCForumErrorUtil.convertErrorCode(
					getApplicationContext(), result));
		} else if (getPostModel() != null) {
			// Unfavoriting lowers the count but never below zero, so 0 stays 0 and 3 becomes 2.
			// Model, label and button are updated together so later clicks see the new state.
			if (infoPostModel.getIsFavors() == 1) {
				int favorNum = infoPostModel.getFavorNum() - 1;
				if (favorNum <= 0) {
					favorNum = 0;
				}
				infoDetailFavorNum.setText("" + favorNum);
				infoPostModel.setFavorNum(favorNum);
				infoPostModel.setIsFavors(0);
				infoDetailFavorBtn.setSelected(false);
				showMessage(mcResource
						.getString("mc_forum_cancel_favorit_succ"));
			} else {
				int favorNum = infoPostModel.getFavorNum() + 1;
				infoDetailFavorNum.setText("" + favorNum);
				infoPostModel.setFavorNum(favorNum);
				infoPostModel.setIsFavors(1);
				infoDetailFavorBtn.setSelected(true);
				showMessage(mcResource.getString("mc_forum_add_favorit_succ"));
			}
		}
	}

	private void selectCurrentPage(int position) {
		currentPosition = position;
		// An index outside infoTopicList is ignored, and the previous topic's figures are shown
		// again.
		try {
			currentInfoTopicModel = infoTopicList.get(position);
		} catch (Exception e) {
		}
		if (currentInfoTopicModel != null) {
			infoDetailShareNum.setText(""
					+ currentInfoTopicModel.getShareNum());
			infoDetailFavorNum.setText(""
					+ currentInfoTopicModel.getFavorNum());
			infoDetailCommentNum.setText(""
					+ currentInfoTopicModel.getCommentNum());
		}
		
		// The list's optional reverse listener is asked to load more when the full list has over
		// one item and the index reaches its last one; with 5 items that is index 4.
		if (infoTopicListAll.size() > 1) {
			if (currentPosition == infoTopicListAll.size() - 1) {
				AutogenListDelegate.OnAutogenListFragmentReverseListener onAutogenListFragmentReverseListener = AutogenListDelegate
						.getInstance().getOnAutogenListFragmentReverseListener();
				if (onAutogenListFragmentReverseListener != null) {
					onAutogenListFragmentReverseListener.loadMore();
				}
			}
		}
	}

	/**
	 * Carries the topic at position and the module model to the fragment; getItem adds
	 * detailPosition.
	 */
	protected Bundle getBundle(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("infoTopicModel",
				infoTopicList.get(position));
		bundle.putSerializable("autogenModuleModel",
				moduleModel);
		return bundle;
	}

	/**
	 * 信息详情页适配器
	 * 
	 */
	private class InfoDetailActivityAdapter extends
			FragmentStatePagerAdapter {

		protected Map<Integer, BaseDetailFragment> fragmentMap = new HashMap<Integer, BaseDetailFragment>();

		public InfoDetailActivityAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseDetailFragment getItem(int position) {
			BaseDetailFragment fragment = null;
			if (fragmentMap.get(position) == null) {
				int listStyle = moduleModel.getDisplayDetail()
						.getDetailDisplay();
				// Detail display 1 and every other value both produce InfoDetail1Fragment.
				switch (listStyle) {
				case 1:
					fragment = new InfoDetail1Fragment();
					break;
				default:
					fragment = new InfoDetail1Fragment();
					break;
				}
				Bundle bundle = getBundle(position);
				bundle.putInt("detailPosition", position);
				fragment.setArguments(bundle);
				fragmentMap.put(position, fragment);
			} else {
				fragment = fragmentMap.get(position);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return infoTopicList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Dropping the cached fragment makes the next getItem for this position build a new
			// one.
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return FragmentStatePagerAdapter.POSITION_NONE;
		}

	}

	@Override
	public void onSelected() {
		// Counters switch from the topic's figures to the loaded post's, with replies as the
		// comment count; nothing changes while the post is not cached.
		infoPostModel = application.getAutogenDataCache().getInfoPostModel(
				currentInfoTopicModel.getBoardId(),
				currentInfoTopicModel.getTopicId());
		if (getPostModel() != null) {
			infoDetailShareNum.setText(""
					+ infoPostModel.getShareNum());
			infoDetailFavorNum.setText(""
					+ infoPostModel.getFavorNum());
			infoDetailCommentNum.setText(""
					+ infoPostModel.getReplies());
			if (infoPostModel.getIsFavors() == 1) {
				infoDetailFavorBtn.setSelected(true);
			} else {
				infoDetailFavorBtn.setSelected(false);
			}
		}
	}

	/**
	 * This activity finishes, and home is requested, only once the initializer's callback runs.
	 */
	public void gotoBackActivity(){
		AutogenInitializeHelper.getInstance().init(this, new AutogenInitializeHelper.AutogenInitializeListener(){

			@Override
			public void onPostExecute(String result) {
				finish();
				AutogenApplication.getInstance().getActivityObservable()
						.notifyStartHomeActivity(new ActivityObserver(InfoDetail1Activity.this));
			}
			
		}, true);
	}
	
	@Override
	public void onBackPressed() {
		// Default back handling runs before gotoBackActivity, so both happen on each press.
		super.onBackPressed();
		gotoBackActivity();
	}

	@Override
	public void onShareLongPicDone(String picUrl) {
		AutogenShareHelper.getInstance().shareContent(this,
				boardId, infoPostModel.getTopicId(), infoPostModel.getTitle(),
				shareInfoContent, null, picUrl, null, null,
				3, null);
	}

	/**
	 * Always reads the post again from the cache, so a null return means no topic is selected or
	 * the post is not loaded yet, and the buttons do nothing.
	 */
	private InfoPostModel getPostModel() {
		if (currentInfoTopicModel == null) {
			return null;
		}
		infoPostModel = application.getAutogenDataCache().getInfoPostModel(
				currentInfoTopicModel.getBoardId(),
				currentInfoTopicModel.getTopicId());
		return infoPostModel;
	}
	
	@Override
	protected void rightBoundSmooth() {
		super.rightBoundSmooth();
		// Swiping past the right bound acts like tapping the comment button, including its check
		// for a loaded post.
		infoDetailCommentBtn.performClick();
	}
	
	@Override
	protected boolean isSmoothFull() {
		// True for one topic or none, which the single-topic list built in initData always gives.
		if (infoTopicList.size() <= 1) {
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean isSmoothAble() {
		return true;
	}

}
