package com.brasanix.forum.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the forum's SQLite helpers. Each open...DB call must be paired with a close...DB call;
 * the database is closed when the last open user closes it, so threads sharing a helper do not
 * close it under each other.
 */
public abstract class BaseDBUtil {

    protected DBOpenHelper dbOpenHelper;

    protected SQLiteDatabase readableDatabase;

    protected SQLiteDatabase writableDatabase;

    /**
     * @param createSqls the statements that create the database's tables, run on creation and,
     *            after dropping the listed tables, on a version change
     */
    protected BaseDBUtil(Context context, String dbName, int version, String[] createSqls,
            String[] tableNames) {
        // The helper outlives any one screen, so it holds the application context rather than the
        // caller's.
        dbOpenHelper = new DBOpenHelper(context.getApplicationContext(), dbName, version,
                createSqls, tableNames);
    }

    protected void openWriteableDB() {
        // Both database fields point at the same shared database; the open count, not the field,
        // decides when it closes.
        writableDatabase = dbOpenHelper.open();
    }

    protected void closeWriteableDB() {
        dbOpenHelper.close(writableDatabase);
    }

    protected void openReadableDB() {
        readableDatabase = dbOpenHelper.open();
    }

    protected void closeReadableDB() {
        dbOpenHelper.close(readableDatabase);
    }

    /**
     * Whether a row of the table has the given id in the column.
     */
    protected boolean isRowExisted(SQLiteDatabase db, String table, String column, long id) {
        return isRowExisted(db, table, new String[] { column }, new long[] { id });
    }

    /**
     * Whether a row of the table has all the given ids, columns[i] holding ids[i].
     */
    protected boolean isRowExisted(SQLiteDatabase db, String table, String[] columns, long[] ids) {
        // Table and column names are joined into the SQL text, so they must be fixed names; only
        // the ids are bound. Example: columns {user_id, type} with ids {5, 1} give "WHERE user_id
        // = ? AND type = ?" and args {"5", "1"}.
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM " + table + " WHERE ");
        // The column count sets the length; extra ids are ignored, and too few ids throw.
        String[] args = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            sql.append(columns[i]).append(" = ?");
            args[i] = String.valueOf(ids[i]);
        }
        return count(db, sql.toString(), args) > 0;
    }

    /**
     * Whether the database has a table of that name.
     */
    protected boolean tabbleIsExist(SQLiteDatabase db, String table) {
        if (table == null) {
            return false;
        }
        return count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { table }) > 0;
    }

    private int count(SQLiteDatabase db, String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            // An empty result counts as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates the tables and counts the users of the open database.
     */
    protected static class DBOpenHelper extends SQLiteOpenHelper {

        private String[] createSqls;

        private String[] tableNames;

        /**
         * Number of open calls not yet matched by a close; the database stays shared while this is
         * above zero.
         */
        private int openCount = 0;

        private SQLiteDatabase database;

        public DBOpenHelper(Context context, String name, int version, String[] createSqls,
                String[] tableNames) {
            super(context, name, null, version);
            this.createSqls = createSqls;
            this.tableNames = tableNames;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Statements run in array order.
            for (String sql : createSqls) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The tables hold caches and drafts of an older layout; they are rebuilt empty.
            for (String table : tableNames) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }

        public synchronized SQLiteDatabase open() {
            // Opens a new database after the count has returned to zero or the old one was closed.
            if (openCount == 0 || database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }
            openCount++;
            return database;
        }

        public synchronized void close(SQLiteDatabase db) {
            // A null database or an unmatched close is ignored, so the count never goes below
            // zero.
            if (db == null || openCount == 0) {
                return;
            }
            openCount--;
            if (openCount == 0) {
                // Closes the shared database; clearing the field makes the next open fetch a new
                // one.
                close();
                database = null;
            }
        }
    }
}
