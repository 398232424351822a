/*
 * Adapter for a flat list of boards that shows each board's name and a mark on the selected one.
 * Rows reuse views through a holder kept in the view tag; after setBoardList, a call to
 * notifyDataSetChanged is needed to redraw.
 */
package com.brasanix.base.board.activity.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.base.board.activity.fragment.adapter.holder.BoardList1AdapterHolder;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

/**
 * 版块列表Adapter
 *
 */
public class BoardList1Adapter extends BaseAdapter {

	private List<BoardModel> boardList;
	private LayoutInflater inflater;
	private MCResource resource;

	/**
	 * Holder of the row being bound; getBoardConvertView sets it and getView reads it right after,
	 * so the two calls must keep this order.
	 */
	private BoardList1AdapterHolder holder;

	public List<BoardModel> getBoardList() {
		return boardList;
	}

	public void setBoardList(List<BoardModel> boardList) {
		this.boardList = boardList;
	}

	public BoardList1Adapter(Context context, List<BoardModel> boardList) {
		this.boardList = boardList;
		this.inflater = LayoutInflater.from(context);
		this.resource = MCResource.getInstance(context);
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
		if (boardList == null) {
			return null;
		}

		BoardModel boardModel = boardList.get(position);
		// Must run before holder is used below, because it sets holder for this row.
		View view = getBoardConvertView(convertView);
		
		ImageView selectImg = (ImageView) view
				.findViewById(resource.getViewId("mc_forum_select_board_image"));
		holder.getNameText().setText(boardModel.getBoardName());
		
		// INVISIBLE keeps the mark's space, so names stay aligned whether or not a board is
		// selected.
		if (!boardModel.isSelected()) {
			selectImg.setVisibility(View.INVISIBLE);
		} else {
			selectImg.setVisibility(View.VISIBLE);
		}

		return view;
	}

	private View getBoardConvertView(View convertView) {
		if (convertView == null) {
			convertView = inflater.inflate(
					resource.getLayoutId("mc_forum_board_list1_item"), null);
			holder = new BoardList1AdapterHolder();
			holder.setNameText((TextView) convertView
					.findViewById(resource.getViewId("mc_forum_board_name_text")));
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder in the tag; only new views inflate the
			// layout and look up the name text.
			holder = (BoardList1AdapterHolder) convertView.getTag();
		}

		return convertView;
	}

}
