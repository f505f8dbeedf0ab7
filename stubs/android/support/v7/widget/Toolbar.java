// Stand-in for the support library's Toolbar (android.support.v7.widget.Toolbar), built on the
// framework's android.widget.Toolbar: only the constructors that inflating a layout needs.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
