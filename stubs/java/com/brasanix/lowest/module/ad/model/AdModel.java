/*
 * Stand-in for the ad service's ad model (com.brasanix.lowest.module.ad), which is not rebuilt
 * here. It only lets the app's code run; the stand-in service hands out no ads, so no instance
 * is ever filled.
 */
package com.brasanix.lowest.module.ad.model;

public class AdModel {

    /** Address of the ad's picture. */
    private String pu;

    public String getPu() {
        return pu;
    }
}
