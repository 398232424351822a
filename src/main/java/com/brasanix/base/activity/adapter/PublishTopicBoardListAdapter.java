/*
 * Lists boards for choosing where to publish, showing each board name with a selection mark that
 * is visible only for boards flagged as selected. Row views are recycled through
 * getBoardConvertView. That helper also sets the shared holder field that getView then reads, so
 * it must run before the name is set.
 */
package com.brasanix.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.activity.adapter.holder.MentionFriendAdapterHolder;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

/**
 * 发帖列表选择板块adapter
 */
public class PublishTopicBoardListAdapter extends BaseAdapter {

    private List<BoardModel> boardList;
    private LayoutInflater inflater;
    private MCResource forumResource;
    private MentionFriendAdapterHolder holder;

    public List<BoardModel> getBoardList() {
        return boardList;
    }


    public void setBoardList(List<BoardModel> boardList) {
        this.boardList = boardList;
    }


    public PublishTopicBoardListAdapter(Context context, List<BoardModel> boardList){
        this.boardList = boardList;
        inflater = LayoutInflater.from(context);
        forumResource = MCResource.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return boardList != null ? boardList.size() : 0;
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
        if(boardList== null){
            return null;
        }
        BoardModel boardModel = boardList.get(position);

        convertView = getBoardConvertView(convertView);

        // The selection image is looked up on every call rather than kept in the holder.
        ImageView selectImg = (ImageView)convertView.findViewById(forumResource.getViewId("mc_forum_select_board_image"));
        holder.getNameText().setText(boardModel.getBoardName());
        // Both branches set visibility explicitly, so a recycled row does not keep the mark of the
        // board it showed before.
        if(!boardModel.isSelected()){
            selectImg.setVisibility(View.GONE);
        }else{
            selectImg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * When nothing can be reused, inflates the board row and attaches a new holder; otherwise
     * reads the holder back from the tag. Either way, the holder field is left pointing at this
     * row's holder.
     */
    private View getBoardConvertView(View convertView){
        if (convertView == null) {
            convertView = inflater.inflate(forumResource.getLayoutId("mc_forum_board_list1_item"), null);
            holder = new MentionFriendAdapterHolder();
            holder.setNameText((TextView) convertView.findViewById(forumResource.getViewId("mc_forum_board_name_text")));
            convertView.setTag(holder);
        } else {
            holder = (MentionFriendAdapterHolder) convertView.getTag();
        }

        return convertView;
    }

}
