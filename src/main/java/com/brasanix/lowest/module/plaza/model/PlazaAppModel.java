/*
 * Serializable data holder for one plaza entry, handed to PlazaDelegate.onAppItemClick when
 * tapped. It only stores values and checks none of them.
 */
package com.brasanix.lowest.module.plaza.model;

import java.io.Serializable;

/**
 * An app entry of the plaza: its name, icon drawable's name, what tapping it does, and for a
 * native app which one.
 */
public class PlazaAppModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String modelName;
    /**
     * The drawable's name as a string, not a resource id; it has to be resolved by name where it
     * is shown.
     */
    private String modelDrawable;
    private String activityName;
    /**
     * modelAction and nativeCat are plain ints whose meaning is set by the code that reads them;
     * this class attaches none.
     */
    private int modelAction;
    private int nativeCat;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelDrawable() {
        return modelDrawable;
    }

    public void setModelDrawable(String modelDrawable) {
        this.modelDrawable = modelDrawable;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getModelAction() {
        return modelAction;
    }

    public void setModelAction(int modelAction) {
        this.modelAction = modelAction;
    }

    public int getNativeCat() {
        return nativeCat;
    }

    public void setNativeCat(int nativeCat) {
        this.nativeCat = nativeCat;
    }
}
