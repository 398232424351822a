/*
 * Binds the board list, where each row is a group of boards, to three row layouts: a category
 * heading, a single board, and two boards side by side. getView looks at the first board of the
 * group: categoryType 1 or 2 with isCategory set gives a heading, type 1 otherwise gives a single
 * row, and type 2 otherwise gives a double row. The getHolder methods reuse a recycled view only
 * when its tag holds the matching holder type; otherwise they inflate a new layout and fill a new
 * holder through the initHolder methods. Tapping a board checks its visit permission and opens its
 * topic list with the board id, name and tab type.
 */
package com.brasanix.base.board.activity.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.base.activity.utils.MCDateUtil;
import com.brasanix.base.board.activity.fragment.adapter.holder.BoardList1FragmentAdapterDoubleHolder;
import com.brasanix.base.board.activity.fragment.adapter.holder.BoardList1FragmentAdapterSingleHolder;
import com.brasanix.base.board.activity.fragment.adapter.holder.BoardList1FragmentAdapterTopHolder;
import com.brasanix.base.topic.list.activity.TopicListFragmentActivity;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.PermServiceImpl;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCResource;

import java.util.List;

/**
 * 版块列表Adapter
 *
 */
public class BoardList1FragmentAdapter extends BaseAdapter {

	/**
	 * Must not be null, since getCount reads its size directly; the fragment calls setList only
	 * with a non-empty result.
	 */
	private List<List<BoardModel>> list;
	private LayoutInflater inflater;
	private MCResource resource;
	private Context context;

	private PermService permService;
	/**
	 * Sent as "tabType" on every intent that opens a topic list.
	 */
	private int tabType;

	public BoardList1FragmentAdapter(Context context,
			List<List<BoardModel>> list, LayoutInflater inflater, int tabType) {
		this.context = context;
		this.list = list;
		this.inflater = inflater;
		this.resource = MCResource.getInstance(context);
		this.permService = new PermServiceImpl(context);
		this.tabType = tabType;
	}

	public List<List<BoardModel>> getList() {
		return list;
	}

	public void setList(List<List<BoardModel>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		List<BoardModel> modelList = list.get(position);
		// An empty or null group, or a first board whose categoryType is neither 1 nor 2, returns
		// the passed convertView unchanged.
		if (modelList != null && !modelList.isEmpty()) {
			BoardModel boardModel = modelList.get(0);
			// Example: a group [A, B] of type 2 where A is not a category is drawn as a double row
			// with both boards; the same group with type 1 shows only A.
			if (boardModel.getCategoryType() == 1) {
				if (boardModel.isCategory()) {
					// The layout is chosen before values are set, because the set methods cast the
					// tag to the holder that layout carries.
					convertView = getHolder1(convertView);
					setCategoryValue(convertView, boardModel, position);
				} else {
					convertView = getHolder2(convertView);
					setSingleItemView(convertView, boardModel);
				}
			} else if (boardModel.getCategoryType() == 2) {
				if (boardModel.isCategory()) {
					convertView = getHolder1(convertView);
					setCategoryValue(convertView, boardModel, position);
				} else {
					convertView = getHolder3(convertView);
					setDoubleItemView(convertView, modelList);
				}
			}
		}

		return convertView;
	}

	private void setCategoryValue(View convertView, BoardModel boardModel,
			int position) {
		BoardList1FragmentAdapterTopHolder holder = (BoardList1FragmentAdapterTopHolder) convertView
				.getTag();
		holder.getCategoryName().setText(boardModel.getCategoryName());
	}

