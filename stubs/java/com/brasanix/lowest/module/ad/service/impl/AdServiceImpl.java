/*
 * Stand-in for the ad service (com.brasanix.lowest.module.ad), which is not rebuilt here. It only
 * lets the app's code run: there are no ads.
 */
package com.brasanix.lowest.module.ad.service.impl;

import android.content.Context;

import com.brasanix.lowest.module.ad.model.AdModel;
import com.brasanix.lowest.module.ad.service.AdService;

public class AdServiceImpl implements AdService {

    public AdServiceImpl(Context context) {
    }

    /** No ads: always null. */
    @Override
    public AdModel getSplashAd() {
        return null;
    }
}
