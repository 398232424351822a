/*
 * Shows a list of strings, one per row, reusing the mention friend row layout and its name
 * TextView to display each string.
 */
package com.brasanix.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.forum.android.util.MCResource;

import java.util.List;

public class PoiAdapter extends BaseAdapter{
	private List<String> poi;
	private LayoutInflater inflater;
	private MCResource resource;
	
	public PoiAdapter(Context context,List<String> poi){
		this.poi = poi;
		inflater = LayoutInflater.from(context);
		resource = MCResource.getInstance(context);
	}
	
	@Override
	public int getCount() {
		return poi.size();
	}

	@Override
	public String getItem(int position) {		
		return poi.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	public List<String> getPoi() {
		return poi;
	}
	
	public void setPoi(List<String> poi) {
		// Replaces the backing list; the view shows the change only once the adapter is notified
		// of a data change.
		this.poi = poi;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored.
		View view = inflater.inflate(resource.getLayoutId("mc_forum_mention_friend_item"), null);
        TextView text = (TextView) view.findViewById(resource.getViewId("mc_forum_mention_friend_name_text"));
        text.setText(getItem(position));
        return view;

	}
	

}
