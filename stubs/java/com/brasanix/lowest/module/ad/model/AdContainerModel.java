/*
 * Stand-in for the ad service's ad slot model (com.brasanix.lowest.module.ad), which is not
 * rebuilt here. It only lets the app's code run; no ads exist, so it holds nothing.
 */
package com.brasanix.lowest.module.ad.model;

public class AdContainerModel {
}
