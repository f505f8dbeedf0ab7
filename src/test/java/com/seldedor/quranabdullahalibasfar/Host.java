/*
 * Shared harness for the launcher and both test classes. start resets the app's static playback
 * and listing state and routes HTTP to a local file server. run then advances the main looper in
 * 50 ms steps while handing every started-service intent to one PlayerService controller. start
 * must come before each scenario, because that state lives in static fields that outlive any
 * single activity.
 */
package com.seldedor.quranabdullahalibasfar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import stubserver.StaticFileServer;

/**
 * Plays the phone's part for the launcher and the tests: the server stand-in reached through the
 * proxy setting, media info for Robolectric's MediaPlayer, and PlayerService created and handed
 * each intent that the app starts it with.
 */
final class Host {
    static HttpServer server;
    /**
     * Built by run from the first started-service intent and reused for later ones, so every
     * command reaches the same service instance; start sets it back to null.
     */
    static ServiceController<PlayerService> service;

    /**
     * Clears what an earlier test left in the app's static fields, serves the shipped data and
     * points the JVM's proxy at it.
     */
    static void start() throws Exception {
        PlaylistFragment.cachedPlaylist = null;
        PlaylistFragment2.playlist = null;
        PlayerService.tracks = null;
        PlayerService.mediaPlayer = null;
        PlayerService.playbackHelper = null;
        PlayerService.currentTitle = null;
        // -1 matches no row position, so no list shows a playing mark until a track is chosen.
        PlayerService.currentIndex = -1;
        PlayerService.repeat = PlayerService.shuffle = PlayerService.loop = false;
        MyPlaylistFragment.resumed = false;
        MainActivity.playlistText = null;
        MainActivity.nowPlay = 0;
        // The tests that turn the My Playlist pager rely on nine pages.
        HomeFragment.pageCount = 9;
        // Started once and kept across tests; port 0 lets the system pick a free port, which is
        // read back below.
        if (server == null)
            server = StaticFileServer.start(0);
        // These system properties make plain http requests go through the local server instead of
        // the network.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Every source reports a 190000 ms length (shown as 3:10) and a 100 ms preparation delay;
        // the tests' time labels and end-of-track seeks are built on these two numbers.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(190000, 100));
        service = null;
    }

    /** Runs the main looper for ms of app time, delivering started services as they come. */
    static void run(long ms) throws InterruptedException {
        // Advances in 50 ms steps, so ms rounds up to a multiple of 50: run(120) advances 150 ms,
        // and a value of 0 or less does nothing.
        for (long t = 0; t < ms; t += 50) {
            Intent intent;
            // Drains every pending startService intent before each step, so a command started by a
            // click is handled before the looper moves on; the first intent also creates the
            // service.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service == null)
                    service = Robolectric.buildService(PlayerService.class, intent).create();
                // Each intent is delivered with flags 0 and start id 1.
                service.withIntent(intent).startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real pause between frozen-clock steps, which gives work on other threads
            // wall-clock time to progress.
            Thread.sleep(20);
        }
    }
}
