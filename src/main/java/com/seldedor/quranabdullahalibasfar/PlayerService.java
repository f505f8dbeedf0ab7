/*
 * Runs audio playback of a list of recitation tracks as a foreground service, driven by intents
 * whose action strings come from the notification buttons and from the rest of the app.
 * onStartCommand routes each action to play/pause, previous, next or stop, and previous and next
 * call playTrack. playTrack resets the shared MediaPlayer, prepares the track's "url"
 * asynchronously and starts it once prepared. Playback state lives in static fields shared with
 * PlayerFragment and MyPlaylistFragment. The two static notification builders rebuild the custom
 * notification with a play or pause icon and re-post it through startForeground, and they rely on
 * the context that onCreate stores, so onCreate must have run first.
 */
package com.seldedor.quranabdullahalibasfar;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldedor.quranabdullahalibasfar.util.TimeFormatter;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlayerService extends Service {
    /**
     * Used for the button-click log messages; the service-start message uses its own literal tag.
     */
    private final String logTag = "NotificationService";
    /**
     * Each track is a map read by its "url" key. Its positions are the values stored in
     * currentIndex, and they also index surahNames and surahNamesArabic when the title is built
     * from those arrays.
     */
    static List<Map<String, String>> tracks;
    /**
     * Shared player kept across service instances; playTrack creates it when null, and onDestroy
     * releases it and nulls it.
     */
    static MediaPlayer mediaPlayer;
    /**
     * False from just before reset until onPrepared runs, so the play action only starts a player
     * that has finished preparing.
     */
    static boolean prepared;
    /**
     * -1 means no track has been chosen yet; playTrack overwrites it with the index it plays.
     */
    static int currentIndex = -1;
    /**
     * The running service instance, stored in onCreate so the static notification methods can
     * build intents and cast it to Service for startForeground.
     */
    static Context context;
    /**
     * Rebuilt on every notification call; the collapsed and expanded layouts get the same button
     * intents and text.
     */
    static RemoteViews collapsedViews, expandedViews;
    static TimeFormatter playbackHelper;
    /**
     * Title shown in the notification and the player view. The notification builders compute it
     * only while it is null; otherwise they reuse the last value set by onPrepared.
     */
    static String currentTitle;
    static Notification notification;
    /**
     * Read in parallel with surahNamesArabic at the same index to form a title such as
     * "Al-Faatehah - " followed by the Arabic entry at index 0.
     */
    static String[] surahNames = {"Al-Faatehah", "Al-Baqarah",
            "Aal-‘Emraan", "An-Nesaa’", "Al-MaaEdah",
            "Al-An'aam", "Al-A'raaf", "Al-Anfaal", "At-Tawbah",
            "Yonos", "Hood", "Yosof", "Ar-Ra'd", "Ibrahim", "Al-Hejr", "An-Nahl",
            "Al-Esraa’", "Al-Kahf", "Maryam", "Taha", "Al-Anbeyaa’",
            "Al-Hajj", "Al-Mo'menoon", "An-Noor", "Al-Forqaan", "Ash-Sho’ara’",
            "An-Naml", "Al-Qasas", "Al-‘ankaboot", "Ar-Room", "Loqmaan",
            "As-Sajdah", "Al-Ahzaab", "Saba", "Faater", "Ya-seen",
            "As-Saaffaat", "Saad", "Az-Zomar", "Ghaafer", "Fosselat",
            "Ash-Shora", "Az-Zokhrof", "Ad-Dokhaan", "Al-Jatheyah", "Al-Ahqaaf",
            "Muhammad", "Al-Fath", "Al-Hojoraat", "Qaaf", "Adz-dzareyat",
            "At-Toor", "An-Najm", "Al-Qamar", "Ar-Rahman", "Al-Waqe’ah",
            "Al-Hadeed", "Al-Mojadalah", "Al-Hashr", "Al-Momtahanah", "As-Saff",
            "Al-Jomo'ah", "Al-Monafeqoon", "At-Taghabon", "At-Talaaq", "At-Tahreem",
            "Al-Molk", "Al-Qalam", "Al-Haaqqah", "Al-Ma'arej", "Nooh",
            "Al-Jenn", "Al-Mozzammel", "Al-Moddather", "Al-Qeyamah", "Al-Ensaan",
            "Al-Morsalaat", "An-Naba", "An-Naze'aat", "Abasa", "At-Takweer",
            "Al-Enfetaar", "Al-Motaffefeen", "Al-Ensheqaaq", "Al-Borooj", "At-Taareq",
            "Al-A'la", "Al-Ghasheyah", "Al-Fajr", "Al-Balad", "Ash-Shams",
            "Al-Layl", "Ad-Dohaa", "Ash-Sharh", "At-Teen", "Al-'alaq",
            "Al-Qadr", "Al-Bayyenah", "Az-Zalzalah", "Al-'adeyaat", "Al-Qaare’ah",
            "At-Takathor", "Al-‘Asr", "Al-Homazah", "Al-Feel", "Qoraysh",
            "Al-Ma'oon", "Al-Kawthar", "Al-Kaaferoon", "An-Nasr", "Al-Masad",
            "Al-Ekhlaas", "Al-Falaq", "An-Naas"};
    /**
     * The two arrays must stay in the same order, since one index reads both.
     */
    static String surahNamesArabic[] = {"\u0627\u0644\u0641\u064e\u0627\u062a\u0650\u062d\u064e\u0629",
            "\u0627\u0644\u0628\u064e\u0642\u064e\u0631\u064e\u0629",
            "\u0622\u0644 \u0639\u0650\u0645\u0652\u0631\u064e\u0627\u0646",
            "\u0627\u0644\u0646\u0650\u0651\u0633\u064e\u0627\u0621",
            "\u0627\u0644\u0645\u064e\u0627\u0626\u0650\u062f\u064e\u0629",
            "\u0627\u0644\u0623\u064e\u0646\u0652\u0639\u064e\u0627\u0645",
            "\u0627\u0644\u0623\u064e\u0639\u0652\u0631\u064e\u0627\u0641",
            "\u0627\u0644\u0623\u064e\u0646\u0652\u0641\u064e\u0627\u0644",
            "\u0627\u0644\u062a\u0651\u064e\u0648\u0652\u0628\u064e\u0629", "\u064a\u064f\u0648\u0646\u064f\u0633",
            "\u0647\u064f\u0648\u062f", "\u064a\u064f\u0648\u0633\u064f\u0641",
            "\u0627\u0644\u0631\u064e\u0651\u0639\u0652\u062f",
            "\u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645",
            "\u0627\u0644\u062d\u0650\u062c\u0652\u0631", "\u0627\u0644\u0646\u064e\u0651\u062d\u0652\u0644",
            "\u0627\u0644\u0625\u0650\u0633\u0652\u0631\u064e\u0627\u0621",
            "\u0627\u0644\u0643\u064e\u0647\u0652\u0641", "\u0645\u064e\u0631\u0652\u064a\u064e\u0645",
            "\u0637\u064e\u0647\u064e", "\u0627\u0644\u0623\u064e\u0646\u0652\u0628\u0650\u064a\u064e\u0627\u0621",
            "\u0627\u0644\u062d\u064e\u062c\u0651",
            "\u0627\u0644\u0645\u064f\u0624\u0645\u0650\u0646\u064f\u0648\u0646",
            "\u0627\u0644\u0646\u064f\u0651\u0648\u0631",
            "\u0627\u0644\u0641\u064f\u0631\u0652\u0642\u064e\u0627\u0646",
            "\u0627\u0644\u0634\u064f\u0651\u0639\u064e\u0631\u064e\u0627\u0621",
            "\u0627\u0644\u0646\u064e\u0651\u0645\u0652\u0644", "\u0627\u0644\u0642\u064e\u0635\u064e\u0635",
            "\u0627\u0644\u0639\u064e\u0646\u0652\u0643\u064e\u0628\u064f\u0648\u062a",
            "\u0627\u0644\u0631\u064f\u0651\u0648\u0645", "\u0644\u064f\u0642\u0652\u0645\u064e\u0627\u0646",
            "\u0627\u0644\u0633\u064e\u0651\u062c\u0652\u062f\u064e\u0629",
            "\u0627\u0644\u0623\u064e\u062d\u0652\u0632\u064e\u0627\u0628", "\u0633\u064e\u0628\u064e\u0623",
            "\u0641\u064e\u0627\u0637\u0650\u0631", "\u064a\u064e\u0633",
            "\u0627\u0644\u0635\u064e\u0651\u0627\u0641\u0651\u064e\u0627\u062a", "\u0635",
            "\u0627\u0644\u0632\u064f\u0651\u0645\u064e\u0631", "\u063a\u064e\u0627\u0641\u0650\u0631",
            "\u0641\u064f\u0635\u0650\u0651\u0644\u064e\u062a\u0652",
            "\u0627\u0644\u0634\u064f\u0651\u0648\u0631\u064e\u0649",
            "\u0627\u0644\u0632\u064f\u0651\u062e\u0652\u0631\u064f\u0641",
            "\u0627\u0644\u062f\u0651\u064f\u062e\u064e\u0627\u0646",
            "\u0627\u0644\u062c\u064e\u0627\u062b\u0650\u064a\u064e\u0629",
            "\u0627\u0644\u0623\u064e\u062d\u0652\u0642\u064e\u0627\u0641",
            "\u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f", "\u0627\u0644\u0641\u064e\u062a\u0652\u062d",
            "\u0627\u0644\u062d\u064f\u062c\u064f\u0631\u064e\u0627\u062a", "\u0642",
            "\u0627\u0644\u0630\u064e\u0651\u0627\u0631\u0650\u064a\u064e\u0627\u062a",
            "\u0627\u0644\u0637\u064f\u0651\u0648\u0631", "\u0627\u0644\u0646\u064e\u0651\u062c\u0652\u0645",
            "\u0627\u0644\u0642\u064e\u0645\u064e\u0631",
            "\u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0646",
            "\u0627\u0644\u0648\u064e\u0627\u0642\u0650\u0639\u064e\u0629",
            "\u0627\u0644\u062d\u064e\u062f\u0650\u064a\u062f",
            "\u0627\u0644\u0645\u062c\u064e\u0627\u062f\u064e\u0644\u064e\u0629",
            "\u0627\u0644\u062d\u064e\u0634\u0652\u0631",
            "\u0627\u0644\u0645\u064f\u0645\u0652\u062a\u064e\u062d\u064e\u0646\u064e\u0629",
            "\u0627\u0644\u0635\u064e\u0651\u0641", "\u0627\u0644\u062c\u064f\u0645\u064f\u0639\u064e\u0629",
            "\u0627\u0644\u0645\u0646\u064e\u0627\u0641\u0650\u0642\u064f\u0648\u0646",
            "\u0627\u0644\u062a\u0651\u064e\u063a\u064e\u0627\u0628\u064f\u0646",
            "\u0627\u0644\u0637\u0651\u064e\u0644\u064e\u0627\u0642",
            "\u0627\u0644\u062a\u0651\u064e\u062d\u0652\u0631\u0650\u064a\u0645",
            "\u0627\u0644\u0645\u064f\u0644\u0652\u0643", "\u0627\u0644\u0642\u064e\u0644\u064e\u0645",
            "\u0627\u0644\u062d\u064e\u0627\u0642\u064e\u0651\u0629",
            "\u0627\u0644\u0645\u0639\u064e\u0627\u0631\u0650\u062c", "\u0646\u064f\u0648\u062d",
            "\u0627\u0644\u062c\u0650\u0646\u0651",
            "\u0627\u0644\u0645\u064f\u0632\u064e\u0651\u0645\u0650\u0651\u0644",
            "\u0627\u0644\u0645\u064f\u062f\u064e\u0651\u062b\u0650\u0651\u0631",
            "\u0627\u0644\u0642\u0650\u064a\u064e\u0627\u0645\u064e\u0629",
            "\u0627\u0644\u0625\u0650\u0646\u0652\u0633\u064e\u0627\u0646",
            "\u0627\u0644\u0645\u064f\u0631\u0652\u0633\u064e\u0644\u064e\u0627\u062a",
            "\u0627\u0644\u0646\u064e\u0651\u0628\u064e\u0623",
            "\u0627\u0644\u0646\u0651\u0627\u0632\u0650\u0639\u064e\u0627\u062a",
            "\u0639\u064e\u0628\u064e\u0633\u064e",
            "\u0627\u0644\u062a\u064e\u0651\u0643\u0652\u0648\u0650\u064a\u0631",
            "\u0627\u0644\u0627\u0646\u0652\u0641\u0650\u0637\u064e\u0627\u0631",
            "\u0627\u0644\u0645\u064f\u0637\u064e\u0641\u0650\u0651\u0641\u0650\u064a\u0646",
            "\u0627\u0644\u0627\u0646\u0652\u0634\u0650\u0642\u064e\u0627\u0642",
            "\u0627\u0644\u0628\u064f\u0631\u064f\u0648\u062c",
            "\u0627\u0644\u0637\u064e\u0651\u0627\u0631\u0650\u0642",
            "\u0627\u0644\u0623\u064e\u0639\u0652\u0644\u064e\u0649",
            "\u0627\u0644\u063a\u064e\u0627\u0634\u0650\u064a\u0629", "\u0627\u0644\u0641\u064e\u062c\u0652\u0631",
            "\u0627\u0644\u0628\u064e\u0644\u064e\u062f", "\u0627\u0644\u0634\u064e\u0651\u0645\u0652\u0633",
            "\u0627\u0644\u0644\u064a\u0652\u0644", "\u0627\u0644\u0636\u064f\u0651\u062d\u064e\u0649",
            "\u0627\u0644\u0634\u064e\u0651\u0631\u0652\u062d", "\u0627\u0644\u062a\u0650\u0651\u064a\u0646",
            "\u0627\u0644\u0639\u064e\u0644\u064e\u0642", "\u0627\u0644\u0642\u064e\u062f\u0652\u0631",
            "\u0627\u0644\u0628\u064e\u064a\u0651\u0650\u0646\u064e\u0629",
            "\u0627\u0644\u0632\u0651\u064e\u0644\u0652\u0632\u064e\u0644\u0629",
            "\u0627\u0644\u0639\u064e\u0627\u062f\u0650\u064a\u064e\u0627\u062a",
            "\u0627\u0644\u0642\u064e\u0627\u0631\u0650\u0639\u064e\u0629",
            "\u0627\u0644\u062a\u064e\u0651\u0643\u064e\u0627\u062b\u064f\u0631",
            "\u0627\u0644\u0639\u064e\u0635\u0652\u0631", "\u0627\u0644\u0647\u064f\u0645\u064e\u0632\u064e\u0629",
            "\u0627\u0644\u0641\u0650\u064a\u0644", "\u0642\u064f\u0631\u064e\u064a\u0652\u0634",
            "\u0627\u0644\u0645\u064e\u0627\u0639\u064f\u0648\u0646",
            "\u0627\u0644\u0643\u064e\u0648\u0652\u062b\u064e\u0631",
            "\u0627\u0644\u0643\u064e\u0627\u0641\u0650\u0631\u064f\u0648\u0646",
            "\u0627\u0644\u0646\u064e\u0651\u0635\u0652\u0631", "\u0627\u0644\u0645\u064e\u0633\u064e\u062f",
            "\u0627\u0644\u0625\u062e\u0652\u0644\u064e\u0627\u0635", "\u0627\u0644\u0641\u064e\u0644\u064e\u0642",
            "\u0627\u0644\u0646\u064e\u0651\u0627\u0633"};
    /**
     * When true, previous and next both pick a random track instead of stepping.
     */
    static boolean shuffle = false;
    static boolean repeat = false;
    static boolean loop = false;

    /**
     * Left empty because Android instantiates services through a public no-argument constructor;
     * setup happens in onCreate.
     */
    public PlayerService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are created only when both are null. After onDestroy nulls only the player, this
        // check is false, and playTrack creates the player on demand instead.
        if (mediaPlayer == null && playbackHelper == null) {
            mediaPlayer = new MediaPlayer();
            playbackHelper = new TimeFormatter();
        }
        // Must run before either notification method, since both dereference context.
        context = PlayerService.this;
    }

    /**
     * Handles one action per delivered intent. A null intent, or one without an action, falls
     * through to START_STICKY with no work.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {
            // Shows the play-icon notification, which also moves the service to the foreground.
            if (intent.getAction().equals("com.marothiatechs.customnotification.action.startforeground")) {
                showPlayNotification();
                Log.d("PlayerService", "Service Started");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.prev")) {
                // Picks a random index in 0..size-1: with 10 tracks, max is 9 and nextInt(10)
                // yields 0 to 9.
                if (shuffle) {
                    Random random = new Random();
                    int min = 0;
                    int max = tracks.size() - 1;
                    currentIndex = min + random.nextInt(max - min + 1);
                    playTrack(currentIndex);
                } else {
                    // Steps back and wraps: from index 0, or from -1, it goes to the last track,
                    // so 10 tracks give index 9.
                    if (currentIndex > 0) {
                        playTrack(currentIndex - 1);
                    } else {
                        playTrack(tracks.size() - 1);
                    }
                }
                Log.i(logTag, "Clicked Previous");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.play")) {
                // Toggles playback. A prepared, paused player is started and the notification
                // switches to the pause icon, while a playing player is paused and gets the play
                // icon. A player still preparing is left alone, and the fragment's button is
                // updated only when it exists.
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
                    showPauseNotification();
                    if(PlayerFragment.playButton != null) {
                        PlayerFragment.playButton.setImageResource(R.drawable.btn_pause);
                    }
                    mediaPlayer.start();
                } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    showPlayNotification();
                    if(PlayerFragment.playButton != null) {
                        PlayerFragment.playButton.setImageResource(R.drawable.btn_play);
                    }
                    mediaPlayer.pause();
                }
                Log.i(logTag, "Clicked Play");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.next")) {
                // Same random pick as the previous action: index 0 to size-1.
                if (shuffle) {
                    Random random = new Random();
                    int min = 0;
                    int max = tracks.size() - 1;
                    currentIndex = min + random.nextInt(max - min + 1);
                    playTrack(currentIndex);
                } else {
                    // Advances and wraps: with 10 tracks, index 9 returns to 0, and -1 goes to 0.
                    if (currentIndex < tracks.size() - 1) {
                        playTrack(currentIndex + 1);
                    } else {
                        playTrack(0);
                    }
                }
                Log.i(logTag, "Clicked Next");
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.stopforeground")) {
                // Resets the fragment's button and removes the notification by leaving the
                // foreground. It then stops the service, which leads to onDestroy releasing the
                // player.
                if(PlayerFragment.playButton != null) {
                    PlayerFragment.playButton.setImageResource(R.drawable.btn_play);
                }
                Log.i(logTag, "Received Stop Foreground Intent");
                stopForeground(true);
                stopSelf();
            }
        }
        // Asks the system to recreate the service after it is killed; that restart may deliver a
        // null intent, which the check above handles.
        return Service.START_STICKY;
    }

    /**
     * Switches playback to the track at index: it updates the favourite toggle and thumbnail in
     * the player screen, then resets the player and prepares the new url asynchronously. Playback
     * and the final title happen in onPrepared, which reads currentIndex rather than this
     * argument, so the index is stored first.
     */
    private void playTrack(int index) {
        // Recreates the player after onDestroy has nulled it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        currentIndex = index;

        // Skipped while no playlist is loaded or no index is set.
        if (currentIndex != -1 && PlayerFragment.playlist != null) {
            // mark the favourite toggle when the current track is in the playlist
            for (int i = 0; i < PlayerFragment.playlist.size(); i++) {
                // An exception for one entry, such as a missing url or an absent layout, is
                // swallowed, and the loop moves on to the next entry.
                try {
                    // URLs are compared case-insensitively. The first match selects the toggle and
                    // stops the loop, while each earlier non-matching entry clears it, so the
                    // toggle ends selected only when a match exists. With an empty playlist the
                    // loop does not run, and the toggle keeps its prior state.
                    if (tracks.get(currentIndex).get("url").equalsIgnoreCase(PlayerFragment.playlist.get(i).get("url"))) {
                        PlayerFragment.favouriteLayout.setSelected(true);
                        break;
                    } else {
                        PlayerFragment.favouriteLayout.setSelected(false);
                    }
                } catch (Exception e) {
                }
            }
            // Loads the reciter image into the player thumbnail only while the playlist screen is
            // resumed, without disk caching.
            if (MyPlaylistFragment.resumed) {
                Glide.with(context).load("http://apps.recitations.example/quran/reciters/abdullah-basfar/abdullah-besfar.png").b().c()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(PlayerFragment.thumbnailView);
            }
        }

        try {
            // Shown before preparing, so the notification carries the pause icon at once. If
            // currentTitle is already set, the previous track's title stays until onPrepared
            // replaces it.
            showPauseNotification();

            if(PlayerFragment.playButton != null) {
                PlayerFragment.playButton.setImageResource(R.drawable.btn_pause);
            }
            // Cleared before reset so that a play action arriving during preparation does nothing,
            // instead of calling start on an unprepared player.
            prepared = false;
            // Returns the player to its idle state, which setDataSource requires when a previous
            // track was loaded.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An out-of-range index or a failing source lands in the catch below, leaving the
            // player unprepared.
            mediaPlayer.setDataSource(tracks.get(currentIndex).get("url"));

            // Registered on every call, replacing the listener set for the previous track.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        // The title source depends on which screen is resumed: either the playlist
                        // entry's trackTitle, or the surah names at the same index. For example,
                        // index 1 gives "Al-Baqarah - " plus the Arabic name at index 1.
                        if (MyPlaylistFragment.resumed) {
                            currentTitle = PlayerFragment.playlist.get(currentIndex).get("trackTitle");
                        } else {
                            currentTitle = surahNames[currentIndex] + " - " + surahNamesArabic[currentIndex];
                        }
                        // Re-posts the notification so it shows the new title.
                        showPauseNotification();
                        if(PlayerFragment.titleView != null) {
                            PlayerFragment.titleView.setText(currentTitle);
                        }
                        // Set just before start so the play toggle can act on this player from now
                        // on.
                        prepared = true;
                        mediaPlayer.start();
                    } catch (Exception e) {
                        // Only printed; the player stays unstarted.
                        e.printStackTrace();
                    }
                }
            });

            // not blocking main thread
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Only printed; prepared stays false, so the play action ignores this player until
            // another track is chosen.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null means clients cannot bind to
        // it.
        return null;
    }

    @Override
    public void onDestroy() {
        // The finally block nulls the static field even if reset or release throws, so playTrack
        // builds a fresh player next time.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } finally {
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the notification with the play icon, used while playback is paused; it differs from
     * showPauseNotification only in that icon. It requires the context from onCreate and, when
     * currentTitle is null, a valid currentIndex.
     */
    public static void showPlayNotification() {
        collapsedViews = new RemoteViews(context.getPackageName(), R.layout.status_bar);
        expandedViews = new RemoteViews(context.getPackageName(), R.layout.status_bar_expanded);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("nowPlay", 1);
        notificationIntent.setAction("com.marothiatechs.customnotification.action.main");
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK clears the
        // existing task before MainActivity starts.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // All four service intents share request code 0 but differ by action. PendingIntents are
        // matched on the intent's action, so each button gets its own PendingIntent.
        Intent prevIntent = new Intent(context, PlayerService.class);
        prevIntent.setAction("com.marothiatechs.customnotification.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(context, 0, prevIntent, 0);

        Intent playIntent = new Intent(context, PlayerService.class);
        playIntent.setAction("com.marothiatechs.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(context, 0, playIntent, 0);

        Intent nextIntent = new Intent(context, PlayerService.class);
        nextIntent.setAction("com.marothiatechs.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(context, 0, nextIntent, 0);

        Intent closeIntent = new Intent(context, PlayerService.class);
        closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(context, 0, closeIntent, 0);

        // Each button is wired in both layouts so it works whether the notification is collapsed
        // or expanded.
        collapsedViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

        collapsedViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);
        expandedViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);

        // Fallback used when no track has finished preparing yet; it reads currentIndex, so that
        // index must already be valid.
        if(currentTitle == null) {
            if(MyPlaylistFragment.resumed) {
                currentTitle = PlayerFragment.playlist.get(currentIndex).get("trackTitle");
            } else {
                currentTitle = surahNames[currentIndex] + " - " + surahNamesArabic[currentIndex];
            }
        }
        collapsedViews.setTextViewText(R.id.status_bar_track_name, currentTitle);
        expandedViews.setTextViewText(R.id.status_bar_track_name, currentTitle);

        // The second text line shows the app name.
        collapsedViews.setTextViewText(R.id.status_bar_artist_name, context.getString(R.string.app_name));
        expandedViews.setTextViewText(R.id.status_bar_artist_name, context.getString(R.string.app_name));

        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context);

        notificationCompat.setCustomContentView(collapsedViews);
        notificationCompat.setCustomBigContentView(expandedViews);

        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
        notificationCompat.setContentIntent(pendingIntent);
        // Keeps the notification near the top on Android versions that honour notification
        // priority.
        notificationCompat.setPriority(Notification.PRIORITY_MAX);

        // Using the same id, 101, on each call replaces the existing notification instead of
        // adding another one; the cast works because context holds the service itself.
        notification = notificationCompat.build();

        ((Service) context).startForeground(101, notification);
    }

    /**
     * Same construction as showPlayNotification, but the play button shows the pause icon; it is
     * used while audio is playing or about to play.
     */
    public static void showPauseNotification() {
        collapsedViews = new RemoteViews(context.getPackageName(), R.layout.status_bar);
        expandedViews = new RemoteViews(context.getPackageName(), R.layout.status_bar_expanded);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("nowPlay", 1);
        notificationIntent.setAction("com.marothiatechs.customnotification.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent prevIntent = new Intent(context, PlayerService.class);
        prevIntent.setAction("com.marothiatechs.customnotification.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(context, 0, prevIntent, 0);

        Intent playIntent = new Intent(context, PlayerService.class);
        playIntent.setAction("com.marothiatechs.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(context, 0, playIntent, 0);

        Intent nextIntent = new Intent(context, PlayerService.class);
        nextIntent.setAction("com.marothiatechs.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(context, 0, nextIntent, 0);

        Intent closeIntent = new Intent(context, PlayerService.class);
        closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(context, 0, closeIntent, 0);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

        collapsedViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
        expandedViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

        // The pause icon is the only difference from showPlayNotification.
        collapsedViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);
        expandedViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);

        // Same fallback as in showPlayNotification: it needs a valid currentIndex while no title
        // is set.
        if(currentTitle == null) {
            if(MyPlaylistFragment.resumed) {
                currentTitle = PlayerFragment.playlist.get(currentIndex).get("trackTitle");
            } else {
                currentTitle = surahNames[currentIndex] + " - " + surahNamesArabic[currentIndex];
            }
        }
        collapsedViews.setTextViewText(R.id.status_bar_track_name, currentTitle);
        expandedViews.setTextViewText(R.id.status_bar_track_name, currentTitle);

        collapsedViews.setTextViewText(R.id.status_bar_artist_name, context.getString(R.string.app_name));
        expandedViews.setTextViewText(R.id.status_bar_artist_name, context.getString(R.string.app_name));

        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context);

        notificationCompat.setCustomContentView(collapsedViews);
        notificationCompat.setCustomBigContentView(expandedViews);

        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
        notificationCompat.setContentIntent(pendingIntent);
        notificationCompat.setPriority(Notification.PRIORITY_MAX);

        // Posted under the same id, 101, so it replaces the play-icon notification.
        notification = notificationCompat.build();

        ((Service) context).startForeground(101, notification);
    }
}
