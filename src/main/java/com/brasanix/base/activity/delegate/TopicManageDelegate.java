/*
 * Single callback that receives an int status for topic management.
 */
package com.brasanix.base.activity.delegate;

public interface TopicManageDelegate {
	public void topicManageDelegate(int status);

}
