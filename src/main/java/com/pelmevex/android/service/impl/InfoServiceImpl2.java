package com.pelmevex.android.service.impl;

import android.content.Context;

/**
 * The info service under the name the list screens use; it is InfoServiceImpl.
 */
public class InfoServiceImpl2 extends InfoServiceImpl {

    /**
     * Passes the context on; the subclass adds no state or behaviour.
     */
    public InfoServiceImpl2(Context context) {
        super(context);
    }
}
