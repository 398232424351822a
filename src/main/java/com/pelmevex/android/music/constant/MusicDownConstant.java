/*
 * Integer status codes for a music download: waiting, in progress, paused, succeeded, and -1 for
 * an error.
 */
package com.pelmevex.android.music.constant;

public interface MusicDownConstant {

    public static final int MUSIC_DOWN_STATUS_WAIT  = 0;
    
    public static final int MUSIC_DOWN_STATUS_DOING = 1;
    
    public static final int MUSIC_DOWN_STATUS_PAUSE = 2;

    public static final int MUSIC_DOWN_STATUS_SUCC  = 3;

    public static final int MUSIC_DOWN_STATUS_ERROR = -1;

}
