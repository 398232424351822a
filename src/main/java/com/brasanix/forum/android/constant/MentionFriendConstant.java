package com.brasanix.forum.android.constant;

/**
 * Marks around a mentioned friend's nickname in a post's text.
 */
public interface MentionFriendConstant {
}
