// Stand-in for the support library's activity base (android.support.v7.a.f), built on
// android.app.Activity: only the members this app calls.
package android.support.v7.a;

import android.app.Activity;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.l;
import android.widget.Toolbar;

public class f extends Activity {

    // The fragment manager.
    public l c() {
        return new l(getFragmentManager(), this);
    }

    public Delegate e() {
        return new Delegate();
    }

    // Called once after onCreate, as the activity is first shown.
    public void a() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        a();
    }

    public final class Delegate {
        // Sets the toolbar as the action bar.
        public void a(Toolbar toolbar) {
            setActionBar(toolbar);
        }

        public a_2 a() {
            ActionBar bar = getActionBar();
            return bar == null ? null : new a_2(bar);
        }
    }
}
