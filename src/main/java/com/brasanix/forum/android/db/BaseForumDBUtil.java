package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.forum.android.db.constant.ForumDBConstant;

/**
 * Base of the helpers on the forum's database, "mc_forum.db" (tables in ForumDBConstant).
 */
public abstract class BaseForumDBUtil extends BaseDBUtil implements ForumDBConstant {

    protected BaseForumDBUtil(Context context) {
        super(context, DB_NAME, DB_VERSION, CREATE_TABLES, TABLES);
    }

    /**
     * Inserts the row, or updates the row whose key column holds the key; false on error.
     */
    protected boolean saveRow(String table, String keyColumn, long key, ContentValues values) {
        // The existence check and the write use one opened database; the finally balances the open
        // even when the write throws.
        try {
            openWriteableDB();
            if (isRowExisted(writableDatabase, table, keyColumn, key)) {
                writableDatabase.update(table, values, keyColumn + " = ?",
                        new String[] { String.valueOf(key) });
            } else {
                // The key column is added only on insert. This changes the caller's values object.
                values.put(keyColumn, key);
                writableDatabase.insertOrThrow(table, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }

    /**
     * The text in the column of the first row matching the selection; null when there is none or
     * on error.
     */
    protected String getString(String table, String column, String selection, String[] args) {
        Cursor cursor = null;
        try {
            openReadableDB();
            // Only the first matching row is read; with several matches and no ORDER BY, SQLite
            // decides which.
            cursor = readableDatabase.query(table, new String[] { column }, selection, args, null,
                    null, null);
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
        return null;
    }

    /**
     * Deletes the rows matching the selection (all rows when it is null); false on error.
     */
    protected boolean deleteRows(String table, String selection, String[] args) {
        try {
            openWriteableDB();
            // Succeeds whether or not any row matched.
            writableDatabase.delete(table, selection, args);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeWriteableDB();
        }
        return true;
    }
}