	private void setSingleItemView(View convertView,
			final BoardModel boardModel) {
		BoardList1FragmentAdapterSingleHolder holder = (BoardList1FragmentAdapterSingleHolder) convertView
				.getTag();

		holder.getBoardNameText().setText(boardModel.getBoardName());

		// Any count that is not positive, including a negative one, shows "0".
		if (boardModel.getTdPostsNum() > 0) {
			holder.getTodayTotalText().setText(boardModel.getTdPostsNum() + "");
		} else {
			holder.getTodayTotalText().setText("0");
		}

		int totalPostsNum = boardModel.getPostsTotalNum();
		// Needs both a positive last post time and at least one post; e.g. a set time with a total
		// of 0 still shows the no-update text.
		if (boardModel.getLastPostsDate() > 0 && totalPostsNum > 0) {
			holder.getBoardTimeText().setText(
					resource.getString("mc_forum_board_last_update")
							+ MCDateUtil.convertTime(context,
									boardModel.getLastPostsDate(), resource,
									"yyyy-MM-dd"));
		} else {
			holder.getBoardTimeText().setText(
					resource.getString("mc_forum_board_no_update"));
		}

		// The listener is set on the whole row and replaced on each bind, so a recycled view opens
		// the board it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Permission is checked for this board at tap time, not when the row is drawn.
				if (permService.getPermission("visit",
                        boardModel.getBoardId())) {
                    Intent intent = new Intent(context,
                            TopicListFragmentActivity.class);
                    intent.putExtra("boardId",
                            boardModel.getBoardId());
                    intent.putExtra("boardName",
                            boardModel.getBoardName());
                    intent.putExtra("tabType", tabType);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(
                            context,
                            resource.getString("mc_forum_permission_cannot_visit_topic"),
                            Toast.LENGTH_LONG).show();
                }

			}
		});
	}

	private void setDoubleItemView(View convertView, List<BoardModel> modelList) {
		BoardList1FragmentAdapterDoubleHolder holder = (BoardList1FragmentAdapterDoubleHolder) convertView
				.getTag();

		BoardModel boardModel = modelList.get(0);
		holder.getBoardName1().setText(boardModel.getBoardName());
		// Unlike single rows, a zero count shows nothing; e.g. 5 becomes "(5)" and 0 an empty
		// text.
		if (boardModel.getTdPostsNum() > 0) {
			holder.getTodayTotal1().setText(
					"(" + boardModel.getTdPostsNum() + ")");
		} else {
			holder.getTodayTotal1().setText("");
		}

		holder.getBoardTime1().setText(
				DateUtil.getFormatTime(boardModel.getLastPostsDate()));
		setDoubleItemClick(holder.getBoardItemBox1(), boardModel);

		// Only the first two boards of a group are shown; a group of one hides the second box.
		if (modelList.size() == 1) {
			holder.getBoardItemBox2().setVisibility(View.GONE);
		} else {
			// Visibility is set back explicitly because a recycled view may still have its second
			// box hidden from an earlier one-board group.
			holder.getBoardItemBox2().setVisibility(View.VISIBLE);

			BoardModel boardModel2 = modelList.get(1);
			holder.getBoardName2().setText(boardModel2.getBoardName());
			if (boardModel2.getTdPostsNum() > 0) {
				holder.getTodayTotal2().setText(
						"(" + boardModel2.getTdPostsNum() + ")");
			} else {
				holder.getTodayTotal2().setText("");
			}

			holder.getBoardTime2().setText(
					DateUtil.getFormatTime(boardModel2.getLastPostsDate()));
			setDoubleItemClick(holder.getBoardItemBox2(), boardModel2);
		}
	}

	/**
	 * Same permission check and intent as a single row, attached to one half of a double row.
	 */
	private void setDoubleItemClick(LinearLayout boardItem,
			final BoardModel boardModel) {
		boardItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (permService.getPermission("visit",
                        boardModel.getBoardId())) {
                    Intent intent = new Intent(context,
                            TopicListFragmentActivity.class);
                    intent.putExtra("boardId",
                            boardModel.getBoardId());
                    intent.putExtra("boardName",
                            boardModel.getBoardName());
                    intent.putExtra("tabType", tabType);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(
                            context,
                            resource.getString("mc_forum_permission_cannot_visit_topic"),
                            Toast.LENGTH_LONG).show();
                }
			}
		});
	}

	/**
	 * 获取分类view的convertView
	 */
	private View getHolder1(View convertView) {
		// The tag type tells which layout a recycled view was built from; a view of another kind
		// is dropped and a new one inflated, so no view is bound through the wrong holder.
		if (convertView == null
				|| !(convertView.getTag() instanceof BoardList1FragmentAdapterTopHolder)) {

			convertView = inflater.inflate(
					resource.getLayoutId("mc_forum_board_list1_fragment_top_item"),
					null);
			BoardList1FragmentAdapterTopHolder holder = new BoardList1FragmentAdapterTopHolder();
			// The holder is tagged on the view and then filled; setCategoryValue later reads this
			// same holder from the tag.
			convertView.setTag(holder);

			initHolder1(convertView, holder);
		}

		return convertView;
	}

	/**
	 * Same reuse rule as getHolder1, for the single-board layout.
	 */
	private View getHolder2(View convertView) {
		if (convertView == null
				|| !(convertView.getTag() instanceof BoardList1FragmentAdapterSingleHolder)) {

			convertView = inflater.inflate(resource.getLayoutId("mc_forum_board_list1_fragment_single_item"),
					null);
			BoardList1FragmentAdapterSingleHolder holder = new BoardList1FragmentAdapterSingleHolder();
			convertView.setTag(holder);

			initHolder2(convertView, holder);
		}

		return convertView;
	}

	/**
	 * Same reuse rule as getHolder1, for the two-board layout.
	 */
	private View getHolder3(View convertView) {
		if (convertView == null
				|| !(convertView.getTag() instanceof BoardList1FragmentAdapterDoubleHolder)) {

			convertView = inflater.inflate(resource.getLayoutId("mc_forum_board_list1_fragment_double_item"),
					null);
			BoardList1FragmentAdapterDoubleHolder holder = new BoardList1FragmentAdapterDoubleHolder();
			convertView.setTag(holder);

			initHolder3(convertView, holder);
		}

		return convertView;
	}

	private void initHolder1(View view, BoardList1FragmentAdapterTopHolder holder) {
		holder.setCategoryName((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_category_name_text")));
	}

	private void initHolder2(View view,
			BoardList1FragmentAdapterSingleHolder holder) {
		holder.setBoardNameText((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_name_text")));

		holder.setBoardTimeText((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_time_text")));

		holder.setTodayTotalText((TextView) view
				.findViewById(resource.getViewId("mc_forum_today_total_text")));
	}

	/**
	 * Looks up both halves of the double layout, each with its own box, name, today count and time
	 * view.
	 */
	private void initHolder3(View view,
			BoardList1FragmentAdapterDoubleHolder holder) {
		holder.setBoardItemBox1((LinearLayout) view
				.findViewById(resource.getViewId("mc_forum_board_item_box1")));
		holder.setBoardName1((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_name_text1")));
		holder.setTodayTotal1((TextView) view
				.findViewById(resource.getViewId("mc_forum_today_total_text1")));
		holder.setBoardTime1((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_time_text1")));

		holder.setBoardItemBox2((LinearLayout) view
				.findViewById(resource.getViewId("mc_forum_board_item_box2")));
		holder.setBoardName2((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_name_text2")));
		holder.setTodayTotal2((TextView) view
				.findViewById(resource.getViewId("mc_forum_today_total_text2")));
		holder.setBoardTime2((TextView) view
				.findViewById(resource.getViewId("mc_forum_board_time_text2")));
	}

}
