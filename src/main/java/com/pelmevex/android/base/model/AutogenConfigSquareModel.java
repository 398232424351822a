/*
 * Holds two independent on/off flags, both false until set. It is Serializable with a fixed
 * serialVersionUID and has no other logic, so any combination of the two values is allowed.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;

public class AutogenConfigSquareModel implements Serializable{
    private static final long serialVersionUID = 5850313503746687060L;
    private boolean isWeatherOpen;
    private boolean isRegisterOpen;
    public boolean isWeatherOpen() {
        return isWeatherOpen;
    }
    public void setWeatherOpen(boolean isWeatherOpen) {
        this.isWeatherOpen = isWeatherOpen;
    }
    public boolean isRegisterOpen() {
        return isRegisterOpen;
    }
    public void setRegisterOpen(boolean isRegisterOpen) {
        this.isRegisterOpen = isRegisterOpen;
    }
    
    
}
