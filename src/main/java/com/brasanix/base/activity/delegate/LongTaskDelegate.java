/*
 * Callback contract for a task: before start, success with returned content, or failure.
 */
package com.brasanix.base.activity.delegate;

public interface LongTaskDelegate {
	public void executeSuccess(String content);

	public void executeFail();
    
    public void onPreExecute();

}
