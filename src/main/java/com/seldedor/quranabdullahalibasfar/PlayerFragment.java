/*
 * Drives the now-playing screen: it binds the player controls to the MediaPlayer held in
 * PlayerService and keeps the screen, the notification and a saved favourites list in step with
 * that player. playTrack loads each track: it resets the player, points it at the track URL from
 * PlayerService.tracks and starts asynchronous preparation. Its prepared callback then sets the
 * title, starts the progress loop and either starts playback or leaves it paused. Views, the
 * context and the favourites list sit in static fields so that the static playTrack and the
 * progress runnable can reach the views from the latest inflation. onCreate must run before
 * onCreateView, which wires every control, loads the favourites from preferences and, when a track
 * is already active, restores the title, icons and progress.
 */
package com.seldedor.quranabdullahalibasfar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldedor.quranabdullahalibasfar.util.TimeFormatter;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class PlayerFragment extends Fragment {

    /**
     * The views are static so that static code (playTrack, progressUpdater, the prepared callback)
     * can update them without an instance. Each onCreateView call reassigns them, so they always
     * refer to the most recently inflated layout.
     */
    static TextView loadingTextView;
    static ImageButton playButton;
    static ImageButton backwardButton;
    static ImageButton forwardButton;

    static ImageButton previousButton;
    static ImageButton nextButton;
    static ImageButton repeatButton;
    static ImageButton shuffleButton;
    static ImageButton resetButton;
    static ImageButton saveButton;
    static FrameLayout favouriteLayout;
    static TextView titleView;
    static TextView currentTimeLabel;
    static TextView totalTimeLabel;
    static ImageView thumbnailView;
    static SeekBar progressBar;
    /**
     * A single shared handler runs progressUpdater. Every schedule and cancel of the progress loop
     * goes through this instance, so removeCallbacks here stops the pending update.
     */
    static Handler progressHandler = new Handler();
    /**
     * Seek step, in milliseconds, for the forward and backward buttons. With 5000, each press
     * moves five seconds.
     */
    static int forwardStepMs = 5000;
    static int backwardStepMs = 5000;
    static AVLoadingIndicatorView loadingIndicator;


    /**
     * Set in onCreate and used by static code that needs a context, such as image loads and toasts
     * raised from the favourite toggle.
     */
    static Context appContext;
    /**
     * Refreshes the time labels and the seek bar from the player position, then reschedules itself
     * 100 ms later. Because the reschedule sits inside the try, any exception ends the chain until
     * startProgressUpdates is called again.
     */
    private static Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {

                long totalDuration = PlayerService.mediaPlayer.getDuration();
                long currentDuration = PlayerService.mediaPlayer.getCurrentPosition();

                totalTimeLabel.setText("" + PlayerService.playbackHelper.formatDuration(totalDuration));
                currentTimeLabel.setText("" + PlayerService.playbackHelper.formatDuration(currentDuration));


                // Both durations are cut to whole seconds before dividing, so the bar moves in
                // one-second steps on a 0..100 scale. Example: position 90500 ms and duration
                // 300000 ms give 90 / 300 = 0.3, so the progress is 30.
                int progress = (int) ((((double) (currentDuration / 1000)) / ((double) (totalDuration / 1000))) * 100);
                progressBar.setProgress(progress);

                // This self-post keeps the loop going at about ten updates per second while the
                // fragment's views exist.
                progressHandler.postDelayed(this, 100);

            } catch (Exception e) {
            }
        }
    };
    /**
     * Favourites loaded from the "myPlaylist" preference, one string map per track. Entries are
     * compared by their "url" value.
     */
    static List<Map<String, String>> playlist;
    /**
     * Assigned in onCreate. Both the onCreateView load and the favourite toggle's saves read and
     * write through it.
     */
    private SharedPreferences preferences;
    private String playlistJson;

    /**
     * Loads and prepares the track at index. The index points into PlayerService.tracks, which
     * supplies the URL. When MyPlaylistFragment is resumed, the same index also points into the
     * favourites list, which supplies the title. Playback does not start here: it starts in
     * onPrepared unless PlaybackState.startPaused asks to hold it.
     */
    public static void playTrack(final int index) {

        // Creates the player lazily so the first call works even before onCreateView has made one.
        if (PlayerService.mediaPlayer == null)
            PlayerService.mediaPlayer = new MediaPlayer();

        PlayerService.currentIndex = index;
        if (index != -1) {


            // Marks the favourite toggle when the current URL matches any saved entry, ignoring
            // case. The loop stops at the first match. With an empty favourites list the loop body
            // never runs, so the toggle keeps whatever state it had before.
            for (int i = 0; i < playlist.size(); i++) {

                try {
                    if (PlayerService.tracks.get(PlayerService.currentIndex).get("url").equalsIgnoreCase(playlist.get(i).get("url"))) {
                        favouriteLayout.setSelected(true);
                        break;
                    } else {

                        favouriteLayout.setSelected(false);
                    }
                } catch (Exception e) {

                }

            }

            // On the favourites screen, the thumbnail is reloaded for every new track.
            if (MyPlaylistFragment.resumed) {


                Glide.with(appContext).load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/abdullah-besfar.png").b().c().diskCacheStrategy(DiskCacheStrategy.NONE).into(thumbnailView);

            }

        }


        try {

            // prepared is cleared before the reset, so the play button cannot call start() on a
            // player that is still being prepared.
            MainActivity.startPlayerService();
            PlayerService.prepared = false;

            loadingIndicator.setVisibility(View.VISIBLE);
            // MediaPlayer accepts setDataSource only in its idle state, and reset() returns it
            // there from any earlier state. Without the reset, a second track could not be loaded
            // into the same player.
            PlayerService.mediaPlayer.reset();
            PlayerService.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            PlayerService.mediaPlayer.setDataSource(PlayerService.tracks.get(PlayerService.currentIndex).get("url"));

            // Runs once the asynchronous preparation finishes. The UI and the playback start wait
            // for it, because duration and start() need a prepared player.
            PlayerService.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    try {

                        // The title source depends on the list the index refers to. On the
                        // favourites screen it is the stored "trackTitle" entry. Otherwise it is
                        // the two name arrays joined with " - ".
                        if (MyPlaylistFragment.resumed)
                            PlayerService.currentTitle = playlist.get(PlayerService.currentIndex).get("trackTitle");
                        else
                            PlayerService.currentTitle = PlayerService.surahNames[PlayerService.currentIndex] + " - " + PlayerService.surahNamesArabic[PlayerService.currentIndex];

                        titleView.setText(PlayerService.currentTitle);


                        progressBar.setProgress(0);
                        progressBar.setMax(100);

                        // The progress loop starts only now, so getDuration is read from a
                        // prepared player.
                        startProgressUpdates();

                        loadingIndicator.setVisibility(View.INVISIBLE);

                        PlayerService.prepared = true;

                        // When startPaused is set, the track is prepared without starting, and the
                        // notification shows the play action. The flag is then cleared, so it
                        // affects only this one prepared track.
                        if (PlaybackState.startPaused == false) {
                            //is playing

                            PlayerService.mediaPlayer.start();


                            PlayerService.showPauseNotification();
                            playButton.setImageResource(R.drawable.btn_pause);


                        } else {

                            PlayerService.showPlayNotification();


                            PlaybackState.startPaused = false;

                        }

                        // Re-arms the completion handler, which skips auto-advance while loop is
                        // true. Next and previous set loop to true right after calling playTrack,
                        // and this line clears it once the new track is ready.
                        PlayerService.loop = false;
                    } catch (Exception e) {

                    }


                }
            });
            PlayerService.mediaPlayer.prepareAsync(); // prepare async to not block main thread
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PlayerFragment newInstance() {
        return new PlayerFragment();

    }


    /**
     * Schedules the first tick 100 ms from now. Later ticks are posted by progressUpdater itself.
     */
    public static void startProgressUpdates() {
        progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Binds every view to the static fields, wires the controls and, if a track is already
     * playing, restores the screen to match it. It relies on preferences and appContext, which
     * onCreate sets first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player, container, false);

        playButton = (ImageButton) v.findViewById(R.id.btnPlay);
        forwardButton = (ImageButton) v.findViewById(R.id.btnForward);
        backwardButton = (ImageButton) v.findViewById(R.id.btnBackward);
        nextButton = (ImageButton) v.findViewById(R.id.btnNext);
        previousButton = (ImageButton) v.findViewById(R.id.btnPrevious);
        repeatButton = (ImageButton) v.findViewById(R.id.btnRepeat);
        shuffleButton = (ImageButton) v.findViewById(R.id.btnShuffle);
        resetButton = (ImageButton) v.findViewById(R.id.btnReset);
        progressBar = (SeekBar) v.findViewById(R.id.songProgressBar);
        titleView = (TextView) v.findViewById(R.id.songTitle);
        currentTimeLabel = (TextView) v.findViewById(R.id.songCurrentDurationLabel);
        totalTimeLabel = (TextView) v.findViewById(R.id.songTotalDurationLabel);
        thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);

        favouriteLayout = (FrameLayout) v.findViewById(R.id.btnFavourite);
        saveButton = (ImageButton) v.findViewById(R.id.btnSave);
        loadingTextView = (TextView) v.findViewById(R.id.loadingtxt);
        loadingIndicator = (AVLoadingIndicatorView) v.findViewById(R.id.avloadingIndicatorView);
        ImageView bgImg = (ImageView) v.findViewById(R.id.playerbg);


        // Images are loaded with the disk cache turned off, so each inflation fetches them again
        // from the network.
        Glide.with(f())
                .load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/app-icons/Player-Page-bg.jpg")
                .override(924, 512)
                .a()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(bgImg);

        Glide.with(f())
                .load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/app-icons/refresh-player-page.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(resetButton);
        // The player and the time formatter must exist before the listeners below are attached and
        // before progressUpdater uses formatDuration.
        if (PlayerService.mediaPlayer == null)
            PlayerService.mediaPlayer = new MediaPlayer();

        if (PlayerService.playbackHelper == null)
            PlayerService.playbackHelper = new TimeFormatter();


        // Dragging the bar seeks the player. The progress loop is paused during the drag so its
        // ticks do not move the thumb away from the user's finger.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //empty
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending tick. The loop stays stopped until the drag ends.
                progressHandler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Cancels again before restarting, so the startProgressUpdates call below leaves
                // only one update chain running.
                progressHandler.removeCallbacks(progressUpdater);

                if (PlayerService.mediaPlayer != null) {

                    if (PlayerService.mediaPlayer.getDuration() > 0) {

                        int duration = PlayerService.mediaPlayer.getDuration();
                        // Converts the 0..100 bar value to a position in whole seconds. Example:
                        // duration 300000 ms and bar at 30 give 300 * 0.3 = 90, so the seek goes
                        // to 90000 ms. The duration > 0 check keeps this from running before a
                        // track has a length.
                        int rawProgress = (int) (duration / 1000 * (seekBar.getProgress() / 100.0));
                        int progressMilliseconds = rawProgress * 1000;
                        PlayerService.mediaPlayer.seekTo(progressMilliseconds);
                        startProgressUpdates();
                    }
                }
            }
        });

        // Auto-advance runs when a track ends. Repeat is checked first and replays the same index.
        // Shuffle is checked next and picks a random index. Otherwise the next index is played,
        // wrapping to 0 after the last track.
        PlayerService.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // While loop is true (set by next and previous), a completion event is ignored
                // until onPrepared clears the flag.
                if (!PlayerService.loop) {

                    if (PlayerService.repeat) {
                        playTrack(PlayerService.currentIndex);
                    } else if (PlayerService.shuffle) {
                        Random rand = new Random();
                        // The expression reduces to rand.nextInt(size), which returns an index
                        // from 0 to size - 1. With 10 tracks the result is 0..9, and it may repeat
                        // the current track.
                        PlayerService.currentIndex = rand.nextInt((PlayerService.tracks.size() - 1) - 0 + 1) + 0;
                        playTrack(PlayerService.currentIndex);
                    } else if (PlayerService.currentIndex < PlayerService.tracks.size() - 1) {
                        playTrack(PlayerService.currentIndex + 1);
                    } else {
                        // Past the last track, playback wraps to the first one.
                        playTrack(0);
                        PlayerService.currentIndex = 0;
                    }


                }

            }
        });

        // Returning true tells MediaPlayer that the error was handled, so the completion listener
        // is not called after an error.
        PlayerService.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return true;
            }
        });
        // Toggles repeat. Turning it on also turns shuffle off and resets the shuffle icon, so at
        // most one mode is active at a time.
        repeatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (PlayerService.repeat) {

                    PlayerService.repeat = false;

                    Toast.makeText(f(), "Repeat is OFF", Toast.LENGTH_SHORT).show();

                    repeatButton.setImageResource(R.drawable.btn_repeat);
                } else {


                    PlayerService.repeat = true;

                    Toast.makeText(f(), "Repeat is ON", Toast.LENGTH_SHORT).show();

                    PlayerService.shuffle = false;

                    repeatButton.setImageResource(R.drawable.btn_repeat_focused);
                    shuffleButton.setImageResource(R.drawable.btn_shuffle);

                }
            }
        });


        // Toggles shuffle, with the same rule in reverse: turning it on clears repeat and its
        // icon.
        shuffleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (PlayerService.shuffle) {

                    PlayerService.shuffle = false;

                    Toast.makeText(f(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();

                    shuffleButton.setImageResource(R.drawable.btn_shuffle);
                } else {

                    PlayerService.shuffle = true;

                    Toast.makeText(f(), "Shuffle is ON", Toast.LENGTH_SHORT).show();

                    PlayerService.repeat = false;

                    shuffleButton.setImageResource(R.drawable.btn_shuffle_focused);
                    repeatButton.setImageResource(R.drawable.btn_repeat);


                }
            }
        });


        // Reloads the current track from the start through playTrack. It does nothing when no
        // track has been chosen (index -1).
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (PlayerService.currentIndex != -1) {

                    playTrack(PlayerService.currentIndex);
                }
            }
        });


        // Acts on the player state, in order. A playing track is paused. A prepared track is
        // resumed. With no track chosen, playback starts at index 0. With no player, the current
        // track is reloaded. A track still being prepared matches none of these branches, so the
        // press is ignored.
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {


                    PlayerService.mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.btn_play);
                    PlayerService.showPlayNotification();

                } else if (PlayerService.mediaPlayer != null && PlayerService.currentIndex != -1 && PlayerService.prepared) {


                    // Playback resumes from the paused position, because the player is already
                    // prepared.
                    PlayerService.mediaPlayer.start();
                    playButton.setImageResource(R.drawable.btn_pause);
                    PlayerService.showPauseNotification();

                } else if (PlayerService.currentIndex == -1) {

                    playTrack(0);

                } else if (PlayerService.mediaPlayer == null && PlayerService.currentIndex != -1) {
                    playTrack(PlayerService.currentIndex);
                }


            }
        });


        // Moves forward one step, stopping at the end. Example: at 298000 ms of a 300000 ms track,
        // 298000 + 5000 = 303000 is past the end, so the seek goes to 300000.
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    int currentPosition = PlayerService.mediaPlayer.getCurrentPosition();

                    if (currentPosition + forwardStepMs <= PlayerService.mediaPlayer.getDuration()) {

                        PlayerService.mediaPlayer.seekTo(currentPosition + forwardStepMs);
                    } else {
                        PlayerService.mediaPlayer.seekTo(PlayerService.mediaPlayer.getDuration());
                    }
                } catch (Exception e) {

                }
            }
        });


        // Moves back one step, stopping at the start. Example: at 3000 ms, 3000 - 5000 is
        // negative, so the seek goes to 0.
        backwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    int currentPosition = PlayerService.mediaPlayer.getCurrentPosition();
                    if (currentPosition - backwardStepMs >= 0) {
                        PlayerService.mediaPlayer.seekTo(currentPosition - backwardStepMs);
                    } else {
                        PlayerService.mediaPlayer.seekTo(0);
                    }
                } catch (Exception e) {

                }
            }
        });


        // Next uses the same rules as completion except repeat: shuffle picks a random index, and
        // otherwise the index advances, wrapping from the last track to 0.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {


                    if (PlayerService.shuffle) {
                        Random rand = new Random();
                        PlayerService.currentIndex = rand.nextInt((PlayerService.tracks.size() - 1) - 0 + 1) + 0;
                        playTrack(PlayerService.currentIndex);
                    } else if (PlayerService.currentIndex < PlayerService.tracks.size() - 1) {
                        playTrack(PlayerService.currentIndex + 1);
                    } else {
                        playTrack(0);
                    }


                    // Set after playTrack returns, so a completion event that arrives before the
                    // new track is prepared does not also advance.
                    PlayerService.loop = true;

                    // Refreshes whichever list screen is showing so its items reflect the new
                    // current track. If that list's view does not exist, the resulting exception
                    // is caught below.
                    if (MyPlaylistFragment.resumed) {
                        MyPlaylistFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        PlaylistFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    }


                } catch (Exception e) {

                }
            }
        });

        // Previous mirrors next. Shuffle picks a random index, and otherwise the index steps back.
        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {


                    if (PlayerService.shuffle) {
                        Random rand = new Random();
                        PlayerService.currentIndex = rand.nextInt((PlayerService.tracks.size() - 1) - 0 + 1) + 0;
                        playTrack(PlayerService.currentIndex);
                    } else if (PlayerService.currentIndex > 0) {
                        playTrack(PlayerService.currentIndex - 1);
                    } else {
                        // From index 0, playback wraps to the last track.
                        playTrack(PlayerService.tracks.size() - 1);
                    }


                    PlayerService.loop = true;

                    if (MyPlaylistFragment.resumed) {
                        MyPlaylistFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        PlaylistFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    }


                } catch (Exception e) {

                }
            }
        });


        // The saved playlist is a JSON list of string maps under "myPlaylist". A missing key
        // starts an empty list. This relies on preferences being assigned in onCreate(Bundle).
        playlistJson = preferences.getString("myPlaylist", null);
        // Gson needs the TypeToken to rebuild the generic List<Map<String, String>>. A plain
        // List.class would lose the element type.
        if (playlistJson != null) {
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            playlist = new Gson().fromJson(playlistJson, type);

        } else
            playlist = new ArrayList<>();


        // The toggle's selected state decides the action. Selected means the track is removed from
        // the favourites, and unselected means it is added. After either change the list is saved
        // as JSON under "myPlaylist".
        favouriteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (favouriteLayout.isSelected()) {


                    try {
                        favouriteLayout.setSelected(false);

                        // Removes entries whose URL matches the current track, ignoring case.
                        for (int i = 0; i < playlist.size(); i++) {

                            if (playlist.get(i).get("url").equalsIgnoreCase(PlayerService.tracks.get(PlayerService.currentIndex).get("url"))) {
                                playlist.remove(i);
                            }

                        }


                        // The whole list is rewritten on each change. apply() stores it in memory
                        // at once and writes it to disk in the background.
                        playlistJson = new Gson().toJson(playlist);

                        preferences.edit().putString("myPlaylist", playlistJson).apply();

                        // The favourites screen keeps its own list, so when that screen is resumed
                        // the entry at the current index is also removed there and its adapter is
                        // updated.
                        if (MyPlaylistFragment.resumed) {

                            MyPlaylistFragment.playlist.remove(PlayerService.currentIndex);
                            MyPlaylistFragment.recyclerView.getAdapter().b(PlayerService.currentIndex);
                            MyPlaylistFragment.recyclerView.getAdapter().a(PlayerService.currentIndex, MyPlaylistFragment.playlist.size());
                        }


                        Toast.makeText(appContext, "Audio removed from my playlist", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }

                } else {


                    try {
                        favouriteLayout.setSelected(true);

                        // These keys are written into the shared track map itself, so the entry in
                        // PlayerService.tracks gains them too. "trackTitle" is the value
                        // onPrepared reads when a track is played from the favourites screen.
                        PlayerService.tracks.get(PlayerService.currentIndex).put("name", h());
                        PlayerService.tracks.get(PlayerService.currentIndex).put("index", "13");
                        PlayerService.tracks.get(PlayerService.currentIndex).put("trackTitle", PlayerService.surahNames[PlayerService.currentIndex] + " - " + PlayerService.surahNamesArabic[PlayerService.currentIndex]);
                        // The same map object is added, not a copy, so the favourites list and the
                        // tracks list share it.
                        playlist.add(PlayerService.tracks.get(PlayerService.currentIndex));
                        playlistJson = new Gson().toJson(playlist);

                        preferences.edit().putString("myPlaylist", playlistJson).apply();

                        if (MyPlaylistFragment.resumed) {
                            MyPlaylistFragment.playlist.add(PlayerService.tracks.get(PlayerService.currentIndex));
                            MyPlaylistFragment.recyclerView.getAdapter().a(MyPlaylistFragment.playlist.size() - 1);


                        }
                        Toast.makeText(appContext, "Audio added into my playlist", Toast.LENGTH_SHORT).show();


                    } catch (Exception e) {

                    }


                }

                // Updates the favourites count label, for example "My Surahs (3)" for three saved
                // tracks. The label view is looked up once and then reused.
                if (playlist != null) {

                    if (MainActivity.playlistText == null)
                        MainActivity.playlistText = (TextView) f().findViewById(R.id.myplaylisttv);

                    MainActivity.playlistText.setText("My Surahs (" + String.valueOf(playlist.size() + ")"));
                }


            }
        });


        Glide.with(f())
                .load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/app-icons/player-page-download-icon.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(saveButton);
        // Opens the current track's URL with ACTION_VIEW so another app can handle it. Any
        // exception, such as no app to handle the URL, is caught and nothing happens.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PlayerService.tracks.get(PlayerService.currentIndex).get("url")));
                    startActivity(myIntent);

                } catch (Exception e) {
                }
            }
        });

        // Shares a fixed text, which includes this app's store link built from the package name,
        // through the system chooser.
        v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.setType("text/plain");

                String shareBody = "Hi,"
                        + "\n\nI came across this App and I think it is useful.\n\n"
                        + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                        + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                        + "\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,";

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, h()+" App");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // setPackage limits the send to one messaging app. If that app is missing,
        // ActivityNotFoundException is thrown and the code opens the app's store page with a
        // market: URI, then falls back to the https store page.
        v.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hi," + "\n\nI came across this App and I think it is useful.\n\n"
                                            + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                                            + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                                            + "\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,");

                    sendIntent.setType("text/plain");

                    // With a package set, only that app can receive the intent, so the system
                    // shows no chooser.
                    sendIntent.setPackage("com.facebook.katana");

                    startActivity(sendIntent);

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {
                        // A market: URI needs a store app. The inner catch handles the case where
                        // none is installed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }

                }
            }
        });

        // Same send-then-store-fallback pattern as the handler above, for a different package.
        v.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hi," + "\n\nI came across this App and I think it is useful.\n\n"
                                            + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                                            + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                                            + "\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,");

                    sendIntent.setType("text/plain");


                    sendIntent.setPackage("com.twitter.android");

                    startActivity(sendIntent);

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android")));
                    }

                }
            }
        });

        // Same pattern as the handlers above. This text also carries an extra line before the
        // course link.
        v.findViewById(R.id.googleplus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hi," + "\n\nI came across this App and I think it is useful.\n\n"
                                            + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                                            + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                                            + "\n\nIOS lnk:\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,");

                    sendIntent.setType("text/plain");


                    sendIntent.setPackage("com.google.android.apps.plus");

                    startActivity(sendIntent);

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.plus")));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus")));
                    }

                }
            }
        });

        // Same send-then-store-fallback pattern, for another package.
        v.findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hi," + "\n\nI came across this App and I think it is useful.\n\n"
                                            + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                                            + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                                            + "\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,");

                    sendIntent.setType("text/plain");


                    sendIntent.setPackage("com.whatsapp");

                    startActivity(sendIntent);

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                    }

                }
            }
        });

        // Same send-then-store-fallback pattern, for another package.
        v.findViewById(R.id.line).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hi," + "\n\nI came across this App and I think it is useful.\n\n"
                                            + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                                            + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                                            + "\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,");

                    sendIntent.setType("text/plain");


                    sendIntent.setPackage("jp.naver.line.android");

                    startActivity(sendIntent);

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android")));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.naver.line.android")));
                    }

                }
            }
        });

        // Same send-then-store-fallback pattern, for another package.
        v.findViewById(R.id.viber).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Hi," + "\n\nI came across this App and I think it is useful.\n\n"
                                            + "Here are the links:\n" + "\n" + "Android link:\n" + "\n"
                                            + "https://play.google.com/store/apps/details?id=" + f().getPackageName()
                                            + "\n\nFree Arabic Course\n\nhttp://www.course-site.example/" + "\n\nRegards,");

                    sendIntent.setType("text/plain");


                    sendIntent.setPackage("com.viber.voip");

                    startActivity(sendIntent);

                } catch (android.content.ActivityNotFoundException anfe) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip")));
                    } catch (android.content.ActivityNotFoundException anfe2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")));
                    }

                }
            }
        });


        // Sets the thumbnail on every inflation, except on the favourites screen when a track is
        // already active. In that case playTrack has already set it.
        if (MyPlaylistFragment.resumed) {


            if (PlayerService.currentIndex == -1) {

                try {
                    Glide.with(appContext).load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/abdullah-besfar.png").b().c().diskCacheStrategy(DiskCacheStrategy.NONE).into(thumbnailView);


                } catch (Exception e) {
                }
            }
        } else {

            Glide.with(appContext).load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/abdullah-besfar.png").b().c().diskCacheStrategy(DiskCacheStrategy.NONE).into(thumbnailView);

        }


        // Restores the screen when the view is recreated while a track is active: the favourite
        // toggle, the title, the notification action, the play or pause icon and the progress
        // loop.
        if (MainActivity.nowPlay == 1 && PlayerService.currentIndex != -1) {


            for (int i = 0; i < playlist.size(); i++) {

                try {
                    if (PlayerService.tracks.get(PlayerService.currentIndex).get("url").equalsIgnoreCase(playlist.get(i).get("url"))) {
                        favouriteLayout.setSelected(true);
                        break;
                    } else {

                        favouriteLayout.setSelected(false);
                    }
                } catch (Exception e) {

                }
            }


            if (MyPlaylistFragment.resumed) {


                Glide.with(appContext).load("http://apps.reciter-audio.example/quran/reciters/abdullah-basfar/abdullah-besfar.png").b().c().diskCacheStrategy(DiskCacheStrategy.NONE).into(thumbnailView);

            }
            // set the title


            if (MyPlaylistFragment.resumed)
                PlayerService.currentTitle = playlist.get(PlayerService.currentIndex).get("trackTitle");
            else
                PlayerService.currentTitle = PlayerService.surahNames[PlayerService.currentIndex] + " - " + PlayerService.surahNamesArabic[PlayerService.currentIndex];

            titleView.setText(PlayerService.currentTitle);


            if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                PlayerService.showPauseNotification();


            } else {
                PlayerService.showPlayNotification();


            }
            // Clears the bar. The first progressUpdater tick, 100 ms after the call below, moves
            // it to the real position.
            progressBar.setProgress(0);
            progressBar.setMax(100);


            if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.btn_pause);
                }
            } else {

                if (playButton != null) {
                    playButton.setImageResource(R.drawable.btn_play);
                }

            }
            startProgressUpdates();
        }
        return v;

    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so preferences and appContext are ready
     * when the views are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MODE_PRIVATE limits the "APPSETTING" file to this app. It is the same store onCreateView
        // reads the favourites from.
        preferences = f().getSharedPreferences("APPSETTING", Context.MODE_PRIVATE);
        appContext = f();


    }


    /**
     * Refreshes the toolbar title and the track title each time the fragment comes back to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Sets the toolbar title only when either pager shows the player page, at position 1.
        if ((ReciterFragment.pager != null && ReciterFragment.pager.getCurrentItem() == 1) ||
                (HomeFragment.pager != null && HomeFragment.pager.getCurrentItem() == 1))
            ((TextView) ((Toolbar) f().findViewById(R.id.toolbar)).findViewById(R.id.title)).setText("Now Playing");

        // The title is restored only when one has been set. A null or empty title leaves the
        // view's current text as it is.
        if (PlayerService.currentTitle != null && !PlayerService.currentTitle.isEmpty())
            titleView.setText(PlayerService.currentTitle);


    }
}
