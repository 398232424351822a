/*
 * Stores and reads back one location row per user in the forum database. Writes go through the
 * shared saveRow, which opens the writable database, updates the row whose user_id matches or
 * inserts a new one, then closes it again. Reads open the readable database, map the first
 * matching row to a LocationModel and close both cursor and database in finally. Each open is
 * paired with a close because the helper closes the file only when its open count returns to zero.
 */
package com.brasanix.forum.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.location.BDLocation;
import com.brasanix.forum.android.model.LocationModel;

/**
 * The last location found for each user (LocationUtil keeps each fix for the logged-in user).
 */
public class LocationDBUtil extends BaseForumDBUtil {

    /**
     * The single instance, made on the first getInstance call; it owns its own DBOpenHelper and so
     * its own open count.
     */
    private static LocationDBUtil locationDBUtil;

    private LocationDBUtil(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads calling it first cannot build two instances, each with its
     * own helper.
     */
    public static synchronized LocationDBUtil getInstance(Context context) {
        if (locationDBUtil == null) {
            locationDBUtil = new LocationDBUtil(context);
        }
        return locationDBUtil;
    }

    /**
     * Keeps the location as the user's, in place of the one stored before; false on error.
     */
    public boolean saveLocationInfo(long userId, BDLocation location) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LATITUDE, location.getLatitude());
        values.put(COLUMN_LONGITUDE, location.getLongitude());
        values.put(COLUMN_ADDR_STR, location.getAddrStr());
        values.put(COLUMN_DISTRICT, location.getDistrict());
        // Milliseconds since the epoch; getLocationInfo does not read this column back.
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
        // saveRow adds user_id to the values only when it inserts; an update finds the row by
        // user_id.
        return saveRow(TABLE_LOCATION, COLUMN_USER_ID, userId, values);
    }

    /**
     * The user's stored location; null when none is stored or on error.
     */
    public LocationModel getLocationInfo(long userId) {
        Cursor cursor = null;
        LocationModel locationModel = null;
        try {
            openReadableDB();
            cursor = readableDatabase.rawQuery("SELECT * FROM " + TABLE_LOCATION + " WHERE "
                    + COLUMN_USER_ID + " = ?", new String[] { String.valueOf(userId) });
            // user_id is the primary key, so there is at most one row; with none, the model stays
            // null.
            if (cursor.moveToFirst()) {
                locationModel = new LocationModel();
                locationModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE)));
                locationModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE)));
                locationModel.setAddrStr(cursor.getString(cursor.getColumnIndex(COLUMN_ADDR_STR)));
                locationModel.setDistrict(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so that a model filled halfway before the exception is not returned.
            locationModel = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadableDB();
        }
        return locationModel;
    }
}
