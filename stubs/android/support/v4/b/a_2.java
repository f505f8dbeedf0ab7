// Stand-in for the support library's context helper (android.support.v4.b.a_2): only the member
// this app calls.
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {

    // The drawable of the id.
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
