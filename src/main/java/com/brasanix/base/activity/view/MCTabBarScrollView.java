package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The forum screens' tab row; it is the library's tab row under the forum's package.
 */
public class MCTabBarScrollView extends com.brasanix.lowest.android.ui.widget.MCTabBarScrollView {

    /**
     * Adds nothing to the library's tab row; the constructors only pass their arguments on.
     */
    public MCTabBarScrollView(Context context) {
        super(context);
    }

    public MCTabBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
