// Stand-in for the support library's action bar (android.support.v7.app.ActionBar), wrapping
// android.app.ActionBar: only the members this app calls.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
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
