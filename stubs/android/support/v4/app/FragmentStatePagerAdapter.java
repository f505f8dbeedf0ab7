// Stand-in for the support library's state pager adapter (android.support.v4.app.FragmentStatePagerAdapter),
// over the manager `l`: only the members this app calls and the callbacks the ViewPager stand-in
// uses. Each page's fragment is added into the page's container.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
    private final FragmentManager manager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final DataSetObservable observable = new DataSetObservable();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(l manager) {
        this.manager = manager.manager;
    }

    // The page's fragment; null leaves the page empty.
    public abstract Fragment getItem(int position);

    public abstract int getCount();

    // The pager refreshes.
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    // Drops at once the pages that an earlier view of the pager left in the manager (back from the
    // back stack, or restored): their containers are gone.
    public void removeOldPages() {
        removePages(manager);
    }

    // Removes at once every page fragment that the manager holds.
    static void removePages(FragmentManager manager) {
        FragmentTransaction pages = manager.beginTransaction();
        for (android.app.Fragment page : manager.getFragments()) {
            pages.remove(page);
        }
        pages.commitNowAllowingStateLoss();
    }

    public void instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // The support library's adapter fails on a null item; here the page just stays empty.
        if (fragment != null) {
            begin().add(container.getId(), fragment);
            fragments.put(position, fragment);
        }
    }

    public void destroyItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            // The fragment goes with no state kept, unlike the support library's adapter, which
            // saves each page's state and restores it when the page returns.
            begin().remove(fragment);
            fragments.remove(position);
        }
    }

    public void finishUpdate() {
        if (transaction != null) {
            transaction.commit();
            transaction = null;
        }
    }

    private FragmentTransaction begin() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }
}
