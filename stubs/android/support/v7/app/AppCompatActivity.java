// Stand-in for the support library's activity base (android.support.v7.app.AppCompatActivity),
// built on android.app.Activity: only the members this app calls.
package android.support.v7.app;

import android.support.v4.app.l;
import android.widget.Toolbar;

public class AppCompatActivity extends android.app.Activity {

    // The fragment manager.
    public l c() {
        return new l(getFragmentManager(), this);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
