/*
 * Shows a board's goods categories in a grid. initData looks up the category list for this
 * module's board key in the application's board model, and initViews hands that same list to the
 * grid adapter, so the lookup must run before the view is built. The fall-wall and loading
 * callbacks are empty, so the grid shows only the list found here.
 */
package com.pelmevex.activity.ebusiness.activity.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelmevex.activity.ebusiness.activity.fragemnt.adapter.EBusinessCategoryFragmentAdapter;
import com.pelmevex.activity.fragment.BaseListFragment;
import com.pelmevex.android.base.model.AutogenBoardCategory;
import com.pelmevex.gallery.activity.delegate.FallWallDelegate;

import java.util.ArrayList;

/**
 * @Description: 分类页面fragment
 */
public class EBusinessCategoryFragment extends BaseListFragment implements FallWallDelegate{
	
	private GridView list3FragmentGridView;
	private EBusinessCategoryFragmentAdapter eBusinessCategoryFragmentAdapter;
	/**商品分类的列表**/
	private ArrayList<AutogenBoardCategory> goodsCategoryList;
	
	
	
	@Override
	protected void initData() {
		super.initData();
		//分类的标签数据
	    goodsCategoryList = (ArrayList<AutogenBoardCategory>) application
					.getBoardModel().getCategoryMaps().get(moduleModel.getBoardListKey());

	}
	
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View view = inflater.inflate(mcResource.getLayoutId("ebusiness_category_fragment"), container,
	                false);
		 list3FragmentGridView = (GridView) view.findViewById(mcResource.getViewId("mc_ec_classify_grid_view"));
		 eBusinessCategoryFragmentAdapter = new EBusinessCategoryFragmentAdapter(activity, goodsCategoryList, moduleModel, null);
		 list3FragmentGridView.setAdapter(eBusinessCategoryFragmentAdapter);
		 return view;
	}
	
	@Override
	protected void initWidgetActions() {
		
	}
	
	@Override
	public void loadImageFallWall(int position) {
		
	}

	@Override
	public void recycleImageFallWall(int position) {
		
	}
	
	@Override
	public void loadMoreData() {
		
	}

	@Override
	public void loadDataByNet() {
		
	}

}
