// Stand-in for the support library's Fragment (android.support.v4.app.Fragment), built on
// android.app.Fragment, whose callbacks the app overrides: only the members this app calls.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    // A pager's pages go with the view that holds their containers (see
    // FragmentStatePagerAdapter.removeOldPages): a view made again, even with no adapter set, then
    // finds none left to place.
    @Override
    public void onDestroyView() {
        // Removes every child fragment, page or not; the support library's Fragment removes none
        // here.
        FragmentStatePagerAdapter.removePages(getChildFragmentManager());
        super.onDestroyView();
    }

    public final android.support.v7.app.AppCompatActivity f() {
        return (android.support.v7.app.AppCompatActivity) getActivity();
    }

    // The app's name.
    public final String h() {
        return getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
    }

    public final l i() {
        return new l(getChildFragmentManager(), getActivity());
    }
}
