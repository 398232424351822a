/*
 * Builds one row describing a report against a topic, showing the reporter nickname, the reason
 * and the formatted report time. The constructor inflates the layout and fills the fields once
 * from the given InformantModel. Callers take the row from getView and may hide its divider line
 * with hideLine.
 */
package com.brasanix.base.activity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.forum.android.model.InformantModel;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.MCResource;

public class MCReportTopicManageBar {

	private View view;

	private TextView nickNameText;

	private TextView reasonText;

	private TextView reportTime;

	private LayoutInflater layoutInflater;

	private MCResource resource;

	private InformantModel informantModel;

	private ImageView lineImageView;

	public MCReportTopicManageBar(LayoutInflater layoutInflater,
			MCResource resource, InformantModel informantModel) {
		this.layoutInflater = layoutInflater;
		this.resource = resource;
		this.informantModel = informantModel;
		initViews();
	}

	private void initViews() {
		view = layoutInflater.inflate(resource
				.getLayoutId("mc_forum_report_manage_view"), null);

		nickNameText = (TextView) view.findViewById(resource
				.getViewId("mc_forum_nick_name_text"));

		reasonText = (TextView) view.findViewById(resource
				.getViewId("mc_forum_reason_text"));

		reportTime = (TextView) view.findViewById(resource
				.getViewId("mc_forum_report_topic_time_text"));

		lineImageView = (ImageView) view.findViewById(resource
				.getViewId("mc_forum_line"));

		// The texts are set only here, so later changes to informantModel do not appear in the
		// row.
		nickNameText.setText(informantModel.getNickName());
		reasonText.setText(informantModel.getReason());
		reportTime.setText(DateUtil
				.getFormatTime(informantModel.getReportTime()));
	}

	public void hideLine() {
		lineImageView.setVisibility(View.GONE);
	}

	public View getView() {
		return view;
	}

	/**
	 * This replaces only the returned reference. hideLine still acts on the divider inside the
	 * originally inflated row.
	 */
	public void setView(View view) {
		this.view = view;
	}
}
