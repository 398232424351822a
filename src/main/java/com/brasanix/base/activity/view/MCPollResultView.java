/*
 * Builds one poll-result row from a PollItemModel. The constructor inflates the row layout, looks
 * up its label, bar and percent text, then fills them once. Callers take the inflated row from
 * getView and attach it themselves.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.util.MCResource;

public class MCPollResultView {

	private final int MAX_PROGRESS = 100;

	private PollItemModel pollModel;

	private TextView voteNumLableText;

	private TextView voteRsText;

	private View view;

	private ProgressBar voteRsProgress;

	private MCResource forumResource;
	
	private Context context;
	
	public MCPollResultView(Context context, PollItemModel pollModel) {
		this.pollModel = pollModel;
		this.context = context;
		initViews(this.context);
		updateView(this.pollModel);
	}

	private void initViews(Context context) {
		forumResource = MCResource.getInstance(context);
		view = LayoutInflater.from(context).inflate(
				forumResource.getLayoutId("mc_forum_widget_poll_result_view"),
				null);
		voteNumLableText = (TextView) view.findViewById(forumResource
				.getViewId("mc_forum_vote_num_lable_text"));
		voteRsProgress = (ProgressBar) view.findViewById(forumResource
				.getViewId("mc_forum_vote_rs_progress"));
		voteRsProgress.setMax(MAX_PROGRESS);
		voteRsText = (TextView) view.findViewById(forumResource
				.getViewId("mc_forum_vote_rs_text"));
	}

	private void updateView(PollItemModel pollModel) {
		if (pollModel != null) {
			// Appending "" turns the id into a String. setText with a bare int would be read as a
			// string resource id.
			voteNumLableText.setText(pollModel.getPollItemId() + "");
			voteRsProgress
					.setProgress((int) (pollModel.getRatio() * MAX_PROGRESS));
			voteRsText.setText(pollModel.getPercent());
		}
	}

	public View getView() {
		return view;
	}

	/**
	 * This only swaps the returned reference. The label, bar and percent fields still point into
	 * the originally inflated row.
	 */
	public void setView(View view) {
		this.view = view;
	}
}
