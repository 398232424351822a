/*
 * Holds one int setting, Serializable and starting at 0. The setter accepts any int without
 * checks.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenConfigWeatherModel implements Serializable{
    private static final long serialVersionUID = -3600152156351775393L;
    private int cityQuerySetting = 0;

    public int getCityQuerySetting() {
        return cityQuerySetting;
    }

    public void setCityQuerySetting(int cityQuerySetting) {
        this.cityQuerySetting = cityQuerySetting;
    }
    
}
