/*
 * Stores the last refresh time for each list in "autogen_refresh_cache.prefs", under a key built
 * from home key and board id (for example "home_date_12"). One shared instance wraps the
 * application context.
 */
package com.pelmevex.android.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.android.base.db.constant.RefreshDBConstant;

public class RefreshCacheDB implements RefreshDBConstant {

    private static RefreshCacheDB refreshCacheDB = null;

    private SharedPreferences prefs = null;

    protected Context context;

    protected RefreshCacheDB(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("autogen_refresh_cache.prefs",
                Context.MODE_PRIVATE);
    }

    public static RefreshCacheDB getInstance(Context context) {
        if (refreshCacheDB == null) {
            refreshCacheDB = new RefreshCacheDB(context.getApplicationContext());
        }
        return refreshCacheDB;
    }

    public void setRefreshTime(String homeKey, long boardId, long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(homeKey + "_date_" + boardId, time);
        editor.commit();
    }

    /**
     * Returns 0 when no time was ever saved, so callers see a never-refreshed list as refreshed at
     * time zero.
     */
    public long getRefreshTime(String homeKey, long boardId) {
        return prefs.getLong(homeKey + "_date_" + boardId, 0);
    }

}
