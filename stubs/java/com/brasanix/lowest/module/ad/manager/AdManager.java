/*
 * Stand-in for the ad service's manager (com.brasanix.lowest.module.ad), which is not rebuilt
 * here. It only lets the app's code run: no ads are ever held, so there is nothing to release.
 */
package com.brasanix.lowest.module.ad.manager;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /** Releases the ads shown under tag; there are none. */
    public void recyclAdByTag(String tag) {
    }

    /** Releases the ad slots shown under tag; there are none. */
    public void recyclAdContainerByTag(String tag) {
    }
}
