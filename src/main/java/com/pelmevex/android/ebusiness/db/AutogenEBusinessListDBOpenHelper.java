/*
 * SQLite open helper for the e-business list database. Creating the database builds all three list
 * tables, hot, newest and classify. An upgrade clears rows from just one of them, chosen by the
 * board id given at construction, and then reruns the create step.
 */
package com.pelmevex.android.ebusiness.db;

import static com.pelmevex.android.ebusiness.constant.EBusinessApiConstant.HOT_ID;
import static com.pelmevex.android.ebusiness.constant.EBusinessApiConstant.NEWEST_ID;
import static com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListSqlConstant.NEW_TABLE_CLASSIFY_LIST;
import static com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListSqlConstant.NEW_TABLE_HOT_LIST;
import static com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListSqlConstant.NEW_TABLE_NEWEST_LIST;
import static com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListTableConstant.T_CLASSIFY_LIST;
import static com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListTableConstant.T_HOT_LIST;
import static com.pelmevex.android.ebusiness.db.constant.AutogenEBusinessListTableConstant.T_NEWEST_LIST;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
* @Description: 电子商务模块Openhelper
*/
public class AutogenEBusinessListDBOpenHelper extends SQLiteOpenHelper{
	
	/**
	 * Fixed per helper; it matters only when onUpgrade runs.
	 */
	private long boardId;
	
	/**
	 * 
	 * @param context
	 * @param databaseName
	 * @param version
	 * @param boardId
	 */
	public AutogenEBusinessListDBOpenHelper(Context context, String databaseName,
			int version,long boardId) {
		// A null factory selects the default cursor; the database file is opened lazily on the
		// first readable or writable request, which is when onCreate or onUpgrade runs.
		super(context, databaseName, null, version);
		this.boardId=boardId;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NEW_TABLE_HOT_LIST);
		db.execSQL(NEW_TABLE_NEWEST_LIST);
		db.execSQL(NEW_TABLE_CLASSIFY_LIST);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: a helper built with boardId -1 empties only t_hot_list, while one built with 42
		// or -3 empties t_classify_list; the other two tables keep their rows.
		if(boardId==HOT_ID){
			db.delete(T_HOT_LIST, null, null);
		}else if(boardId==NEWEST_ID){
			db.delete(T_NEWEST_LIST, null, null);
		}else{
			db.delete(T_CLASSIFY_LIST, null, null);
		}
		// Every create statement uses if not exists, so this call leaves existing tables and their
		// columns untouched and only adds ones that are absent.
		onCreate(db);
	}
	
}
