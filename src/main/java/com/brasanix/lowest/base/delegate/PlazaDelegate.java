package com.brasanix.lowest.base.delegate;

import android.content.Context;

import com.brasanix.lowest.module.plaza.model.PlazaAppModel;
import com.brasanix.lowest.module.plaza.model.SearchModel;

/**
 * What the host app does for the plaza (square) screens: where entries and search results lead,
 * who is logged in, and the back key.
 */
public interface PlazaDelegate {

    /** An app entry of the plaza was tapped. */
    void onAppItemClick(Context context, PlazaAppModel paAppModel);

    /** A search result was tapped. */
    void onSearchItemClick(Context context, SearchModel searchModel);

    /** The logged-in user's id, 0 when nobody is logged in. */
    long getUserId(Context context);

    /** Back on the plaza: true when the host app took it. */
    boolean onPlazaBackPressed(Context context);

    /** The personal entry was tapped. */
    void onPersonalClick(Context context);

    /** The settings entry was tapped. */
    void onSetClick(Context context);

    /** The about entry was tapped. */
    void onAboutClick(Context context);
}
