/*
 * Fetches an HTML page from the url argument, collects the .mp3 links in its list items into a
 * playlist, shows it in a MyRecyclerView and gives PlayerService.tracks its own list of the
 * entries. The playlist is a static field shared by every instance, so only a view creation that
 * finds it null sends a request, and later ones reuse it even if a different url was passed. A
 * failed request leaves the field null, so the next view creation tries again.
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

public final class PlaylistFragment2 extends Fragment {
    /**
     * Static and reassigned on each onCreateView, so a late response fills the most recently
     * created list.
     */
    static MyRecyclerView recyclerView;
    static List<Map<String, String>> playlist;
    String url;
    AVLoadingIndicatorView loadingIndicator;

    /**
     * The url travels in the arguments Bundle under "url" and is read back in onCreate(Bundle).
     */
    public static PlaylistFragment2 newInstance(String url) {
        PlaylistFragment2 fragment = new PlaylistFragment2();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        recyclerView = (MyRecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false));
        loadingIndicator = (AVLoadingIndicatorView) root.findViewById(R.id.avloadingIndicatorView);

        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        } else {
            if (playlist == null) {
                loadingIndicator.setVisibility(View.VISIBLE);
                Request<String> request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    loadingIndicator.setVisibility(View.GONE);

                    // parse HTML
                    Elements items = Jsoup.parse(res, url).select("ul").select("li");
                    playlist = new ArrayList<>();
                    // Starts at index 1, so the first li is never used; an li is kept only if its
                    // text contains .mp3, and its first a element gives the link. Example: text
                    // Al-Fatiha.mp3 becomes title AlFatiha.mp3, since every hyphen is removed.
                    for (int i = 1; i < items.size(); i++) {
                        Map<String, String> track = new HashMap<>();
                        if (items.get(i).text().contains(".mp3")) {
                            track.put("url", items.get(i).select("a").first().absUrl("href"));
                            track.put("title", items.get(i).text().replace("-", ""));
                            playlist.add(track);
                        }
                    }
                    // A separate list, so adding or removing entries in one does not change the
                    // other; the track maps inside are shared.
                    PlayerService.tracks = new ArrayList<>(playlist);
                    recyclerView.setAdapter(new PlaybackState(f(), playlist));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the indicator is hidden; playlist stays as it was, null on a first
                        // load, and no message is shown.
                        loadingIndicator.setVisibility(View.GONE);
                    }
                });

                // 15000 ms timeout per attempt with one retry, backing off by Volley's default
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(f()).addToRequestQueue(request);
            }
            else {
                // Cached path: no request is made; the same static playlist is bound again and
                // copied to PlayerService again.
                PlayerService.tracks = new ArrayList<>(playlist);
                recyclerView.setAdapter(new PlaybackState(f(), playlist));
            }
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The settings item is consumed here with no action; other items get the default
            // handling.
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyPlaylistFragment.resumed = false;
        // The title is changed only while ReciterFragment.pager exists and shows its first page;
        // otherwise the toolbar keeps its current title.
        if (ReciterFragment.pager != null && ReciterFragment.pager.getCurrentItem() == 0) {
            Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
            TextView title = (TextView) toolbar.findViewById(R.id.title);
            title.setText(h());
        }
    }
}
