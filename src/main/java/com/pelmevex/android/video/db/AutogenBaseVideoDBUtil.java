/*
 * Base for the video database utilities: its constructor calls initDataInConStructors, which opens
 * the video cache database through AutogenVideoDBOpenHelper with the name and version from
 * AutogenVideoTableConstant.
 */
package com.pelmevex.android.video.db;

import android.content.Context;

import com.pelmevex.android.base.db.AutogenBaseDBUtil;
import com.pelmevex.android.video.db.constant.AutogenVideoTableConstant;

public abstract class AutogenBaseVideoDBUtil extends AutogenBaseDBUtil
        implements AutogenVideoTableConstant {

    public AutogenBaseVideoDBUtil(Context context) {
        initDataInConStructors(context);
    }

    /**
     * Sets the inherited autogenDBOpenHelper, so it must run before a subclass uses the database.
     */
    @Override
    protected void initDataInConStructors(Context context) {
        autogenDBOpenHelper = new AutogenVideoDBOpenHelper(context, VIDEO_DATABASE_NAME,
                VIDEO_DB_VERSION);
    }
}
