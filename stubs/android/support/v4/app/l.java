// Stand-in for the support library's FragmentManager (android.support.v4.app.l), wrapping
// android.app.FragmentManager: only the members this app calls.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;

public class l {
    final FragmentManager manager;
    private final Context context;

    public l(FragmentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    // Begins a transaction.
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public void b() {
        manager.popBackStack();
    }

    public int d() {
        return manager.getBackStackEntryCount();
    }

    // The activity's content frame: the view the app's resources name "content_frame".
    private int contentFrame() {
        return context.getResources().getIdentifier("content_frame", "id", context.getPackageName());
    }

    public final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
            // As in the support library: a replaced fragment is paused before the new one is created.
            transaction.setReorderingAllowed(false);
        }

        // A default transition.
        public Transaction a() {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            return this;
        }

        // Replaces the fragment in the content frame.
        public Transaction a(Fragment fragment) {
            transaction.replace(contentFrame(), fragment);
            return this;
        }

        public Transaction b(Fragment fragment, String tag) {
            transaction.replace(contentFrame(), fragment, tag);
            return this;
        }

        public Transaction b() {
            transaction.addToBackStack(null);
            return this;
        }

        public int c() {
            return transaction.commit();
        }
    }
}
