/*
 * Groups three nested settings objects behind plain accessors. Each stays null until set, and
 * because the class is Serializable, any nested object it holds must itself be serializable for
 * serialization to succeed.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenConfigSettingModel implements Serializable{
    private static final long serialVersionUID = -6655715611608032513L;
    private AutogenConfigWeatherModel weatherModel;
    private AutogenConfigSquareModel squareModel;
    /**
     * None of the getters supplies a default, so callers reading a nested setting must check for
     * null first.
     */
    private AutogenConfigSearchModel searchModel;
    
    public AutogenConfigWeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(AutogenConfigWeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    public AutogenConfigSquareModel getSquareModel() {
        return squareModel;
    }

    public void setSquareModel(AutogenConfigSquareModel squareModel) {
        this.squareModel = squareModel;
    }

    public AutogenConfigSearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(AutogenConfigSearchModel searchModel) {
        this.searchModel = searchModel;
    }
    
    
}
