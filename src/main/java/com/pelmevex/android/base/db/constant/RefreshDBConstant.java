package com.pelmevex.android.base.db.constant;

/**
 * Constants of the refresh time preferences kept by RefreshCacheDB.
 */
public interface RefreshDBConstant {
}
