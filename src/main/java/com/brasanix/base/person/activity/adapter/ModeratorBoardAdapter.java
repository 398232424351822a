/*
 * Shows a user's boards as rows, each with the board name and a selection icon. The board list
 * starts empty and is replaced by reference through setBoardList, after which the caller must
 * notify the adapter. Every getView call inflates a fresh row, so the icon set for one board never
 * leaks into another row.
 */
package com.brasanix.base.person.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.forum.android.model.UserBoardInfoModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

public class ModeratorBoardAdapter extends BaseAdapter{
    
    private Context context;
    private LayoutInflater inflater;
    private MCResource resource;
    private List<UserBoardInfoModel> boardList;
    
    public ModeratorBoardAdapter(Context context) {
        
        this.context = context;
        this.resource = MCResource.getInstance(context);
        this.inflater = LayoutInflater.from(context);
        boardList = new ArrayList<UserBoardInfoModel>();
    }

    @Override
    public int getCount() {
        return boardList.size();
    }

    @Override
    public Object getItem(int position) {
        return boardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        UserBoardInfoModel boardModel = boardList.get(position);
        convertView = inflater.inflate(resource.getLayoutId("mc_forum_moderator_board_item"), null);
        TextView boardName = (TextView) convertView.findViewById(resource.getViewId("mc_forum_moderator_board"));
        ImageView selectImg = (ImageView) convertView.findViewById(resource.getViewId("mc_forum_select_btn"));
        boardName.setText(boardModel.getBoardName());
        
        // Only boards whose isModerator equals 1 get the highlighted drawable. Any other value
        // keeps the layout's default background, which stays correct while scrolling because rows
        // are never reused.
        if (boardModel.getIsModerator() == 1) {
            selectImg.setBackgroundResource(resource.getDrawableId("mc_forum_personal_set_icon3_h"));
        }

        return convertView;
    }
    
    public List<UserBoardInfoModel> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<UserBoardInfoModel> boardList) {
        this.boardList = boardList;
    }
}
