/*
 * Builds the same nine-page pager screen as the home screen from the fragment_home layout, but
 * page 0 is a PlaylistFragment for a fixed reciter URL and its title is h(). The pager, its
 * adapter, the title listener and the indicator are set up only when a network is available;
 * offline, only a dialog is shown. MainActivity.nowPlay decides the start: 0 resets
 * PlayerService.currentIndex to -1, while 1 opens the player page and is reset to 0. The static
 * pager is cleared in onPause and restored in onResume, and PlaylistFragment reads it to decide
 * whether to set the title.
 */
package com.seldedor.quranabdullahalibasfar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;
import com.wang.avi.AVLoadingIndicatorView;

public final class ReciterFragment extends Fragment {
    static ViewPager pager;
    Toolbar toolbar;
    /**
     * Page count; positions 0 to 8 are handled by both getItem and onPageSelected.
     */
    static int pageCount = 9;
    InkPageIndicator mIndicator;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Kept so onResume can look the pager up again after onPause clears the static field.
     */
    private View rootView;
    
    public static ReciterFragment newInstance() {
        return new ReciterFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        toolbar = (Toolbar) f().findViewById(R.id.toolbar);
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.avloadingIndicatorView);
        mIndicator = (InkPageIndicator) rootView.findViewById(R.id.indicator);
        // Offline, pager stays unassigned by this method and no pages are created.
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        } else {
            // With no player request pending, the current track index is reset to -1 before the
            // pages are built; with nowPlay at 1 it is kept for the player page.
            if (MainActivity.nowPlay == 0) PlayerService.currentIndex = -1;
            pager = (ViewPager) rootView.findViewById(R.id.pager);
            // Keeps one page on each side of the current one alive; FragmentStatePagerAdapter
            // destroys the rest and saves their state.
            pager.setOffscreenPageLimit(1);
            pager.setAdapter(new ReciterPagerAdapter(i()));
            // A one-shot request: the player page is shown and the flag reset, so a later rebuild
            // starts on page 0.
            if (MainActivity.nowPlay == 1) {
                pager.setCurrentItem(1);
                MainActivity.nowPlay = 0;
            }
            ReciterPagerAdapter adapterViewPager = new ReciterPagerAdapter(i());
            adapterViewPager.notifyDataSetChanged();
            // Added after setCurrentItem, so the initial page fires no callback here; page 0's
            // title comes from PlaylistFragment.onResume.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // Only page 0 differs from the home screen's titles; a position without a case
                    // leaves the title unchanged.
                    switch (i) {
                        case 0:
                            TextView title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText(h());
                            break;
                        case 1:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Now Playing");
                            break;
                        case 2:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Download for offline");
                            break;
                        case 3:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Your Free Course");
                            break;
                        case 4:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Our Courses & Books");
                            break;
                        case 5:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Our Apps");
                            break;
                        case 6:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Download Quran PDF");
                            break;
                        case 7:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("About the Author");
                            break;
                        case 8:
                            title = (TextView) toolbar.findViewById(R.id.title);
                            title.setText("Questions & Answers");
                            break;
                    }
                }
                
                @Override
                public void onPageScrolled(int i, float v, int pixels) {
                }
            });
            // Bound only in the online branch, after the pager has its adapter.
            mIndicator.setViewPager(pager);
        }
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Restores the static field after onPause() cleared it, using the stored rootView.
        if (pager == null)
            pager = (ViewPager) rootView.findViewById(R.id.pager);
    }
    
    @Override
    public void onPause() {
        // Cleared so that PlaylistFragment.onResume() skips its title update while no pager view exists.
        pager = null;
        super.onPause();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items go to the default
            // handling.
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Maps pager positions to newly created fragments in the home screen's order, except that page
     * 0 is the reciter's online list.
     */
    public final class ReciterPagerAdapter extends FragmentStatePagerAdapter {
        
        public ReciterPagerAdapter(android.support.v4.app.l fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            switch (position) {
                case 0:
                    // Pages 0 and 2 use the same URL, once as the list and once in
                    // PlaylistFragment2.
                    frag = PlaylistFragment.newInstance("http://apps.vendor.example/quran/reciters/abdullah-basfar/");
                    break;
                case 1:
                    frag = PlayerFragment.newInstance();
                    
                    break;
                
                case 2:
                    frag = PlaylistFragment2.newInstance("http://apps.vendor.example/quran/reciters/abdullah-basfar/");
                    
                    break;
                
                case 3:
                    frag = WebViewFragment.newInstance("http://www.appform.vendor.example/", "");
                    break;
                case 4:
                    frag = WebViewFragment.newInstance("http://courses.vendor.example/", "");
                    break;
                case 5:
                    frag = WebViewFragment.newInstance("http://www.allapps.vendor.example/", "");
                    break;
                case 6:
                    frag = WebViewFragment.newInstance("http://www.quran.vendor.example/", "");
                    break;
                case 7:
                    frag = WebViewFragment.newInstance("http://www.author.vendor.example", "");
                    break;
                case 8:
                    frag = WebViewFragment.newInstance("http://faqs.vendor.example/quranapp/", "");
                    break;
                
            }
            // Null for a position without a case.
            return frag;
        }
        
        @Override
        public int getCount() {
            // Reads the static pageCount on every call, so the adapter's size follows that field.
            return pageCount;
        }
    }
}
