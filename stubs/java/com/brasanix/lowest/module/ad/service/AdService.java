/*
 * Stand-in for the ad service (com.brasanix.lowest.module.ad), which is not rebuilt here. It only
 * lets the app's code run.
 */
package com.brasanix.lowest.module.ad.service;

import com.brasanix.lowest.module.ad.model.AdModel;

public interface AdService {

    /** The ad for the start screen, or null when there is none. */
    AdModel getSplashAd();
}
