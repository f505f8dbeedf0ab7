// Stand-in for the support library's Fragment (android.support.v4.app.Fragment), built on
// android.app.Fragment: only the members this app calls. The framework callbacks hand on to the
// short names the app overrides.
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    // The arguments.
    public Bundle r;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r = getArguments();
        a(savedInstanceState);
    }

    // onCreate.
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    // onCreateView.
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // A pager's pages go with the view that holds their containers (see o.removeOldPages): a view
    // made again, even with no adapter set, then finds none left to place.
    @Override
    public void onDestroyView() {
        o.removePages(getChildFragmentManager());
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        c();
    }

    // onStart.
    public void c() {
    }

    @Override
    public void onResume() {
        super.onResume();
        r();
    }

    // onResume.
    public void r() {
    }

    @Override
    public void onPause() {
        s();
        super.onPause();
    }

    // onPause.
    public void s() {
    }

    public final android.support.v7.a.f f() {
        return (android.support.v7.a.f) getActivity();
    }

    // The app's name.
    public final String h() {
        return getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
    }

    public final l i() {
        return new l(getChildFragmentManager(), getActivity());
    }

    public final void e(Bundle args) {
        setArguments(args);
        r = args;
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    public boolean a(MenuItem item) {
        return false;
    }
}
