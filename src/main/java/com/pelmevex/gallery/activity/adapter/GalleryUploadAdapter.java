/*
 * Lists boards as rows in the upload category picker, each showing a board name. Rows are inflated
 * from the item layout, with a CategoryHolder kept in the view tag. On each bind, the holder's
 * TextView is set from the row's view and filled with the board name. The list can be swapped
 * through setBaordModels; getCount treats a null list as empty.
 */
package com.pelmevex.gallery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevex.gallery.activity.adapter.holder.CategoryHolder;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

public class GalleryUploadAdapter extends BaseAdapter {
	private LayoutInflater  inflater;
	private List<BoardModel> baordModels;
	private MCResource  galleryResource;
	
	public GalleryUploadAdapter(Context context, List<BoardModel> baordModels){
        inflater    = LayoutInflater.from(context);
        this.baordModels = baordModels; 
        galleryResource    = MCResource.getInstance(context);
    }
 
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position.
        return baordModels==null?0:baordModels.size();
    }
 
    public Object getItem(int position) {
        return baordModels.get(position);
    } 
 
    public long getItemId(int position) {
        // The row position doubles as the id, so an id here is only an index into the current
        // list.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	BoardModel categoryModel = baordModels.get(position);
    	CategoryHolder categoryHolder;
        if (convertView == null) {
        	// Inflated with no parent, so the root layout params of the item layout are not
        	// applied.
        	convertView = inflater.inflate(galleryResource.getLayoutId("gallery_upload_activity_item"), null);
        	categoryHolder = new CategoryHolder();
        	initCategoryListAdapter(convertView, categoryHolder);
        	convertView.setTag(categoryHolder);
        } else {
        	categoryHolder = (CategoryHolder) convertView.getTag();
        	// The TextView is looked up again on reuse. It is the same view stored when the row
        	// was created.
        	initCategoryListAdapter(convertView, categoryHolder);
        }
        initCategoryMenuSections(categoryHolder, categoryModel, position);
        
        return convertView;
    }
    
    private void initCategoryListAdapter(View convertView, CategoryHolder holder) {
    	holder.setCategoryText((TextView) convertView.findViewById(galleryResource.getViewId("mc_gallery_category_item_text")));
    }
    
    private void initCategoryMenuSections(CategoryHolder holder, BoardModel categoryModel, int position) {
    	TextView categoryText = holder.getCategoryText();
    	categoryText.setText(categoryModel.getBoardName());
    }

	public List<BoardModel> getBaordModels() {
		return baordModels;
	}

	public void setBaordModels(List<BoardModel> baordModels) {
		// Replacing the list does not redraw the rows; callers need notifyDataSetChanged for that.
		this.baordModels = baordModels;
	}
 
    
}
