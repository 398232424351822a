package com.pelmevex.android.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the content cache databases: each subclass builds its open helper in
 * initDataInConStructors, and the open/close pairs below hand out the databases.
 */
public abstract class AutogenBaseDBUtil {

    /**
     * Null until initDataInConStructors runs; both open methods dereference it.
     */
    protected SQLiteOpenHelper autogenDBOpenHelper;
    protected SQLiteDatabase readableDatabase;
    protected SQLiteDatabase writableDatabase;

    /**
     * Builds autogenDBOpenHelper; called from the subclass constructors.
     */
    protected abstract void initDataInConStructors(Context context);

    /**
     * Each call replaces readableDatabase with what the helper returns; the lock is this
     * instance's.
     */
    protected synchronized void openReadableDB() {
        readableDatabase = autogenDBOpenHelper.getReadableDatabase();
    }

    /**
     * Same as openReadableDB, for writableDatabase, under the same instance lock.
     */
    protected synchronized void openWriteableDB() {
        writableDatabase = autogenDBOpenHelper.getWritableDatabase();
    }

    /**
     * The open helper hands every caller its one shared connection and keeps it open: the
     * download threads and the screens use it at the same time, and some callers close twice
     * (see AutogenMusicDownloadDBUtil.addMusicDownList). So closing leaves the connection, and
     * the reference to it, to the helper.
     */
    protected void closeReadableDB() {
    }

    protected void closeWriteableDB() {
    }

    /**
     * Selection for every page up to selctionArg, e.g. "page<=3".
     */
    protected String getSelectionArgs(String page_name, int selctionArg) {
        // The number is written into the SQL text, not bound, e.g. ("page", 3) gives "page<=3".
        return page_name + "<=" + selctionArg;
    }

    /**
     * True when at least one row matches; the cursor is closed even if the query throws.
     */
    protected boolean isRowExisted(SQLiteDatabase database, String table, String selection,
            String[] selectionArgs) {
        Cursor c = null;
        try {
            c = database.query(table, null, selection, selectionArgs, null, null, null);
            return c.getCount() > 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    protected boolean isRowExisted(SQLiteDatabase database, String table, String column, long id) {
        // The id is bound as a string argument, e.g. column "id" and id 1 give "id=?" with {"1"}.
        return isRowExisted(database, table, column + "=?", new String[] { String.valueOf(id) });
    }

    /**
     * Deletes every row of the table; false when that fails.
     */
    protected boolean removeAllEntries(String table) {
        // Any exception, including one from opening, yields false, and closeWriteableDB runs in
        // every case.
        try {
            openWriteableDB();
            writableDatabase.delete(table, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }
}
