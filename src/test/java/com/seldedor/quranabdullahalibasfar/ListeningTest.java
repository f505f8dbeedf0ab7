/*
 * Runs end-to-end playback scenarios under Robolectric. Each test resets static state through
 * Host.start, opens MainActivity, waits for the three-file surah listing, and then drives the
 * lists, player buttons, notification and drawer. Results are read from PlayerService's static
 * fields, the MediaPlayer shadow, labels, icons and the saved preferences. App time passes only
 * through Host.run or a looper idle, so every action is followed by one of them before its effect
 * is checked. Tracks are 190 s long, which the time and end-of-track checks depend on.
 */
package com.seldedor.quranabdullahalibasfar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StaticFileServer;

/** Listening works end to end, as a user starts and drives the app. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    /**
     * Base URL that served file names are expected to be resolved against; track URLs in the
     * checks and in save are DIR plus the file name.
     */
    static final String DIR = "http://apps.vendor.example/quran/reciters/abdullah-basfar/";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    // Starts MainActivity (with the given intent) and waits for the surah listing.
    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // At most 100 polls of 100 ms until the listing is cached, then 300 ms more so the
        // adapters can bind their rows.
        for (int i = 0; i < 100 && PlaylistFragment.cachedPlaylist == null; i++) Host.run(100);
        Host.run(300);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Reads only the attached child views, so rows scrolled out of view are not counted.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return rows;
    }

    // Which rows of a list show the playing mark.
    private static List<Boolean> marks(ListView list) {
        List<Boolean> marks = new ArrayList<>();
        // isSelected is the state PlaybackState sets on the row at currentIndex.
        for (int i = 0; i < list.getChildCount(); i++) marks.add(list.getChildAt(i).isSelected());
        return marks;
    }

    private static void click(View v) throws Exception {
        v.performClick();
        // 300 ms covers delivery of the started service command and the 100 ms media preparation.
        Host.run(300);
    }

    // Taps a view and lets the main looper run what is due now (a seek), without moving the clock.
    private static void tap(View v) {
        v.performClick();
        // idle runs only the tasks that are already due, so the playback position does not move
        // between the tap and the check; this keeps the plus and minus 5000 comparisons exact.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(ListView list, int row) throws Exception {
        click(list.getChildAt(row));
    }

    private static int icon(ImageView v) {
        // Robolectric records the resource id a drawable came from, so icons are compared by
        // drawable id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String surah(int i) {
        // Display title for track i (0-based): the English name, then " - ", then the Arabic name.
        return PlayerService.surahNames[i] + " - " + PlayerService.surahNamesArabic[i];
    }

    private static View notification() {
        Notification n = shadowOf(Host.service.get()).getLastForegroundNotification();
        // Inflates the last foreground notification's RemoteViews so its buttons and text can be
        // found and clicked like ordinary views.
        return n.contentView.apply(RuntimeEnvironment.getApplication(), null);
    }

    // Taps a button of the posted notification; its intent reaches PlayerService through Host.
    private static void notify(int button) throws Exception {
        click(notification().findViewById(button));
    }

    // Lets the playing track reach its end.
    private static void toEnd() throws Exception {
        // 189800 of 190000 ms leaves 200 ms; the 600 ms run covers that remainder, the completion
        // handling and the next track's 100 ms preparation.
        PlayerService.mediaPlayer.seekTo(189800);
        Host.run(600);
    }

    private static void swipe(ViewPager pager, int pages) throws Exception {
        // Each gesture drags from 90% to 10% of the width, 80% leftwards, so each loop turns one
        // page forward.
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            long t = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * .9f, y, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * .6f, y, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * .1f, y, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * .1f, y, 0));
            Host.run(300);
        }
        // On the reciter pager, waits for page 2 (PlaylistFragment2) to load its listing.
        for (int i = 0; i < 100 && PlaylistFragment2.playlist == null && pager == ReciterFragment.pager; i++) Host.run(100);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; favourites are stored as Gson JSON under the "myPlaylist" key of
        // this preference file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("APPSETTING", 0);
    }

    private static List<Map<String, String>> saved() {
        // Returns null when the key is absent, because Gson gives null for null input.
        return new Gson().fromJson(prefs().getString("myPlaylist", null),
                new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    private static void save(int... surahs) {
        List<Map<String, String>> list = new ArrayList<>();
        // Builds the map shape the app stores: url from DIR, title as the served file name and
        // trackTitle as the display title. "00" + (i + 1) gives the served names only for indices
        // 0 to 8; for example, i = 1 gives 002.mp3.
        for (int i : surahs)
            list.add(Map.of("url", DIR + "00" + (i + 1) + ".mp3", "title", "00" + (i + 1) + ".mp3", "trackTitle", surah(i)));
        // commit writes synchronously, so the app sees the list the next time it reads
        // preferences.
        prefs().edit().putString("myPlaylist", new Gson().toJson(list)).commit();
    }

    // Job 1: the app opens on the reciter pager's first page with its name, drawer shut, feed bar filled.
    @Test
    public void startOpensOnReciterPager() throws Exception {
        open(null);
        assertEquals(0, ReciterFragment.pager.getCurrentItem());
        assertEquals("Quran Recitations", text(R.id.title));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // A closed DrawerLayout drawer is kept INVISIBLE, and child 1 is the drawer panel.
        assertEquals(View.INVISIBLE, drawer.getChildAt(1).getVisibility());
        assertEquals("Free Arabic Course", text(R.id.titleBottom));
        // the home icon served over HTTP is on its toolbar button
        ImageView home = activity.findViewById(R.id.action_home);
        // Width 24 shows that the image fetched over HTTP was decoded into a bitmap and set on the
        // button.
        assertEquals(24, ((BitmapDrawable) home.getDrawable()).getBitmap().getWidth());
    }

    // Job 2: page 0 lists one row per served mp3, and the player gets their absolute urls.
    @Test
    public void surahListShowsOneRowPerMp3() throws Exception {
        open(null);
        // Three served mp3 files give three rows; rows show file names, while PlayerService.tracks
        // holds absolute URLs.
        assertEquals(Arrays.asList("001.mp3", "002.mp3", "003.mp3"), rows(PlaylistFragment.recyclerView));
        assertEquals(DIR + "003.mp3", PlayerService.tracks.get(2).get("url"));
        assertEquals(3, PlayerService.tracks.size());
    }

    // Job 3: page 2 shows the same rows through the shortened-name library bridges.
    @Test
    public void downloadPageListsSameSurahs() throws Exception {
        open(null);
        // Two pages forward from page 0; swipe also waits until PlaylistFragment2 has loaded its
        // listing.
        swipe(ReciterFragment.pager, 2);
        assertEquals(2, ReciterFragment.pager.getCurrentItem());
        assertEquals("Download for offline", text(R.id.title));
        assertEquals(Arrays.asList("001.mp3", "002.mp3", "003.mp3"), rows(PlaylistFragment2.recyclerView));
        assertEquals(DIR + "001.mp3", PlayerService.tracks.get(0).get("url"));
    }

    // Job 4: tapping a row plays it: title, m:ss times, moving progress, pause icon, notification.
    @Test
    public void tappingRowPlaysTrack() throws Exception {
        open(null);
        // Row 1 is the second surah, and 3000 ms of play puts the position between 2 and 3 s,
        // which is why the label may read 0:02 or 0:03.
        play(PlaylistFragment.recyclerView, 1);
        Host.run(3000);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals("Al-Baqarah - \u0627\u0644\u0628\u064e\u0642\u064e\u0631\u064e\u0629", PlayerFragment.titleView.getText().toString());
        // 190000 ms is 3 minutes and 10 seconds, formatted as minutes and two-digit seconds.
        assertEquals("3:10", PlayerFragment.totalTimeLabel.getText().toString());
        assertTrue(PlayerFragment.currentTimeLabel.getText().toString().matches("0:0[23]"));
        assertTrue(PlayerFragment.progressBar.getProgress() > 0);
        assertEquals(R.drawable.btn_pause, icon(PlayerFragment.playButton));
        TextView name = notification().findViewById(R.id.status_bar_track_name);
        assertEquals(surah(1), name.getText().toString());
    }

    // The playing track's row, and only it, is marked on every list, in and out of touch mode.
    @Test
    public void playingRowIsMarked() throws Exception {
        // Runs the whole scenario out of touch mode and then in it; Host.start at the top of each
        // pass clears the first pass's playing index and statics.
        for (boolean touch : new boolean[]{false, true}) {
            Host.start();
            ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(touch);
            // Two favourites give My Playlist the two rows checked at the end of the pass.
            save(0, 1);
            open(null);
            ListView list = PlaylistFragment.recyclerView;
            assertEquals(touch, list.isInTouchMode());
            // With three tracks, next from row 2 wraps to row 0 and previous wraps back to row 2,
            // and the mark follows each move.
            play(list, 2);
            assertEquals(Arrays.asList(false, false, true), marks(list));
            click(PlayerFragment.nextButton);
            assertEquals(Arrays.asList(true, false, false), marks(list));
            click(PlayerFragment.previousButton);
            assertEquals(Arrays.asList(false, false, true), marks(list));
            swipe(ReciterFragment.pager, 1);
            play(PlaylistFragment2.recyclerView, 1);
            // The mark comes from the shared PlayerService.currentIndex, so this second list marks
            // only the row just played.
            assertEquals(Arrays.asList(false, true, false), marks(PlaylistFragment2.recyclerView));
            click(activity.findViewById(R.id.myplaylist));
            play(MyPlaylistFragment.recyclerView, 0);
            assertEquals(Arrays.asList(true, false), marks(MyPlaylistFragment.recyclerView));
        }
    }

    // Job 5: play/pause, next, previous, skip 5 s both ways, replay and download, as the buttons do.
    @Test
    public void playerControlsWork() throws Exception {
        open(null);
        // With nothing chosen yet, play starts track 0.
        click(PlayerFragment.playButton);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals(surah(0), PlayerFragment.titleView.getText().toString());
        click(PlayerFragment.playButton);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, icon(PlayerFragment.playButton));
        click(PlayerFragment.playButton);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        click(PlayerFragment.nextButton);
        assertEquals(surah(1), PlayerFragment.titleView.getText().toString());
        click(PlayerFragment.previousButton);
        assertEquals(surah(0), PlayerFragment.titleView.getText().toString());
        Host.run(6000);
        int at = PlayerService.mediaPlayer.getCurrentPosition();
        tap(PlayerFragment.forwardButton);
        // tap leaves the clock still, so the forward skip lands exactly 5000 ms later and the back
        // skip returns to the same position.
        assertEquals(at + 5000, PlayerService.mediaPlayer.getCurrentPosition());
        tap(PlayerFragment.backwardButton);
        assertEquals(at, PlayerService.mediaPlayer.getCurrentPosition());
        click(PlayerFragment.resetButton);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // Replay restarts the same track while it keeps playing; the 1000 ms bound allows for the
        // 300 ms that click lets pass.
        assertTrue(PlayerService.mediaPlayer.getCurrentPosition() < 1000);
        // The download button is checked through the activity it starts: a VIEW intent on the
        // playing track's absolute URL.
        PlayerFragment.saveButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DIR + "001.mp3", view.getDataString());
    }

    // Job 6: the heart saves the playing track (Gson JSON), counts it in the drawer; a second tap removes it.
    @Test
    public void favouriteSavesPlayingTrack() throws Exception {
        open(null);
        play(PlaylistFragment.recyclerView, 0);
        // The heart toggles: the first tap saves the playing track, selects the heart and raises
        // the drawer count, and the second tap undoes all three.
        click(PlayerFragment.favouriteLayout);
        assertEquals("Audio added into my playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(DIR + "001.mp3", saved().get(0).get("url"));
        assertEquals(surah(0), saved().get(0).get("trackTitle"));
        assertEquals("My Surahs (1)", text(R.id.myplaylisttv));
        assertTrue(PlayerFragment.favouriteLayout.isSelected());
        click(PlayerFragment.favouriteLayout);
        assertEquals("Audio removed from my playlist", ShadowToast.getTextOfLatestToast());
        // isEmpty rather than a null check: after removal the key holds an empty JSON array, not
        // nothing.
        assertTrue(saved().isEmpty());
        assertEquals("My Surahs (0)", text(R.id.myplaylisttv));
    }

    // Job 7: the drawer's My Playlist lists the saved tracks; a row plays with its saved title.
    @Test
    public void myPlaylistPlaysSavedTracks() throws Exception {
        // Only index 1 is saved, so My Playlist shows a single 002.mp3 row, which plays under its
        // saved trackTitle.
        save(1);
        open(null);
        click(activity.findViewById(R.id.myplaylist));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("My Playlist", text(R.id.title));
        assertEquals(Arrays.asList("002.mp3"), rows(MyPlaylistFragment.recyclerView));
        play(MyPlaylistFragment.recyclerView, 0);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertEquals(surah(1), PlayerFragment.titleView.getText().toString());
        // The heart is selected because the playing track is in the saved list.
        assertTrue(PlayerFragment.favouriteLayout.isSelected());
    }

    // Job 8: the notification's buttons reach the service; tapping it reopens on Now Playing.
    @Test
    public void notificationControlsPlayback() throws Exception {
        open(null);
        play(PlaylistFragment.recyclerView, 0);
        // Each notify clicks a RemoteViews button whose intent becomes a started service command,
        // which Host.run delivers; the pause must show both on the notification and in the player.
        notify(R.id.status_bar_play);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.apollo_holo_dark_play, icon(notification().findViewById(R.id.status_bar_play)));
        assertEquals(R.drawable.btn_play, icon(PlayerFragment.playButton));
        notify(R.id.status_bar_play);
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        notify(R.id.status_bar_next);
        assertEquals(surah(1), PlayerFragment.titleView.getText().toString());
        notify(R.id.status_bar_prev);
        assertEquals(surah(0), PlayerFragment.titleView.getText().toString());
        Notification n = shadowOf(Host.service.get()).getLastForegroundNotification();
        // Sending the content intent records an activity start carrying nowPlay = 1, and a new
        // MainActivity built from it opens on page 1 with playback untouched.
        n.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, tap.getIntExtra("nowPlay", 0));
        open(tap);
        assertEquals(1, ReciterFragment.pager.getCurrentItem());
        assertEquals("Now Playing", text(R.id.title));
        assertEquals(surah(0), PlayerFragment.titleView.getText().toString());
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // Collapse ends the service and its foreground state, and the player's button falls back
        // to its play icon.
        notify(R.id.status_bar_collapse);
        assertTrue(shadowOf(Host.service.get()).isStoppedBySelf());
        assertTrue(shadowOf(Host.service.get()).isForegroundStopped());
        assertEquals(R.drawable.btn_play, icon(PlayerFragment.playButton));
    }

    // Next and previous wrap at both ends from the buttons, the notification and a track's end.
    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        open(null);
        // From the last of three tracks, next gives 0 and previous gives 2, first through the
        // buttons and then through the notification.
        play(PlaylistFragment.recyclerView, 2);
        click(PlayerFragment.nextButton);
        assertEquals(0, PlayerService.currentIndex);
        click(PlayerFragment.previousButton);
        assertEquals(2, PlayerService.currentIndex);
        notify(R.id.status_bar_next);
        assertEquals(0, PlayerService.currentIndex);
        notify(R.id.status_bar_prev);
        assertEquals(2, PlayerService.currentIndex);
        // When track 2 ends, playback moves to track 0 and keeps playing.
        toEnd();
        assertEquals(surah(0), PlayerFragment.titleView.getText().toString());
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    // Repeat and shuffle exclude each other (toasts, icons); a track's end repeats, shuffles or goes on.
    @Test
    public void repeatAndShuffleExcludeEachOther() throws Exception {
        open(null);
        play(PlaylistFragment.recyclerView, 0);
        // With neither mode on, the end of track 0 moves playback to index 1.
        toEnd();
        assertEquals(1, PlayerService.currentIndex);
        click(PlayerFragment.repeatButton);
        assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_repeat_focused, icon(PlayerFragment.repeatButton));
        // With repeat on, the end restarts index 1 from below 1000 ms.
        toEnd();
        assertEquals(1, PlayerService.currentIndex);
        assertTrue(PlayerService.mediaPlayer.getCurrentPosition() < 1000);
        // Turning shuffle on turns repeat off; the end then starts some track from its start, so
        // only playing state and position are checked, not the index.
        click(PlayerFragment.shuffleButton);
        assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerService.repeat);
        assertEquals(R.drawable.btn_repeat, icon(PlayerFragment.repeatButton));
        assertEquals(R.drawable.btn_shuffle_focused, icon(PlayerFragment.shuffleButton));
        toEnd();
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        assertTrue(PlayerService.mediaPlayer.getCurrentPosition() < 1000);
        // Repeat on clears shuffle, and a second tap on repeat turns it off.
        click(PlayerFragment.repeatButton);
        assertFalse(PlayerService.shuffle);
        assertEquals(R.drawable.btn_shuffle, icon(PlayerFragment.shuffleButton));
        click(PlayerFragment.repeatButton);
        assertEquals("Repeat is OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_repeat, icon(PlayerFragment.repeatButton));
    }

    // A track's end that comes while a manual skip is still preparing does not skip again.
    @Test
    public void endDuringManualSkipDoesNotAdvance() throws Exception {
        open(null);
        play(PlaylistFragment.recyclerView, 0);
        // performClick without running the looper leaves the next track still preparing when the
        // completion fires; that completion must not move playback another step.
        PlayerFragment.nextButton.performClick();
        shadowOf(PlayerService.mediaPlayer).invokeCompletionListener();
        Host.run(300);
        // A single step: index 1, not 2.
        assertEquals(1, PlayerService.currentIndex);
        assertEquals(surah(1), PlayerFragment.titleView.getText().toString());
        // A real end afterwards still advances, to index 2.
        toEnd();
        assertEquals(2, PlayerService.currentIndex);
    }

    // Back 5 s stops at 0, forward 5 s near the end ends the track; a tap on the seek bar seeks to that share of it.
    @Test
    public void skipsClampAndSeekBarSeeks() throws Exception {
        open(null);
        play(PlaylistFragment.recyclerView, 0);
        Host.run(2000);
        tap(PlayerFragment.backwardButton);
        // About 2 s in, going back 5 s would fall below zero, so the position is held at 0.
        assertEquals(0, PlayerService.mediaPlayer.getCurrentPosition());
        // 187000 leaves 3000 ms of 190000, so the 5 s forward skip passes the end and playback
        // moves to track 1.
        PlayerService.mediaPlayer.seekTo(187000);
        shadowOf(Looper.getMainLooper()).idle();
        click(PlayerFragment.forwardButton);
        assertEquals(surah(1), PlayerFragment.titleView.getText().toString());
        SeekBar bar = PlayerFragment.progressBar;
        // x is the midpoint of the track area between the paddings, so the tap seeks to half of
        // 190000 ms, 95000, shown as 1:35.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(95000, PlayerService.mediaPlayer.getCurrentPosition());
        // 300 ms of play lets the label update while staying under 1:36.
        Host.run(300);
        assertEquals("1:35", PlayerFragment.currentTimeLabel.getText().toString());
    }

    // Removing a favourite on My Playlist drops it from the saved list, the rows and the count.
    @Test
    public void removingFavouriteOnMyPlaylist() throws Exception {
        // 001 and 002 are saved; removing row 1 leaves only 001.mp3 in the preferences, the list
        // and the count.
        save(0, 1);
        open(null);
        assertEquals("My Surahs (2)", text(R.id.myplaylisttv));
        click(activity.findViewById(R.id.myplaylist));
        play(MyPlaylistFragment.recyclerView, 1);
        assertTrue(PlayerFragment.favouriteLayout.isSelected());
        click(PlayerFragment.favouriteLayout);
        assertEquals("Audio removed from my playlist", ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerFragment.favouriteLayout.isSelected());
        assertEquals(1, saved().size());
        assertEquals(DIR + "001.mp3", saved().get(0).get("url"));
        // Gives the list time to rebuild before its rows are read.
        Host.run(100);
        assertEquals(Arrays.asList("001.mp3"), rows(MyPlaylistFragment.recyclerView));
        assertEquals("My Surahs (1)", text(R.id.myplaylisttv));
    }

    // With nothing saved (an empty list, then no key) My Playlist shows its notice on a single page.
    @Test
    public void emptySavedPlaylistShowsNotice() throws Exception {
        // save() with no indices stores an empty JSON array: the first pass covers that case, the
        // second the missing key.
        save();
        open(null);
        assertEquals("My Surahs (0)", text(R.id.myplaylisttv));
        for (int i = 0; i < 2; i++) {
            click(activity.findViewById(R.id.myplaylist));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
            assertEquals(0, rows(MyPlaylistFragment.recyclerView).size());
            // The empty case has a single page, so a swipe leaves the pager on page 0 under the
            // same title.
            swipe(HomeFragment.pager, 1);
            assertEquals(0, HomeFragment.pager.getCurrentItem());
            assertEquals("My Playlist", text(R.id.title));
            // The key is removed before going back, so the next pass reopens My Playlist with no
            // key at all.
            prefs().edit().remove("myPlaylist").commit();
            activity.onBackPressed();
            Host.run(300);
        }
    }

    // The My Playlist pager's nine pages all open, up to its last one (8).
    @Test
    public void myPlaylistPagerReachesLastPage() throws Exception {
        save(0);
        open(null);
        click(activity.findViewById(R.id.myplaylist));
        // Nine swipes try to go past the end, and the pager stops at index 8.
        swipe(HomeFragment.pager, 9);
        assertEquals(8, HomeFragment.pager.getCurrentItem());
        assertEquals("Questions & Answers", text(R.id.title));
        ViewPager pager = HomeFragment.pager;
        View last = null;
        // Pages are laid out side by side, so the child whose left edge sits 8 widths in is page
        // 8, and it must have built content.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == 8 * pager.getWidth()) last = pager.getChildAt(i);
        assertTrue(((android.view.ViewGroup) last).getChildCount() > 0);
    }

    // The listing keeps only ".mp3" entries after the parent link, with hyphens taken out, on both lists.
    @Test
    public void listingKeepsMp3EntriesWithoutHyphens() throws Exception {
        // Builds a tree named after the host and path, so the local server serves a listing with
        // one mp3, one text file and one subfolder.
        File dir = tmp.newFolder("apps.vendor.example", "quran", "reciters", "abdullah-basfar");
        for (String f : new String[]{"001-Al-Fatiha.mp3", "notes.txt", "old/"})
            if (f.endsWith("/")) new File(dir, f).mkdir(); else new File(dir, f).createNewFile();
        HttpServer server = StaticFileServer.start(0, tmp.getRoot().getPath());
        // Only the port changes; the proxy host set by Host.start already points at this machine.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            open(null);
            swipe(ReciterFragment.pager, 1);
            for (ListView list : new ListView[]{PlaylistFragment.recyclerView, PlaylistFragment2.recyclerView})
                assertEquals(Arrays.asList("001AlFatiha.mp3"), rows(list));
            assertEquals(DIR + "001-Al-Fatiha.mp3", PlayerService.tracks.get(0).get("url"));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails; the next
            // Host.start sets the port of the shared server again.
            server.stop(0);
        }
    }
}
