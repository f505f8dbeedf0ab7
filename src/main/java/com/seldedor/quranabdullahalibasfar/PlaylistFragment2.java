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

import com.a.a.o;
import com.android.volley.VolleyError;
import com.seldedor.quranabdullahalibasfar.util.MyRecyclerView;
import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;
import com.seldedor.quranabdullahalibasfar.util.VolleySingleton;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows tracks scraped from an HTML page. playlist is static, so once filled it is reused by every
 * later instance without a new request.
 */
public final class PlaylistFragment2 extends Fragment {
    static MyRecyclerView recyclerView;
    static List<Map<String, String>> playlist;
    String url;
    AVLoadingIndicatorView loadingIndicator;

    /**
     * The url travels in the arguments Bundle under "url" and is read back in a(Bundle).
     */
    public static PlaylistFragment2 newInstance(String url) {
        PlaylistFragment2 fragment = new PlaylistFragment2();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.e(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        recyclerView = (MyRecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false));
        loadingIndicator = (AVLoadingIndicatorView) root.findViewById(R.id.avloadingIndicatorView);

        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        } else {
            // The page is requested only while playlist is null. Otherwise the cached list is
            // shown with no network access.
            if (playlist == null) {
                loadingIndicator.setVisibility(View.VISIBLE);
                com.a.a.m request = new com.a.a.a.j(url, new o.b_2() {
                @Override
                public void a(Object response) {
                    String res = (String) response;
                    loadingIndicator.setVisibility(View.GONE);

                    // parse HTML
                    c.a.c.c_2 items = c.a.a_2.a(res, url).a("ul").a("li");
                    playlist = new ArrayList<>();
                    // Index 0 is always skipped, and only items whose text contains ".mp3" become
                    // tracks.
                    for (int i = 1; i < items.size(); i++) {
                        Map<String, String> track = new HashMap<>();
                        if (items.get(i).h().contains(".mp3")) {
                            track.put("url", items.get(i).a("a").a().d("href"));
                            // Every hyphen is stripped from the title, so "Al-Fatiha.mp3" becomes
                            // "AlFatiha.mp3".
                            track.put("title", items.get(i).h().replace("-", ""));
                            playlist.add(track);
                        }
                    }
                    // PlayerService gets its own copy, so later changes to playlist leave its
                    // track list as it was.
                    PlayerService.tracks = new ArrayList<>(playlist);
                    recyclerView.setAdapter(new PlaybackState(f(), playlist));
                    }
                }, new o.a_2() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                });

                request.j = new com.a.a.d(15000, 1);
                VolleySingleton.getInstance(f()).addToRequestQueue(request);
            }
            else {
                PlayerService.tracks = new ArrayList<>(playlist);
                recyclerView.setAdapter(new PlaybackState(f(), playlist));
            }
        }
        return root;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (r != null) {
            url = r.getString("url");
        }
    }

    @Override
    public boolean a(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            default:
                return super.a(item);
        }
    }

    @Override
    public void r() {
        super.r();
        MyPlaylistFragment.resumed = false;
        // The toolbar title changes only while the pager shows its first page.
        if (ReciterFragment.pager != null && ReciterFragment.pager.getCurrentItem() == 0) {
            Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
            TextView title = (TextView) toolbar.findViewById(R.id.title);
            title.setText(h());
        }
    }
}
