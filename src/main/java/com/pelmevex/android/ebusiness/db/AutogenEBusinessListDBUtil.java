/*
 * Caches e-business list pages as JSON text in SQLite, one instance per board id. getInstance
 * keeps the instances in a static map, and all of them use the same database file. Each method
 * maps the board id to a table and column names (hot, newest or classify), calls openWriteableDB
 * or openReadableDB, runs its statement, and calls the matching close in finally.
 * saveECListByBoardId inserts a page row, getECListByBoardId reads the JSON for one page, and
 * updataECList replaces all of a board's rows with one new row inside a transaction. The
 * synchronized methods lock only their own instance.
 */
package com.pelmevex.android.ebusiness.db;

import static com.pelmevex.android.ebusiness.constant.EBusinessApiConstant.HOT_ID;
import static com.pelmevex.android.ebusiness.constant.EBusinessApiConstant.NEWEST_ID;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListTableConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 电子商务模块DBUtil
 */
public class AutogenEBusinessListDBUtil extends AutogenBaseEBusinessListDBUtil implements
		AutogenEBusinessListTableConstant {

	private static AutogenEBusinessListDBUtil autogenEBusinessListDBUtil;
	/**
	 * Maps a board id to its instance; entries are added lazily and this class never removes them,
	 * so each instance stays reachable for the life of the process.
	 */
	private static Map<Long,AutogenEBusinessListDBUtil> ECDBUtilMap;
	/**
	 * Private, so instances come only from getInstance.
	 */
	private AutogenEBusinessListDBUtil(Context context,long board_id) {
		super(context,board_id);
	}

	/**
	 * 获取单例模式
	 * 
	 * @param context
	 * @param board_id
	 * @return
	 */
	public static AutogenEBusinessListDBUtil getInstance(Context context, long board_id) {
		if (null == ECDBUtilMap) {
			ECDBUtilMap = new HashMap<Long, AutogenEBusinessListDBUtil>();
		}
		AutogenEBusinessListDBUtil dbUtil;
		// All three branches do the same lookup or create, keyed by the board id itself, so two
		// distinct classify board ids get separate instances that share one database file.
		if (board_id == HOT_ID) {
			if (!ECDBUtilMap.containsKey(board_id)) {
				dbUtil = new AutogenEBusinessListDBUtil(context, board_id);
				ECDBUtilMap.put(board_id , dbUtil);
			} else {
				dbUtil = ECDBUtilMap.get(board_id);
			}
		}else if(board_id == NEWEST_ID){
			if (!ECDBUtilMap.containsKey(board_id)) {
				dbUtil = new AutogenEBusinessListDBUtil(context, board_id);
				ECDBUtilMap.put(board_id , dbUtil);
			} else {
				dbUtil = ECDBUtilMap.get(board_id);
			}
		} else{
			if (!ECDBUtilMap.containsKey(board_id)) {
				dbUtil = new AutogenEBusinessListDBUtil(context, board_id);
				ECDBUtilMap.put(board_id, dbUtil);
			} else {
				dbUtil = ECDBUtilMap.get(board_id);
			}
		}
		return dbUtil;
	}

	/**
	 * 保存数据到本地
	 * 
	 * @param page
	 * @param boardId
	 * @param totalPageNum
	 * @param jsonStr
	 * @return
	 */
	public synchronized boolean saveECListByBoardId(int page, long boardId,
			int totalPageNum, String jsonStr) {
		String listTable;
		String listPage;
		String listBoardId;
		String listTotalPageNum;
		String listJsonStr;
		try {
			ContentValues cv = new ContentValues();
			// Example: boardId -1 writes to t_hot_list; an id other than -1 or -2 writes to
			// t_classify_list using the NEWEST_* column names, which hold the same strings as the
			// CLASSIFY_* ones (page, page_toal_num, json_str).
			if (boardId == HOT_ID) {
				listPage = HOT_LIST_PAGE;
				listBoardId = BOARD_ID;
				listTotalPageNum = HOT_LIST_PAGE_TOTAL_NUM;
				listJsonStr = HOT_LIST_JSON_STR;
				listTable = T_HOT_LIST;
			} else if(boardId == NEWEST_ID){
	
				listPage = NEWEST_LIST_PAGE;
				listBoardId = BOARD_ID;
				listTotalPageNum = NEWEST_LIST_PAGE_TOTAL_NUM;
				listJsonStr = NEWEST_LIST_JSON_STR;
				listTable = T_NEWEST_LIST;
			} else{
				listPage = NEWEST_LIST_PAGE;
				listBoardId = BOARD_ID;
				listTotalPageNum = NEWEST_LIST_PAGE_TOTAL_NUM;
				listJsonStr = NEWEST_LIST_JSON_STR;
				listTable = T_CLASSIFY_LIST;
			}
			cv.put(listPage, page);
			cv.put(listBoardId, boardId);
			cv.put(listTotalPageNum, totalPageNum);
			cv.put(listJsonStr, jsonStr);
			// Opened inside try, so the finally close runs even when the insert throws; a failed
			// insert is reported as false, not rethrown.
			openWriteableDB();
			// Each call adds a new row without checking for an existing one, so saving the same
			// page twice leaves two rows for it.
			writableDatabase.insertOrThrow(listTable, null, cv);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}

	/**
	 * 根据版块ID快速获取电子商务信息列表
	 * 
	 * @param page
	 * @param boardId
	 * @return
	 */
	public synchronized String getECListByBoardId(int page, long boardId) {
		String jsonStr = null;
		Cursor c = null;
		String content;
		String tableName;
		String listJsonStr;
		try {
			openReadableDB();
			if (boardId == HOT_ID) {
				tableName = T_HOT_LIST;
				listJsonStr = HOT_LIST_JSON_STR;
				// page and boardId are numeric and are concatenated straight into the SQL text;
				// the literal column names page and board_id match the constants.
				content = "select " + listJsonStr +" from "+tableName +" where page = "+page + " and board_id = " +boardId;
			} else if(boardId == NEWEST_ID){
				tableName = T_NEWEST_LIST;
				listJsonStr = NEWEST_LIST_JSON_STR;
				content = "select " + listJsonStr +" from "+tableName +" where page = "+page + " and board_id = " +boardId;
			} else{
				tableName = T_CLASSIFY_LIST;
				listJsonStr = CLASSIFY_LIST_JSON_STR;
				content = "select " + listJsonStr +" from "+tableName +" where page = "+page + " and board_id = " +boardId;
			}
			c = readableDatabase.rawQuery(content, null);
			// No matching row yields null; when several rows match, as repeated saves can produce,
			// only the first row the cursor returns is read.
			if (!c.moveToFirst()) {
				return null;
			} else {
				jsonStr = c.getString(c .getColumnIndex(listJsonStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != c) {
				c.close();
			}
			closeReadableDB();
		}
		return jsonStr;
	}

	/**
	 * 更新一条数据
	 * 
	 * @param page
	 * @param totalPageNum
	 * @param boardId
	 * @param jsonStr
	 */
	public synchronized void updataECList(int page, int totalPageNum,
			long boardId, String jsonStr) {
		String listTable;
		String listPage;
		String listBoardId;
		String listTotalPageNum;
		String listJsonStr;
		if (boardId == HOT_ID) {
			listPage = HOT_LIST_PAGE;
			listBoardId = BOARD_ID;
			listTotalPageNum = HOT_LIST_PAGE_TOTAL_NUM;
			listJsonStr = HOT_LIST_JSON_STR;
			listTable = T_HOT_LIST;
		} else if(boardId == NEWEST_ID){

			listPage = NEWEST_LIST_PAGE;
			listBoardId = BOARD_ID;
			listTotalPageNum = NEWEST_LIST_PAGE_TOTAL_NUM;
			listJsonStr = NEWEST_LIST_JSON_STR;
			listTable = T_NEWEST_LIST;
		} else{
			listPage = NEWEST_LIST_PAGE;
			listBoardId = BOARD_ID;
			listTotalPageNum = NEWEST_LIST_PAGE_TOTAL_NUM;
			listJsonStr = NEWEST_LIST_JSON_STR;
			listTable = T_CLASSIFY_LIST;
		}
		
		// Opening and beginTransaction come before the try, so an exception from either reaches
		// the caller directly.
		openWriteableDB();
		writableDatabase.beginTransaction();
		boolean isRollBack = false;// 回滚标志
		try {
			// Only board_id is matched, not page, so the delete below removes every stored page of
			// this board and leaves a single row for the given page.
			boolean isExisted = isRowExisted(writableDatabase, listTable,BOARD_ID,boardId);// 判断该版块的信息是否存在,进行该板块信息的更新或保存
			if (isExisted) {
				// 删除替换部分
				int rows = writableDatabase.delete(listTable,
						BOARD_ID + " = ? ",new String[] { boardId+""});
				if (0 == rows) {// 替换操作实质就是先删除后插入,所以判断该条信息是否被删除
					isRollBack = true;
				}
			}
			ContentValues cv = new ContentValues();
			cv.put(listPage, page);
			cv.put(listBoardId, boardId);
			cv.put(listTotalPageNum, totalPageNum);
			cv.put(listJsonStr, jsonStr);
			// 插入替换部分
			long i = writableDatabase.insertOrThrow(listTable, null,cv);
			// insertOrThrow reports errors by throwing, which the catch turns into a rollback;
			// this check gives the same outcome if it ever returns -1 instead.
			if (i == -1) {
				isRollBack = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isRollBack = true;
		} finally {
			// Without setTransactionSuccessful, endTransaction rolls back both the delete and the
			// insert, so the board keeps its old rows when either step failed.
			if (!isRollBack) {
				writableDatabase.setTransactionSuccessful();
			}
			writableDatabase.endTransaction();
			closeWriteableDB();
		}
	}
}
