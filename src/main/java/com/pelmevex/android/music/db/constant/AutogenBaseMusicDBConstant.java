/*
 * Names the music database file and its version number, adding both to the inherited base database
 * constants.
 */
package com.pelmevex.android.music.db.constant;

import com.pelmevex.android.base.db.constant.AutogenBaseDBConstant;

public interface AutogenBaseMusicDBConstant extends AutogenBaseDBConstant {

	public static final String MUSIC_DATABASE_NAME = "mc_autogen_music.db";
	

	public static final int MUSIC_DB_VERSION = 3;

}
