/*
 * Stand-in for the ad views' callback (com.brasanix.lowest.android.ui.module.ad), which is not
 * rebuilt here. It only lets the app's code run; the stand-in views show no ads and never call it.
 */
package com.brasanix.lowest.android.ui.module.ad.delegate;

import com.brasanix.lowest.module.ad.model.AdContainerModel;

public interface AdDelegate {

    void onAdShow(boolean isShow, AdContainerModel adContainerModel);
}
