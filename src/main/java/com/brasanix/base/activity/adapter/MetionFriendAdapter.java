/*
 * Renders a mixed list of user models as either section headers or friend name rows. Models whose
 * user id is -1 act as markers, and their role number picks the header text. All other models show
 * their nickname in a recycled row whose TextView is kept in a holder stored as the view's tag.
 * Only one view type is reported, so a recycled view may be a header, and it is recognised by its
 * missing tag.
 */
package com.brasanix.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.base.activity.adapter.holder.MentionFriendAdapterHolder;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

public class MetionFriendAdapter extends BaseAdapter{

	private List<UserInfoModel> userInfoList;
	private LayoutInflater inflater;
	private MCResource forumResource;
	/**
	 * Scratch reference reassigned on each getView call; it carries no state between rows.
	 */
	private MentionFriendAdapterHolder holder;
	
	public List<UserInfoModel> getUserInfoList() {
		return userInfoList;
	}


	public void setUserInfoList(List<UserInfoModel> userInfoList) {
		this.userInfoList = userInfoList;
	}


	public MetionFriendAdapter(Context context, List<UserInfoModel> userInfoList){
		this.userInfoList = userInfoList;
		inflater = LayoutInflater.from(context);
		forumResource = MCResource.getInstance(context);
	}

	@Override
	public int getCount() {
		return userInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return userInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfoModel infoModel = userInfoList.get(position);
        // For marker rows, role 8 or 16 gives the admin header, 2 gives the friends header, and -1
        // gives a divider with no text set. Header views are always inflated fresh and never get a
        // tag. A marker with any other role falls through and is drawn as an ordinary name row.
        if (infoModel.getUserId() == -1) {
            if(infoModel.getRoleNum() == 8 || infoModel.getRoleNum() == 16){
                View adminview = inflater.inflate(forumResource.getLayoutId("mc_forum_mention_friends_divider_item"), null);
                TextView adminText = (TextView) adminview.findViewById(forumResource.getViewId("mc_forum_posts_mention_friends_title_text"));
                adminText.setText(forumResource.getString("mc_forum_posts_mention_friend_admin"));
                return adminview;
            }else if(infoModel.getRoleNum() == 2){
                View adminview = inflater.inflate(forumResource.getLayoutId("mc_forum_mention_friends_divider_item"), null);
                TextView adminText = (TextView) adminview.findViewById(forumResource.getViewId("mc_forum_posts_mention_friends_title_text"));
                adminText.setText(forumResource.getString("mc_forum_my_friends"));
                return adminview;
            }else if(infoModel.getRoleNum() == -1){
                View adminview = inflater.inflate(forumResource.getLayoutId("mc_forum_mention_friends_divider_item"), null);
                return adminview;
            }
        }
        if (convertView == null) {
            convertView = inflater.inflate(forumResource.getLayoutId("mc_forum_mention_friend_item"), null);
            holder = new MentionFriendAdapterHolder();
            holder.setNameText((TextView) convertView.findViewById(forumResource.getViewId("mc_forum_mention_friend_name_text")));
            convertView.setTag(holder);
        } else {
            // A recycled header view has no tag, so this yields null, and the else branch below
            // rebuilds a proper name row.
            holder = (MentionFriendAdapterHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.getNameText().setText(infoModel.getNickname());
        } else {
            convertView = inflater.inflate(forumResource.getLayoutId("mc_forum_mention_friend_item"), null);

            holder = new MentionFriendAdapterHolder();
            holder.setNameText((TextView) convertView.findViewById(forumResource.getViewId("mc_forum_mention_friend_name_text")));

            convertView.setTag(holder);
            holder.getNameText().setText(infoModel.getNickname());
        }
		return convertView;
	}

}
