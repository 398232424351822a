/*
 * Feeds a grid of face icons from an ordered map of key to drawable resource id. Keys are copied
 * into an array once, in the constructor, so each position can be turned into a key and then into
 * the drawable its cell shows.
 */
package com.brasanix.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brasanix.forum.android.util.MCResource;

import java.util.LinkedHashMap;

/**
 * 表情图片的adapter
 */
public class FaceImageAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private MCResource resource;
	private LinkedHashMap<String, Integer> hashMap;
	private String[] keyArray;
	
	public FaceImageAdapter(Context context, LinkedHashMap<String, Integer> hashMap){
		this.context = context;
		this.hashMap = hashMap;
		
		resource = MCResource.getInstance(this.context);
		this.inflater = LayoutInflater.from(this.context);
		
		// Keys are snapshotted in the map's insertion order, so for {"a"→R1, "b"→R2} position 1
		// maps to key "b" and image R2.
		keyArray = hashMap.keySet().toArray(new String[0]);
	}

	@Override
	public int getCount() {
		return hashMap.size();
	}

	@Override
	public Integer getItem(int position) {
		return hashMap.get(keyArray[position]);
	}
	
	public String getItemKey(int position) {
		return keyArray[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call; convertView is not reused.
		View view = inflater.inflate(resource.getLayoutId("mc_forum_publish_pic_face_item"), null);
		ImageView faceImg = (ImageView) view.findViewById(resource.getViewId("mc_forum_face_img"));
		faceImg.setImageResource(getItem(position));
		return view;
	}

}
