// Stand-in for Google's PlusOneButton (com.google.android.gms.plus.PlusOneButton): the sign-in service
// cannot be had, so it is a plain "+1" button.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    // Sets the button up for the url (nothing to sign in to here); it must sit in an Activity.
    public void initialize(String url, int activityRequestCode) {
        if (!(getContext() instanceof Activity)) {
            throw new IllegalStateException("To use this method, the PlusOneButton must be placed in an Activity. Use initialize(String, OnPlusOneClickListener).");
        }
        // Ignores url and activityRequestCode, which Google's button uses to load and record the
        // +1 through Play services.
        setEnabled(true);
    }
}
