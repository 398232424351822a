/*
 * Holds one process-wide back-press listener that one component registers and another reads;
 * getInstance creates the shared instance lazily, without locking.
 */
package com.pelmevex.activity.helper;

public class HomeBackBtnHelper {

    private static HomeBackBtnHelper helper;

    private BackPressListener backPressListener;

    public static HomeBackBtnHelper getInstance(){
        if (helper == null) {
            helper = new HomeBackBtnHelper();
        }
        return helper;
    }

    public BackPressListener getBackPressListener() {
        return backPressListener;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface BackPressListener{
        void onBackBtnClick();
    }
}
