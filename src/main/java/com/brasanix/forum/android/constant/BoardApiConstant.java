package com.brasanix.forum.android.constant;

/**
 * Keys of the board list data (kept in the board helper as plain strings).
 */
public interface BoardApiConstant {
}
