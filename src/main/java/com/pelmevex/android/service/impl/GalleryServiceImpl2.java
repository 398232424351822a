package com.pelmevex.android.service.impl;

import android.content.Context;

/**
 * The gallery service under the name the list screens use; it is GalleryServiceImpl.
 */
public class GalleryServiceImpl2 extends GalleryServiceImpl {

    /**
     * Adds nothing. Each instance keeps its own page cursor and its own pending first loads.
     */
    public GalleryServiceImpl2(Context context) {
        super(context);
    }
}
