// Stand-in for Volley's toolbox Volley class under its shortened name (com.a.a.a.k).
package com.a.a.a;

import android.content.Context;

import com.a.a.n;
import com.android.volley.toolbox.Volley;

public final class k {
    // Volley.newRequestQueue (started)
    public static n a(Context context) {
        return new n(Volley.newRequestQueue(context));
    }
}
