// Stand-in for the support library's action bar (android.support.v7.a.a_2), wrapping
// android.app.ActionBar: only the members this app calls.
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    // Hides the default title: the toolbar shows its own.
    public void a() {
        bar.setDisplayShowTitleEnabled(false);
    }

    // Shows the home button.
    public void b() {
        bar.setDisplayHomeAsUpEnabled(true);
    }

    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }
}
