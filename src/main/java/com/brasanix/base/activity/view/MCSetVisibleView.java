package com.brasanix.base.activity.view;

import android.content.Context;
import android.widget.RadioButton;

/**
 * Makes the choices of who may see a new topic (everyone, repliers, moderators).
 */
public class MCSetVisibleView {

    private Context context;

    public MCSetVisibleView(Context context) {
        this.context = context;
    }

    /**
     * A radio button labelled text whose id is the visibility value.
     */
    public RadioButton create(String text, int visibleId) {
        // The visibility value is the button's id, so a group's checked id is the value itself;
        // values must differ within one group.
        RadioButton button = new RadioButton(context);
        button.setText(text);
        button.setId(visibleId);
        return button;
    }
}
