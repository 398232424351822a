/*
 * Withdraws a report on a topic or a user in the background, then shows a toast and calls the
 * optional delegate.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.ReportService;
import com.brasanix.forum.android.service.impl.ReportServiceImpl;
import com.brasanix.forum.android.util.MCResource;

public class CancelReportTask extends AsyncTask<Long, Void, String> {
	
	private Context context;
	
	private MCResource resource;
	
	/**
	 * Type 1 cancels a topic report and type 3 a user report.
	 */
	private int type;
	
	private TaskExecuteDelegate taskExecuteDelegate;
	
	public CancelReportTask(Context context, int type){
		this.context = context;
		resource = MCResource.getInstance(context);
		this.type = type;
	}

	@Override
	protected String doInBackground(Long... params) {
		ReportService reportService = new ReportServiceImpl(context);
		if (type == 1) {
			return reportService.cancelReportTopic(params[0]);
		} else if (type == 3) {
			return reportService.cancelReportUser(params[0]);
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Only null counts as success here, so an empty string would be shown as an error code,
		// unlike the empty checks in the other tasks.
		if (result != null) {
			Toast.makeText(context, MCForumErrorUtil.convertErrorCode
					(context, result), Toast.LENGTH_LONG).show();
			if(taskExecuteDelegate != null){
				taskExecuteDelegate.executeFail();
			}
		} else {
			Toast.makeText(context,
					resource.getString("mc_forum_cancel_report_succ"), Toast.LENGTH_LONG)
					.show();
			if(taskExecuteDelegate != null){
				taskExecuteDelegate.executeSuccess();
			}
		}
	}

	public TaskExecuteDelegate getTaskExecuteDelegate() {
		return taskExecuteDelegate;
	}

	public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
		this.taskExecuteDelegate = taskExecuteDelegate;
	}

}
