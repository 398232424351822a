/*
 * Shared names for permission handling: int flags, a board-id sentinel and string keys. FLAG_PASS
 * and FLAG_POST both equal 1, so a check against either value cannot tell the two apart.
 * FLAG_NO_PASS is 0 and FLAG_POST_AFTER_VERIFY is 2.
 */
package com.brasanix.forum.android.constant;

public abstract interface PermConstant
{
  public static final int FLAG_NO_PASS = 0;
  public static final int FLAG_PASS = 1;
  public static final int FLAG_POST = 1;
  public static final int FLAG_POST_AFTER_VERIFY = 2;
  /**
   * Negative sentinel used in place of a real board id, which are presumably non-negative.
   */
  public static final long NONE_BOARD_ID = -1L;
  public static final String PERM = "perm";
  public static final String BOARDS = "boards";
  public static final String UPLOAD = "upload";
  public static final String GROUP_ID = "group_id";
  public static final String GROUP_TYPE = "group_type";
  public static final String BOARD_ID = "board_id";
  public static final String MEMBER = "member";
  public static final String READ = "read";
  public static final String POST = "post";
  public static final String REPLY = "reply";
  public static final String VISIT = "visit";
  public static final String USER_GROUP = "usergroup";
  public static final String DOWNLOAD = "download";
  public static final String SYSTEM = "system";
}
