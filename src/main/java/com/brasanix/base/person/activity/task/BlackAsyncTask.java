/*
 * Sets or clears the black flag between two users off the main thread and reports the outcome back
 * on the main thread. doInBackground calls HeartMsgService.setUserBlack with flag 1 when isBlack
 * is true and 0 otherwise. onPostExecute treats a result that StringUtil.isEmpty accepts as
 * success. Any other string is an error code, shown in a Toast before executeFail is called. The
 * optional TaskExecuteDelegate must be set before execute so that its onPreExecute hook also
 * fires.
 */
package com.brasanix.base.person.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

public class BlackAsyncTask extends AsyncTask<Void, Void, String> {
    
    private TaskExecuteDelegate taskExecuteDelegate;
    private Context context;
    
    private HeartMsgService heartMsgService;
    
    private boolean isBlack;
    private long currentUserId;
    private long otherUserId;

    /**
     * The service is built here, on the calling thread, from the same context that onPostExecute
     * later uses for the Toast.
     */
    public BlackAsyncTask(Context context, boolean isBlack, long currentUserId, long otherUserId) {
        heartMsgService = new HeartMsgServiceImpl(context);
        this.context = context;
        this.isBlack = isBlack;
        this.currentUserId = currentUserId;
        this.otherUserId = otherUserId;
    }
    
    @Override
    protected void onPreExecute() {
        if(taskExecuteDelegate != null){
            taskExecuteDelegate.onPreExecute();
        }
    }
    @Override
    protected String doInBackground(Void... params) {
        
        return isBlack ? heartMsgService.setUserBlack(1, currentUserId, otherUserId) :
            heartMsgService.setUserBlack(0, currentUserId, otherUserId);
    }
    @Override
    protected void onPostExecute(String result) {
        // A non-empty error code first goes through MCForumErrorUtil.convertErrorCode to become a
        // readable message, and only then is executeFail called.
        if(!StringUtil.isEmpty(result)){
            Toast.makeText(context, MCForumErrorUtil.convertErrorCode(context, result), Toast.LENGTH_SHORT).show();
            if(taskExecuteDelegate != null){
                taskExecuteDelegate.executeFail();
            }
        }else{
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
