/*
 * Performs a sign-in call in the background and reacts on the UI thread. An empty or null result
 * counts as success and opens a RegisterDialog. A non-empty result is an error code, shown as a
 * short toast while the given view is shaken.
 */
package com.brasanix.base.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.brasanix.base.activity.utils.MCAnimationUtils;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.base.activity.widget.dialog.RegisterDialog;
import com.brasanix.forum.android.service.impl.SignServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

/**
 * 此类用来执行签到的后台任务
 *
 */
public class PlugSignAsyncTask extends AsyncTask<Void, Void, String>{

    private Context context;
    /**
     * View that is shaken when sign-in fails; it receives no other change.
     */
    private View view;

    //构造方法，初始化参数
    public PlugSignAsyncTask(Context context, View view) {
    	this.context = context;
    	this.view = view;
    }
    
    /**
     * Creates a fresh SignServiceImpl on each run; the task keeps no service field.
     */
    @Override
    protected String doInBackground(Void... params) {
        //执行签到，返回签到结果
        return new SignServiceImpl(context).getSignIn();
    }

    @Override
    protected void onPostExecute(String result) {
        // Success is tested with isEmpty rather than a null check, so an empty string also counts
        // as success.
        super.onPostExecute(result);
        //签到成功
        if (StringUtil.isEmpty(result)) {
        	RegisterDialog registerDialog = new RegisterDialog(context);
        	registerDialog.showDialog();
        }else{
        	//签到失败则弹出提示信息，并做摇动动画
        	warnMessageByStr(MCForumErrorUtil.convertErrorCode(context, result));
        	MCAnimationUtils.shakeView(view, null);
        }
    }

    private void warnMessageByStr(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
