/*
 * Runs the registration call on a background thread and reports the result on the UI thread: a
 * null result opens the registration dialog, while any other result is shown as an error toast and
 * shakes the view.
 */
package com.pelmevex.activity.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.android.service.RegisterService;
import com.pelmevex.android.service.impl.RegisterServiceImpl;
import com.brasanix.base.activity.utils.MCAnimationUtils;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.dialog.RegisterDialog;

public class RegisterTask extends AsyncTask<Void, Void, String> {
	private View view;

	public RegisterTask(View view) {
		this.view = view;
	}

	protected String doInBackground(Void... param) {
		RegisterService registerService = new RegisterServiceImpl(view.getContext());
		return registerService.register();
	}

	protected void onPostExecute(String result) {
		if (result == null) {
			RegisterDialog dialog = new RegisterDialog(view.getContext());
			dialog.showDialog();
		} else {
			// An empty result is turned into the "connection_fail" code before it is converted to
			// a message.
			if (result.equals("")) {
				result = "connection_fail";
			}
			Toast.makeText(view.getContext(), MCForumErrorUtil.convertErrorCode(view.getContext(), result),
					1000).show();
			if (view != null) {
				MCAnimationUtils.shakeView(view, null);
			}
		}
	}
}
