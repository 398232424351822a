/*
 * Persists per-list read state in the private preferences file "autogen_content_cache.prefs":
 * whether a list loads locally, its page and its item position, each keyed by a home key and board
 * id. It also keeps the last logged-in user id. One lazily created instance is shared through
 * getInstance, and every setter commits synchronously.
 */
package com.pelmevex.android.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.android.base.db.constant.ContentDBConstant;

public class ContentCacheDB implements ContentDBConstant {
    
    private static ContentCacheDB contentCacheDB = null;
    
    private SharedPreferences prefs = null;
    
    protected Context context;
    
    protected ContentCacheDB(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("autogen_content_cache.prefs",
                Context.MODE_PRIVATE);
    }
    
    /**
     * Passes the application context, so the cached instance does not hold the first caller's
     * Activity. Later calls ignore their context argument.
     */
    public static ContentCacheDB getInstance(Context context) {
        if (contentCacheDB == null) {
            contentCacheDB = new ContentCacheDB(context.getApplicationContext());
        }
        return contentCacheDB;
    }
    
    /**
     * Keys join home key, field tag and board id: homeKey "home" with boardId 12 gives
     * "home_req_12". The page and item setters use "_page_" and "_item_" instead.
     */
    public void setListLocal(String homeKey, long boardId, boolean localReq) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(homeKey + "_req_" + boardId, localReq);
        editor.commit();
    }
    
    public void setListPage(String homeKey, long boardId, int page) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(homeKey + "_page_" + boardId, page);
        editor.commit();
    }
    
    public void setListItem(String homeKey, long boardId, int item) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(homeKey + "_item_" + boardId, item);
        editor.commit();
    }
    
    /**
     * An unset flag reads as true. Page and position read as -1 when nothing was saved.
     */
    public boolean getListReq(String homeKey, long boardId) {
        return prefs.getBoolean(homeKey + "_req_" + boardId, true);
    }
    
    public int getListPage(String homeKey, long boardId) {
        return prefs.getInt(homeKey + "_page_" + boardId, -1);
    }
    
    public int getListPosition(String homeKey, long boardId) {
        return prefs.getInt(homeKey + "_item_" + boardId, -1);
    }
    
    public long getLoginUserId() {
        return prefs.getLong("userId", 0);
    }
    
    public void setLoginUserId(long userId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("userId", userId);
        editor.commit();
    }
    
    /**
     * Compares the argument with the stored id and, on a difference, stores the new one first, so
     * a second call with the same id returns false. After resetCache the stored id reads as 0.
     */
    public boolean isChangeUser(long userId) {
        long id = getLoginUserId();
        boolean isChange = false;
        
        if (id != userId) {
            setLoginUserId(userId);
            isChange = true;
        }
        
        return isChange;
    }
    
    public void resetCache() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }
    
}
