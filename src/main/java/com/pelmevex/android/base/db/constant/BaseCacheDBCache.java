/*
 * Declares six string constants, implicitly public static final as interface fields, each holding
 * a short lowercase word.
 */
package com.pelmevex.android.base.db.constant;

public interface BaseCacheDBCache {
    final String INFO_TYPE = "info";
    final String EBUSINESS_TYPE = "ebusiness";
    final String GALLERY_TYPE = "gallery";
    final String VIDEO_TYPE = "video";
    final String MUSIC_TYPE = "music";
    final String ANNOUNCE_TYPE = "announce";
}
