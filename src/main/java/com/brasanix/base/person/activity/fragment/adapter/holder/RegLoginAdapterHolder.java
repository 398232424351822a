/*
 * Holds a single TextView for a row; it is null until setEmailSelectionText stores one, and the
 * getter returns that same view.
 */
package com.brasanix.base.person.activity.fragment.adapter.holder;

import android.widget.TextView;

public class RegLoginAdapterHolder {

    private TextView emailSelectionText;

    public TextView getEmailSelectionText() {
        return emailSelectionText;
    }

    public void setEmailSelectionText(TextView emailSelectionText) {
        this.emailSelectionText = emailSelectionText;
    }


    
}
