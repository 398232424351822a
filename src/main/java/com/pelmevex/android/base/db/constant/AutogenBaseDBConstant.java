package com.pelmevex.android.base.db.constant;

/**
 * Common root of the content database constants; each module's constants extend it with its own
 * database name and version.
 */
public interface AutogenBaseDBConstant {
}
