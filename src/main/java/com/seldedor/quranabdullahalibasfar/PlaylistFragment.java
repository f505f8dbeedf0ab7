/*
 * Lists audio tracks scraped from a web page. newInstance stores a URL in the arguments, and
 * onCreate copies it into url. onCreateView reuses the static cachedPlaylist if it is set;
 * otherwise it fetches the page with Volley, parses the list items with Jsoup and keeps the ".mp3"
 * entries as maps with "url" and "title". Either way the list goes to PlayerService.tracks as a
 * copy and to the recycler view through PlaybackState. The cache is static, so after one
 * successful load every later instance reuses it, whatever URL it was given.
 */
package com.seldedor.quranabdullahalibasfar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.seldedor.quranabdullahalibasfar.util.MyRecyclerView;
import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;
import com.seldedor.quranabdullahalibasfar.util.VolleySingleton;
import com.wang.avi.AVLoadingIndicatorView;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaylistFragment extends Fragment {
    
    /**
     * Static and reassigned by each onCreateView, so a response arriving later binds to the most
     * recently created list view.
     */
    static MyRecyclerView recyclerView;
    static List<Map<String, String>> cachedPlaylist;
    AVLoadingIndicatorView loadingIndicator;
    String url;
    
    public static PlaylistFragment newInstance(String url) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.avloadingIndicatorView);
        // Offline, only the dialog is shown: no request is queued and the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        } else {
            if (cachedPlaylist == null) {
                // Hidden again when the request answers or fails.
                loadingIndicator.setVisibility(View.VISIBLE);
                // Volley delivers both listeners on the main thread, so they can touch views
                // directly.
                Request<String> request = new StringRequest(this.url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        
                        loadingIndicator.setVisibility(View.GONE);
                        
                        // Passing url as the base URI lets absUrl below turn relative links into
                        // full URLs.
                        Elements eUl = Jsoup.parse(str, url).select("ul");
                        
                        // Collects the li elements inside every ul on the page, in document order.
                        Elements eLi = eUl.select("li");
                        
                        // The cache is replaced only on success; a failed request leaves it null,
                        // so the next view tries again.
                        cachedPlaylist = new ArrayList<>();
                        
                        // the first list entry is skipped
                        for (int i = 1; i < eLi.size(); i++) {
                            
                            Map<String, String> map = new HashMap<>();
                            
                            
                            // Only entries whose text() contains ".mp3" are kept, so the list can
                            // hold fewer entries than eLi.size() - 1.
                            if (eLi.get(i).text().contains(".mp3")) {
                                
                                // Takes the href of the entry's first link, resolved against the
                                // page URL.
                                map.put("url", eLi.get(i).select("a").first().absUrl("href"));
                                // Every hyphen is removed from the title, e.g. "001 -
                                // Al-Fatiha.mp3" becomes "001  AlFatiha.mp3", with two spaces.
                                map.put("title", eLi.get(i).text().replace("-", ""));
                                
                                cachedPlaylist.add(map);
                            }
                            
                        }
                        
                        PlayerService.tracks = new ArrayList<>(cachedPlaylist);
                        recyclerView.setAdapter(new PlaybackState(f(), cachedPlaylist));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                });
                // A 15000 ms timeout with one retry and the default backoff multiplier, so a
                // request makes at most two attempts before the error listener runs.
                request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Queued on the shared Volley queue, so the request does not depend on this
                // fragment's lifetime.
                VolleySingleton.getInstance(f()).addToRequestQueue(request);
            } else {
                PlayerService.tracks = new ArrayList<>(cachedPlaylist);
                recyclerView.setAdapter(new PlaybackState(f(), cachedPlaylist));
            }
        }
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url stays null when there are no arguments.
        if (getArguments() != null) {
            this.url = getArguments().getString("url");
        }
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that MyPlaylistFragment.onResume() sets.
        MyPlaylistFragment.resumed = false;
        // The toolbar title, the text from h(), is written only when the reciter pager exists and
        // shows page 0.
        if (ReciterFragment.pager != null) {
            if (ReciterFragment.pager.getCurrentItem() == 0) {
                Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
                TextView title = (TextView) toolbar.findViewById(R.id.title);
                title.setText(h());
            }
        }
        
    }
    
}
