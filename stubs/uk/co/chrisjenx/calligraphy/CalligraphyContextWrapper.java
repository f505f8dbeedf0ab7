// Stand-in for Calligraphy's CalligraphyContextWrapper (uk.co.chrisjenx.calligraphy): a plain
// ContextWrapper, as the app configures no font.
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

public class CalligraphyContextWrapper extends ContextWrapper {
    private CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        // Calligraphy's own wrapper swaps in a LayoutInflater that applies fonts, and this one
        // does not.
        return new CalligraphyContextWrapper(base);
    }
}
