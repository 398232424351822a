package com.pelmevex.android.constant;

/**
 * Constants shared by the music service and the music download database.
 */
public interface MusicFinalConstant {
}
