/*
 * Boots MainActivity under Robolectric against the local file server prepared by Host, waits until
 * the surah listing is cached, then prints the toolbar title, each list row's text and the bottom
 * bar's text before stopping the server.
 */
package com.seldedor.quranabdullahalibasfar;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, with the server stand-in, and prints what its first screen
 * shows. Run by the README's start command; left out of the default test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls in 100 ms steps of app time, at most 100 times (about 10 s), until the listing is
        // cached; the 500 ms after that let the rows and the feed bar fill.
        for (int i = 0; i < 100 && PlaylistFragment.cachedPlaylist == null; i++)
            Host.run(100);
        Host.run(500);
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.title)).getText());
        ListView list = PlaylistFragment.recyclerView;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            System.out.println("Row " + (i + 1) + ": "
                    + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText());
        System.out.println("Bottom bar: " + ((TextView) activity.findViewById(R.id.titleBottom)).getText());
        // Frees the port; a delay of 0 means open exchanges are not waited for.
        Host.server.stop(0);
    }
}
