/*
 * Plain serializable holder of one layout's settings, filled through its setters and read back
 * through its getters. It does no checking, so style and ratio keep whatever was set, zero by
 * default, and the component list stays null until a list is set.
 */
package com.pelmevex.android.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page layout of a module: its style, its width/height ratio and its components.
 */
public class AutogenConfigLayoutModel implements Serializable {
    /**
     * Declared explicitly so the serialized form's identity does not depend on one being computed
     * from the class shape.
     */
    private static final long serialVersionUID = 619684605184336984L;
    private int style;
    private double ratio;
    private List<AutogenConfigComponetsModel> componetsModelList;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public List<AutogenConfigComponetsModel> getComponetsModelList() {
        return componetsModelList;
    }

    public void setComponetsModelList(List<AutogenConfigComponetsModel> componetsModelList) {
        this.componetsModelList = componetsModelList;
    }
}
