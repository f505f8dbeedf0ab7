/*
 * Adapts a caller-owned list of string maps to the rows of a recycler list. Binding reads two
 * shared values, the row's "title" entry and the static PlayerService.currentIndex, so the
 * selected mark is only as current as the last rebind. A tap sends the bound position to
 * PlayerFragment.playTrack and then rebinds every row. The static startPaused flag is shared state
 * that PlayerFragment reads and resets.
 */
package com.seldedor.quranabdullahalibasfar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The list adapter of the track lists: a row shows its entry's "title", the row at
 * PlayerService.currentIndex shows as selected, and a tap plays that entry.
 */
public final class PlaybackState extends RecyclerView.Adapter<PlaybackState.TrackHolder> {
    /**
     * Read by PlayerFragment's onPrepared: when true the prepared track waits paused, and the flag
     * is reset there.
     */
    static boolean startPaused;
    private final Context context;
    /**
     * Kept by reference, not copied here, so the row count and row text follow the caller's list;
     * a change to it shows only after a notify call.
     */
    private final List<Map<String, String>> tracks;

    public PlaybackState(Context context, List<Map<String, String>> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(context).inflate(R.layout.playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackHolder holder, final int position) {
        holder.title.setText(tracks.get(position).get("title"));
        // Recomputed on each bind: with currentIndex at -1 no row is selected, and a stale row
        // keeps its mark until it is bound again.
        holder.itemView.setSelected(position == PlayerService.currentIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is the one played, so a tap plays the entry
                // that was at that index when the row was last bound.
                PlayerFragment.playTrack(position);
                // Runs after playTrack so every visible row rebinds and reads currentIndex again;
                // without it the previously playing row would keep its mark.
                notifyDataSetChanged();
            }
        });
    }

    static final class TrackHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TrackHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets text and never searches the row's
            // views.
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
