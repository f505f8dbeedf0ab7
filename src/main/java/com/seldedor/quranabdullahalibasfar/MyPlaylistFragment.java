/*
 * Shows the user's saved playlist. onCreate opens the "APPSETTING" preferences, and onCreateView
 * parses the JSON list under "myPlaylist" with Gson, toggles the empty-state view and binds the
 * list through PlaybackState, while PlayerService.tracks gets a copy. The list and recycler view
 * are static so other code can reach them. onResume raises the resumed flag, which
 * PlaylistFragment.onResume lowers, and titles the toolbar when the home pager shows page 0.
 */
package com.seldedor.quranabdullahalibasfar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldedor.quranabdullahalibasfar.util.MyRecyclerView;
import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MyPlaylistFragment extends Fragment {
    static MyRecyclerView recyclerView;
    /**
     * Each entry is one track as string keys mapped to string values; it is replaced on every
     * onCreateView.
     */
    public static List<Map<String, String>> playlist;
    static boolean resumed;
    private SharedPreferences preferences;
    
    public static MyPlaylistFragment newInstance() {
        return new MyPlaylistFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_myplaylist, container, false);
        // preferences is assigned in onCreate(Bundle), so that method must have run before this one.
        String songs = preferences.getString("myPlaylist", null);
        // A missing key yields a new empty list, so playlist is never left null by this branch.
        if (songs != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            
            // The TypeToken carries the generic type so Gson builds a List of Maps rather than
            // untyped objects.
            playlist = gson.fromJson(songs, type);
            if (playlist.size() > 0) {
                rootView.findViewById(R.id.empty).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            }
        } else {
            rootView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            playlist = new ArrayList<>();
        }
        
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(f(), LinearLayoutManager.VERTICAL, false));
        // PlayerService gets its own list holding the same entries, so adding or removing items in
        // playlist later leaves tracks unchanged.
        PlayerService.tracks = new ArrayList<>(playlist);
        recyclerView.setAdapter(new PlaybackState(f(), playlist));
        
        if (!NetworkUtils.isNetworkAvailable(f())) {
            NetworkUtils.showNoConnectionDialog(f());
        }
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = f().getSharedPreferences("APPSETTING", Context.MODE_PRIVATE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Toolbar toolbar = (Toolbar) f().findViewById(R.id.toolbar);
        // Set to true here and set back to false by PlaylistFragment.onResume().
        MyPlaylistFragment.resumed = true;
        // The title is set only while the home pager exists and shows page 0; otherwise the
        // pager's listener sets titles.
        if (HomeFragment.pager != null) {
            if (HomeFragment.pager.getCurrentItem() == 0) {
                TextView title = (TextView) toolbar.findViewById(R.id.title);
                title.setText("My Playlist");
            }
        }
    }
}
