// Stand-in for Google's PlusOneButton (com.google.android.gms.plus.PlusOneButton): the sign-in service
// cannot be had, so it is a plain "+1" button; field a is the url, b the request code.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    public String a;
    public int b;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    // initialise for the url in a
    public void a(Context context) {
        setEnabled(true);
    }
}
