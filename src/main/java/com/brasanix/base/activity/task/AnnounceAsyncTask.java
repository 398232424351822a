/*
 * Sends an announcement verification request in the background, then reports the outcome on the UI
 * thread with a toast and the optional delegate.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.AnnounceService;
import com.brasanix.forum.android.service.impl.AnnounceServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

public class AnnounceAsyncTask extends AsyncTask<Object, Void, String> {
	
	private Context context;
	
	private AnnounceService announceService;
	
	private TaskExecuteDelegate taskExecuteDelegate;
	
	private int verify;
	
	private int announceId;
	
	public AnnounceAsyncTask(Context context, int verify, int announceId){
		announceService = new AnnounceServiceImpl(context);
		this.context = context;
		this.verify = verify;
		this.announceId = announceId;
	}

	@Override
	protected String doInBackground(Object... params) {
		// The result is read in onPostExecute: an empty or null string means success, and anything
		// else is an error code.
		return announceService.verifyAnno(verify, announceId);
	}

	@Override
	protected void onPostExecute(String result) {
		// A non-empty result is converted to a readable message and shown before executeFail; an
		// empty result calls executeSuccess without a toast.
		if (!StringUtil.isEmpty(result)) {
			Toast.makeText(
					context,
					MCForumErrorUtil.convertErrorCode
					(context, result), Toast.LENGTH_LONG).show();
			if (taskExecuteDelegate != null) {
   				taskExecuteDelegate.executeFail();
       		}
		}else if(taskExecuteDelegate != null){
			taskExecuteDelegate.executeSuccess();
		}
	}

	public TaskExecuteDelegate getTaskExecuteDelegate() {
		return taskExecuteDelegate;
	}

	/**
	 * Set it before the task finishes; a null delegate skips both callbacks.
	 */
	public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
		this.taskExecuteDelegate = taskExecuteDelegate;
	}
}
