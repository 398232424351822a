/*
 * Stores chat messages on the device in SQLite. Each fromUid/userId pair gets its own table named
 * "TABLE" + fromUid + "_" + userId, so 12 and 34 give TABLE12_34. A summary table,
 * table_heart_msg, holds one row per pair with msgCount and a latest createDate. saveMessageList
 * adds to msgCount, getMessageList resets it to 0, and getTotalCount sums it. Every method opens
 * the database through the base class and closes it in finally, so no connection outlives a call.
 * createTable must run for a pair before any of its messages are saved or read.
 */
package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.forum.android.db.constant.HeartDBConstant;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.util.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartDBUtil extends BaseHeartDBUtil
  implements HeartDBConstant
{
  private static HeartDBUtil heartDBUtil;
  private Context context;

  public HeartDBUtil(Context ctx)
  {
    super(ctx);
  }

  public static HeartDBUtil getInstance(Context context) {
    if (heartDBUtil == null) {
      // Only the first context passed here is kept, and the instance is built without locking.
      heartDBUtil = new HeartDBUtil(context);
    }
    return heartDBUtil;
  }

  public boolean createTable(long fromUid, long userId)
  {
    try {
      openWriteableDB();
      // IF NOT EXISTS makes repeat calls for the same pair harmless. msgId is the primary key, so
      // a msgId can appear only once per pair.
      String createTableSql = "CREATE TABLE IF NOT EXISTS " + "TABLE" + fromUid + "_" + userId + "(" + 
        "msgId" + " " + "long" + " " + "primary key" + "," + 
        "createDate" + " " + "long" + "," + 
        "time" + " " + "long" + "," + 
        "userId" + " " + "long" + "," + 
        "type" + " " + "integer" + "," + 
        "content" + " " + "TEXT" + "," + 
        "sender" + " " + "integer" + "," + 
        "status" + " " + "integer" + ");";

      MCLogUtil.e("createTableSql", "createTableSql-->" + createTableSql);
      this.writableDatabase.execSQL(createTableSql);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      closeWriteableDB();
    }

    return true;
  }

  /**
   * Upserts received messages and updates the pair's summary row, all in one transaction. Any
   * failure rolls everything back and returns false.
   */
  public boolean saveMessageList(long fromUid, long userId, List<HeartMsgModel> msgList)
  {
    boolean isRollBack = false;
    try {
      openWriteableDB();
      this.writableDatabase.beginTransaction();
      for (int i = 0; i < msgList.size(); i++) {
        HeartMsgModel msgModel = msgList.get(i);

        ContentValues values = new ContentValues();
        values.put("msgId", Long.valueOf(msgModel.getMsgId()));
        values.put("time", Long.valueOf(msgModel.getTime()));
        values.put("createDate", Long.valueOf(msgModel.getCreateDate()));
        values.put("userId", Long.valueOf(fromUid));
        values.put("type", Integer.valueOf(msgModel.getType()));
        values.put("content", msgModel.getContent());
        // sender 2 marks an incoming message and status 0 is its starting state. Note that the
        // userId column gets fromUid here.
        values.put("sender", Integer.valueOf(2));
        values.put("status", Integer.valueOf(0));

        // Rows are matched on msgId: an existing row is overwritten in place, otherwise a new row
        // is inserted.
        if (isRowExisted(this.writableDatabase, "TABLE" + fromUid + "_" + userId, "msgId", 
          msgModel.getMsgId()))
          this.writableDatabase.update("TABLE" + fromUid + "_" + userId, values, "msgId = " + msgModel.getMsgId(), null);
        else {
          this.writableDatabase.insertOrThrow("TABLE" + fromUid + "_" + userId, null, values);
        }
      }

      Cursor cursor = this.writableDatabase.rawQuery("SELECT * FROM " + "table_heart_msg" + " where " + 
        "fromUid" + " = " + fromUid + " and " + 
        "userId" + " = " + userId, null);
      int orignalCount = 0;
      try {
        if (cursor.moveToFirst()) {
          orignalCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
        }
      } finally {
        cursor.close();
      }
      // Every list item adds one to the count. For example, a stored msgCount of 3 plus a list of
      // 2 gives 5, and a missing summary row counts as 0.
      int totalCount = orignalCount + msgList.size();

      ContentValues values = new ContentValues();
      values.put("msgCount", Integer.valueOf(totalCount));
      // An empty list makes get(-1) throw. The catch block then returns false and the transaction
      // rolls back.
      values.put("createDate", Long.valueOf(msgList.get(msgList.size() - 1).getCreateDate()));

      String[] columns = { "fromUid", "userId" };
      long[] ids = { fromUid, userId };
      boolean isExist = isRowExisted(this.writableDatabase, "table_heart_msg", columns, ids);
      if (!isExist) {
        values.put("fromUid", Long.valueOf(fromUid));
        values.put("userId", Long.valueOf(userId));
        if (this.writableDatabase.insert("table_heart_msg", null, values) <= -1L)
          isRollBack = true;
      }
      else
      {
        int updateNum = this.writableDatabase.update("table_heart_msg", values, "fromUid = " + fromUid + " and " + "userId" + " = " + userId, null);
        if (updateNum <= 0) {
          isRollBack = true;
        }
      }
      // Returning here still runs finally. Because isRollBack is true, setTransactionSuccessful is
      // skipped and endTransaction discards the writes.
      if (isRollBack)
        return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      isRollBack = true;
      if (isRollBack) {
        return false;
      }

      return true;
    }
    finally
    {
      // endTransaction commits only when setTransactionSuccessful was called first; otherwise it
      // rolls back.
      if (!isRollBack) {
        if (this.writableDatabase != null) {
          this.writableDatabase.setTransactionSuccessful();
        }
      }
      if (this.writableDatabase != null) {
        this.writableDatabase.endTransaction();
      }
      closeWriteableDB();
    }

    return true;
  }

  /**
   * Returns the summary row's createDate for the pair. It returns 0 when there is no row or the
   * query fails.
   */
  public long getTimeById(long fromUid, long userId)
  {
    long time = 0L;
    Cursor cursor = null;
    try {
      openReadableDB();
      cursor = this.readableDatabase.rawQuery("SELECT * FROM " + "table_heart_msg" + " where " + 
        "fromUid" + " = " + fromUid + " and " + 
        "userId" + " = " + userId, null);
      if (cursor.moveToFirst())
        time = cursor.getLong(cursor.getColumnIndex("createDate"));
    }
    catch (Exception e) {
      time = 0L;
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
      closeReadableDB();
    }
    return time;
  }

  /**
   * Returns the pair's msgCount from the summary row, or 0 when there is no row or an error
   * occurs.
   */
  public int getCountById(long fromUid, long userId)
  {
    int count = 0;
    Cursor cursor = null;
    try {
      openReadableDB();
      cursor = this.readableDatabase.rawQuery("SELECT * FROM " + "table_heart_msg" + " where " + 
        "fromUid" + " = " + fromUid + " and " + 
        "userId" + " = " + userId, null);
      if (cursor.moveToFirst())
        count = cursor.getInt(cursor.getColumnIndex("msgCount"));
    }
    catch (Exception e) {
      e.printStackTrace();
      return 0;
    } finally {
      if (cursor != null)
        cursor.close();
      closeReadableDB();
    }

    return count;
  }

  /**
   * Inserts one outgoing message into the pair's table. It does not touch the summary table or
   * msgCount.
   */
  public boolean saveSendMessage(HeartMsgModel messageModel, long fromUid, long userId)
  {
    if (messageModel == null) return false;
    try {
      openWriteableDB();
      ContentValues values = new ContentValues();
      values.put("msgId", Long.valueOf(messageModel.getMsgId()));
      values.put("createDate", Long.valueOf(messageModel.getCreateDate()));
      // Only a type 3 message with a SoundModel gets a time value, taken from the sound length;
      // for any other message the column is left unset.
      if ((messageModel.getType() == 3) && (messageModel.getSoundModel() != null)) {
        values.put("time", Long.valueOf(messageModel.getSoundModel().getSoundTime()));
      }
      values.put("userId", Long.valueOf(userId));
      values.put("type", Integer.valueOf(messageModel.getType()));
      values.put("content", messageModel.getContent());
      // sender 1 marks the message as one sent from this device, as opposed to 2 for a received
      // message.
      values.put("sender", Integer.valueOf(1));
      values.put("status", Integer.valueOf(0));
      // insertOrThrow fails on a msgId already present, and the catch block turns that into false.
      this.writableDatabase.insertOrThrow("TABLE" + fromUid + "_" + userId, null, values);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      closeWriteableDB();
    }

    return true;
  }

  /**
   * Reads a page of messages in ascending createDate order. For the first page (time 0) or for
   * newer messages (type 2) it also resets the pair's msgCount to 0. It uses the writable database
   * and a transaction because of that reset.
   */
  public List<HeartMsgModel> getMessageList(long fromUid, long userId, long time, int length, int type)
  {
    Cursor cursor = null;
    boolean isRollBack = false;
    List<HeartMsgModel> msgList = new ArrayList<HeartMsgModel>();
    try {
      openWriteableDB();
      String sql = getSelectSql(fromUid, userId, time, length, type);
      MCLogUtil.e("selectSQL", "sql-->" + sql);
      this.writableDatabase.beginTransaction();
      cursor = this.writableDatabase.rawQuery(sql, null);
      while (cursor.moveToNext()) {
        HeartMsgModel heartMsgModel = new HeartMsgModel();
        heartMsgModel.setMsgId(cursor.getLong(cursor.getColumnIndex("msgId")));
        heartMsgModel.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
        heartMsgModel.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        heartMsgModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
        // For a type 3 message, content holds the sound path and time holds its length. Both are
        // copied into a SoundModel as well as the plain fields.
        if (heartMsgModel.getType() == 3) {
          SoundModel soundModel = new SoundModel();
          soundModel.setSoundTime(cursor.getLong(cursor.getColumnIndex("time")));
          soundModel.setSoundPath(cursor.getString(cursor.getColumnIndex("content")));
          heartMsgModel.setSoundModel(soundModel);
        }
        heartMsgModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
        heartMsgModel.setSender(cursor.getInt(cursor.getColumnIndex("sender")));
        heartMsgModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        msgList.add(heartMsgModel);
      }
      if ((time == 0L) || (type == 2))
      {
        ContentValues values = new ContentValues();
        values.put("msgCount", Integer.valueOf(0));

        String[] columns = { "fromUid", "userId" };
        long[] ids = { fromUid, userId };
        if (isRowExisted(this.writableDatabase, "table_heart_msg", columns, ids)) {
          int updateNum = this.writableDatabase.update("table_heart_msg", values, "fromUid = " + fromUid + " and " + 
            "userId" + " = " + userId, null);
          // If the summary row exists but the reset touches no rows, the loaded messages are
          // thrown away and an empty list is returned.
          if (updateNum <= 0)
            msgList.clear();
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      isRollBack = true;
    } finally {
      // If an exception was caught, the method returns null and the transaction is not marked
      // successful.
      if (isRollBack)
        msgList = null;
      else if (this.writableDatabase != null) {
        this.writableDatabase.setTransactionSuccessful();
      }
      if (this.writableDatabase != null) {
        this.writableDatabase.endTransaction();
      }
      if (cursor != null)
        cursor.close();
      closeWriteableDB();
    }

    return msgList;
  }

  /**
   * Builds the query for getMessageList. When time is 0, the inner DESC LIMIT picks the newest
   * length rows and the outer ORDER BY puts them oldest first; with 50 rows and length 20 that
   * gives rows 31 to 50. Type 1 does the same for rows older than time. Type 2 returns every row
   * from sender 2 newer than time, with no limit. Any other type with a non-zero time leaves the
   * string empty.
   */
  private String getSelectSql(long fromUid, long userId, long time, int length, int type) {
    String selectSqlStr = "";
    if (time == 0L) {
      selectSqlStr = " SELECT * FROM (SELECT * FROM " + "TABLE" + fromUid + "_" + userId + " ORDER BY " + "createDate" + " DESC LIMIT " + 
        length + " ) ORDER BY " + "createDate";
    }
    else if (type == 1) {
      selectSqlStr = " SELECT * FROM ( SELECT * FROM " + "TABLE" + fromUid + "_" + userId + " WHERE " + "createDate" + " < " + 
        time + " ORDER BY " + "createDate" + " DESC LIMIT " + 
        length + " ) ORDER BY " + "createDate";
    }
    else if (type == 2)
      selectSqlStr = "SELECT * FROM " + "TABLE" + fromUid + "_" + userId + " WHERE " + 
        "createDate" + " > " + time + " and " + "sender" + " = " + 2 + " ORDER BY " + 
        "createDate";

    return selectSqlStr;
  }

  /**
   * Adds up msgCount over every summary row with this userId. Rows with counts of 2 and 5 give 7,
   * and no rows gives 0.
   */
  public int getTotalCount(long userId)
  {
    int count = 0;
    Cursor cursor = null;
    try {
      openReadableDB();
      cursor = this.readableDatabase.rawQuery("SELECT * FROM " + "table_heart_msg" + " where " + 
        "userId" + " = " + userId, null);
      while (cursor.moveToNext())
        count += cursor.getInt(cursor.getColumnIndex("msgCount"));
    }
    catch (Exception e) {
      e.printStackTrace();
      return 0;
    } finally {
      if (cursor != null)
        cursor.close();
      closeReadableDB();
    }

    return count;
  }

  public boolean updateTime(long time, long fromUid, long userId) {
    try {
      openWriteableDB();
      ContentValues values = new ContentValues();
      values.put("createDate", Long.valueOf(time));

      String[] columns = { "fromUid", "userId" };
      long[] ids = { fromUid, userId };
      // Only an existing summary row is updated; no row is created. The method still returns true
      // when there is no row.
      if (isRowExisted(this.writableDatabase, "table_heart_msg", columns, ids))
        this.writableDatabase.update("table_heart_msg", values, "fromUid = " + fromUid + " and " + "userId" + " = " + userId, null);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      closeWriteableDB();
    }

    return true;
  }

  /**
   * Deletes one message by msgId if present and returns true whether or not it existed. The
   * summary row's msgCount is left unchanged.
   */
  public boolean deleteMessage(long fromUid, long userId, HeartMsgModel msgModel) {
    try {
      openWriteableDB();
      if (isRowExisted(this.writableDatabase, "TABLE" + fromUid + "_" + userId, "msgId", msgModel.getMsgId()))
        this.writableDatabase.delete("TABLE" + fromUid + "_" + userId, "msgId" + " = " + msgModel.getMsgId(), null);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      closeWriteableDB();
    }

    return true;
  }

  public boolean deleteAllMessage(long fromUid, long userId) {
    try {
      openWriteableDB();
      // Clears every row but keeps the table, so createTable need not run again. The summary row
      // is left as is.
      if (tabbleIsExist(this.writableDatabase, "TABLE" + fromUid + "_" + userId))
        this.writableDatabase.delete("TABLE" + fromUid + "_" + userId, null, null);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      closeWriteableDB();
    }

    return true;
  }
}
