/*
 * Base for the music database utilities: each subclass gets the same SQLite file through
 * AutogenMusicDBOpenHelper and shares the page filter built here.
 */
package com.pelmevex.android.music.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.music.db.constant.AutogenBaseMusicDBConstant;

public abstract class AutogenBaseMusicDBUtil extends AutogenBaseDBUtil
        implements AutogenBaseMusicDBConstant {

    protected Context context;
    public AutogenBaseMusicDBUtil(Context context) {
       initDataInConStructors(context);
    }
    @Override
    protected void initDataInConStructors(Context context) {
        // Version 3 goes to the open helper; raising it makes SQLiteOpenHelper run onUpgrade on
        // databases created with a lower version.
        autogenDBOpenHelper = new AutogenMusicDBOpenHelper(context, "mc_autogen_music.db",
                3);
    }
    @Override
    protected String getSelectionArgs(String page_name,int selctionArg){
        String pageSelctionArg = "";
        pageSelctionArg += page_name+"<=" + selctionArg;
        return pageSelctionArg;
    }
   
}
