package com.pelmevex.android.service.impl;

import android.content.Context;

/**
 * The music service under the name the list screen uses; it is MusicServiceImpl.
 */
public class MusicServiceImpl2 extends MusicServiceImpl {

    /**
     * Passes the context on; the subclass adds no state or behaviour.
     */
    public MusicServiceImpl2(Context context) {
        super(context);
    }
}
