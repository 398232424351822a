/*
 * Caches the single text view of an email list row, so the adapter sets its text without looking
 * it up again.
 */
package com.brasanix.base.person.activity.adapter.holder;

import android.widget.TextView;

public class LoginEmailListAdapterHolder {

    private TextView emailSelectionText;

    public TextView getEmailSelectionText() {
        return emailSelectionText;
    }

    public void setEmailSelectionText(TextView emailSelectionText) {
        this.emailSelectionText = emailSelectionText;
    }

}
