package com.brasanix.forum.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the application's own package, so code can name a layout, view
 * id, string, drawable and so on without reading a generated R class.
 */
public class MCResource {

    private static MCResource resource = null;

    private Context context;
    private Resources resources;
    private String packageName;

    private MCResource(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    /**
     * Built from the application context, and built again only if that context changes.
     */
    public static synchronized MCResource getInstance(Context context) {
        // The application context is kept so the singleton holds no Activity. The given context is
        // used when there is none.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // Resources and package name are taken once, when the instance is built.
        if (resource == null || resource.context != appContext) {
            resource = new MCResource(appContext);
        }
        return resource;
    }

    /**
     * Returns 0 when no resource of that name and type exists.
     */
    private int getResourceId(String name, String type) {
        // A lookup by name, slower than an R constant. Cache ids that are used often.
        return resources.getIdentifier(name, type, packageName);
    }

    public int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }

    public int getViewId(String name) {
        return getResourceId(name, "id");
    }

    public int getStringId(String name) {
        return getResourceId(name, "string");
    }

    public int getDrawableId(String name) {
        return getResourceId(name, "drawable");
    }

    public int getAnimId(String name) {
        return getResourceId(name, "anim");
    }

    public int getColorId(String name) {
        return getResourceId(name, "color");
    }

    public int getStyleId(String name) {
        return getResourceId(name, "style");
    }

    public int getArrayId(String name) {
        return getResourceId(name, "array");
    }

    public int getDimenId(String name) {
        return getResourceId(name, "dimen");
    }

    public int getRawId(String name) {
        return getResourceId(name, "raw");
    }

    /**
     * An unknown name gives id 0. The Resources lookup with id 0 throws
     * Resources.NotFoundException, which applies to getColor and getDrawable as well.
     */
    public String getString(String name) {
        return resources.getString(getStringId(name));
    }

    public int getColor(String name) {
        return resources.getColor(getColorId(name));
    }

    public Drawable getDrawable(String name) {
        return resources.getDrawable(getDrawableId(name));
    }
}
