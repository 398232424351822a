package com.pelmevex.android.base.db.constant;

/**
 * Constants of the list state preferences kept by ContentCacheDB.
 */
public interface ContentDBConstant {
}
