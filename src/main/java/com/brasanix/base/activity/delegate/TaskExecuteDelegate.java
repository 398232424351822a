/*
 * Callback contract for a task: before start, success or failure, with no result content.
 */
package com.brasanix.base.activity.delegate;

public interface TaskExecuteDelegate {
	public void executeSuccess();

	public void executeFail();
    
    public void onPreExecute();

}
