/*
 * Hosts a nine-page swipeable home screen in which HomePagerAdapter creates a fragment for each
 * position: saved playlist, player, download list, then six web pages. A page-change listener
 * writes the matching title into the activity toolbar, and an ink indicator follows the current
 * page. State is shared through statics: pager is read by other fragments, pageCount sizes the
 * adapter, and MainActivity.nowPlay set to 1 opens the player page once. onPause clears pager and
 * onResume looks it up again from the kept rootView.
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

public final class HomeFragment extends Fragment {
    /**
     * The field is set to null in onPause() and restored in onResume(). MyPlaylistFragment reads
     * it and skips its title update while it is null.
     */
    static ViewPager pager;
    /**
     * The activity's toolbar, captured in onCreateView and read by the page-change listener.
     */
    Toolbar toolbar;
    /**
     * Page count; positions 0 to 8 are handled by both getItem and onPageSelected, so a larger
     * value would make getItem return null.
     */
    static int pageCount = 9;
    private View rootView;
    
    public static HomeFragment newInstance() {
        return new HomeFragment();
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
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive; FragmentStatePagerAdapter destroys
        // pages further away and saves their state.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new HomePagerAdapter(i()));
        // nowPlay is a one-shot request: page 1 is shown and the flag reset to 0, so a later
        // rebuild starts on page 0 again.
        if (MainActivity.nowPlay == 1) {
            pager.setCurrentItem(1);
            MainActivity.nowPlay = 0;
        }
        HomePagerAdapter adapterViewPager = new HomePagerAdapter(i());
        adapterViewPager.notifyDataSetChanged();
        // Added after setCurrentItem, so the initial page fires no callback here; page 0's title
        // is set by MyPlaylistFragment.onResume instead.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The positions follow getItem's order; a position without a case leaves the title
                // unchanged.
                switch (i) {
                    case 0:
                        TextView title = (TextView) toolbar.findViewById(R.id.title);
                        title.setText("My Playlist");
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
        
        InkPageIndicator mIndicator = (InkPageIndicator) rootView.findViewById(R.id.indicator);
        mIndicator.setViewPager(pager);
        
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Restores the static field after onPause() has cleared it. The lookup relies on rootView being
        // kept in a field.
        if (pager == null)
            pager = (ViewPager) rootView.findViewById(R.id.pager);
    }
    
    @Override
    public void onPause() {
        // Cleared before super.onPause(), so any fragment that resumes afterwards already sees
        // null.
        pager = null;
        super.onPause();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; all other items go to the default
            // handling.
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Maps each pager position to a newly created fragment; FragmentStatePagerAdapter calls
     * getItem only when a page needs a fragment and has no saved instance.
     */
    public final class HomePagerAdapter extends FragmentStatePagerAdapter {
        
        public HomePagerAdapter(android.support.v4.app.l fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            // Stays null for a position without a case.
            Fragment frag = null;
            switch (position) {
                case 0:
                    frag = MyPlaylistFragment.newInstance();
                    break;
                case 1:
                    frag = PlayerFragment.newInstance();
                    
                    break;
                case 2:
                    frag = PlaylistFragment2.newInstance("http://apps.vendor.example/quran/reciters/abdullah-basfar/");
                    
                    break;
                case 3:
                    // Each web page gets an empty second argument.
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
            return frag;
        }
        
        @Override
        public int getCount() {
            // Reads the static pageCount on every call; a change takes effect when the pager is
            // told its data set changed.
            return pageCount;
        }
    }
}
