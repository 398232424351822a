/*
 * Unfollows one user through UserService off the main thread and reports back through an optional
 * TaskExecuteDelegate. execute must get the current user id first and the followed id second.
 * onPostExecute takes a null result as success and any other string as an error code, which is
 * turned into a message and shown in a Toast before executeFail is called. The delegate has to be
 * set before execute for onPreExecute to reach it.
 */
package com.brasanix.base.person.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brasanix.base.activity.delegate.TaskExecuteDelegate;
import com.brasanix.base.activity.utils.MCForumErrorUtil;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.MCResource;

public class UnfollowUserAsyncTask extends AsyncTask<Long, Void, String> {
    
    private MCResource resource;
    
    private TaskExecuteDelegate taskExecuteDelegate;
    private Context context;
    
    private UserService userService;
    public UnfollowUserAsyncTask(Context context) {
        this.context = context;
        userService = new UserServiceImpl(context);
        resource = MCResource.getInstance(context);
    }
    
    @Override
    protected void onPreExecute() {
        if(taskExecuteDelegate != null){
            taskExecuteDelegate.onPreExecute();
        }
    }
    @Override
    protected String doInBackground(Long... params) {
        // Fewer than two arguments throw ArrayIndexOutOfBoundsException here, and a null Long
        // throws NullPointerException when it is unboxed; any extra arguments are ignored.
        long currentUserId = params[0];
        long focusId = params[1];
        return userService.unfollowUser(currentUserId, focusId);
    }
    
    @Override
    protected void onPostExecute(String result) {
        if(result != null){
            warnMessageByStr(MCForumErrorUtil.convertErrorCode(context, result));
            if(taskExecuteDelegate != null){
                taskExecuteDelegate.executeFail();
            }
        }else{
            if(taskExecuteDelegate != null){
                taskExecuteDelegate.executeSuccess();
            }
        }
    }

    protected void warnMessageByStr(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Looks up the id that MCResource maps the given name to and shows that resource in a short
     * Toast.
     */
    protected void warnMessageById(String warnMessId) {
        Toast.makeText(context, resource.getStringId(warnMessId), Toast.LENGTH_SHORT)
                .show();
    }

    
    
    public TaskExecuteDelegate getTaskExecuteDelegate() {
        return taskExecuteDelegate;
    }



    public void setTaskExecuteDelegate(TaskExecuteDelegate taskExecuteDelegate) {
        this.taskExecuteDelegate = taskExecuteDelegate;
    }
    
    

}
