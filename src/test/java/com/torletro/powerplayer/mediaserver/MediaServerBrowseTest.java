/*
 * Starts a MediaServer over the shared media folder, opens the app with that server as its source,
 * and walks each bottom-navigation page to check titles, item URLs and folder navigation. The test
 * keeps its server in a field so the @After method can stop it. ServerPages.close also switches
 * the source back to the device for the tests that follow.
 */
package com.torletro.powerplayer.mediaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** With the media server selected, each page lists its content, folders open, TV shows list. */
@RunWith(RobolectricTestRunner.class)
public class MediaServerBrowseTest {
    private MediaServer server;

    @After
    public void stop() {
        // close checks for null, so a test that fails before its server starts still reaches
        // AppPages.close.
        ServerPages.close(server);
    }

    @Test
    public void pagesListTheServersContent() throws Exception {
        server = new MediaServer(ServerPages.mediaFolder()).start();
        MainActivity activity = ServerPages.open(server);
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // With the server as source, every one of the five pages must be enabled, including TV.
        for (int id : new int[] {R.id.navigation_movie, R.id.navigation_video, R.id.navigation_tv,
                R.id.navigation_music, R.id.navigation_photo}) {
            assertTrue(menu.findItem(id).isEnabled());
        }

        AppPages.page(activity, R.id.navigation_video);
        assertEquals(Arrays.asList("Heroes", "Show A", "Trips", "Videos"), AppPages.titles(activity));
        AppPages.open(activity, "Videos", "intro");
        Metadata intro = AppPages.item(activity, "intro");
        // Both the item URL and its thumbnail sit under the server URL plus URL_ID_ORIGINAL. The
        // thumbnail lives in a .thumb folder beside the video and is named after the video file
        // with .jpg appended.
        assertTrue(intro.getUrl().startsWith(server.getUrl() + "/" + MediaServer.URL_ID_ORIGINAL + "/"));
        assertEquals(server.getUrl() + "/" + MediaServer.URL_ID_ORIGINAL + "/Videos/.thumb/intro.mp4.jpg",
                intro.getTags().getThumbPath());
        // Back returns to the page's folder list, and the test waits for Trips to reappear before
        // opening it.
        activity.onBackPressed();
        Host.waitFor(() -> AppPages.titles(activity).contains("Trips"));
        AppPages.open(activity, "Trips", "clip1");

        AppPages.page(activity, R.id.navigation_music);
        AppPages.open(activity, "Albums", "Album X");
        AppPages.page(activity, R.id.navigation_photo);
        assertEquals(Arrays.asList("Holiday"), AppPages.titles(activity));
        AppPages.open(activity, "Holiday", "p1");
        assertEquals(Arrays.asList("p1", "p2"), AppPages.names(activity));

        AppPages.page(activity, R.id.navigation_tv);
        assertEquals(Arrays.asList("Show A"), AppPages.titles(activity));
        AppPages.open(activity, "Show A", "Show A S01E02");
        // Episode rows list by title, though open looked the row up by the file name "Show A
        // S01E02".
        assertEquals(Arrays.asList("Episode 1", "Episode 2"), AppPages.titles(activity));
    }
}
