/*
 * Starts a cloud server over CloudPages' media folder, opens the app signed in and on the cloud
 * source, and checks that the source id is the account's user id and that all five pages are
 * enabled. It then walks the video, music, photo and TV pages, opening folders through AppPages
 * and checking the titles listed. One video's metadata is checked for its path, its source and its
 * content and thumbnail URLs on the server. After each test the server is stopped and the source
 * reset.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Signed in and on the cloud, each page lists the cloud's content, folders open, the source id is the user. */
@RunWith(RobolectricTestRunner.class)
public class CloudBrowseTest {
    /**
     * Null until the test starts it; CloudPages.close accepts null.
     */
    private CloudServer server;

    @After
    public void stop() {
        CloudPages.close(server);
    }

    @Test
    public void pagesListTheCloudsContent() throws Exception {
        server = new CloudServer(CloudPages.mediaFolder()).start();
        MainActivity activity = CloudPages.open(server, true);
        // The source id is the user id that the server gives the signed-in account, as a string.
        assertEquals(String.valueOf(CloudServer.userId(CloudPages.ACCOUNT)), AppPages.sources().getMediaSourceId());
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // All five pages are expected enabled, since the app was opened signed in.
        for (int id : new int[] {R.id.navigation_movie, R.id.navigation_video, R.id.navigation_tv,
                R.id.navigation_music, R.id.navigation_photo}) {
            assertTrue(menu.findItem(id).isEnabled());
        }

        AppPages.page(activity, R.id.navigation_video);
        // Titles are compared in list order, so the page's sorting matters.
        assertEquals(Arrays.asList("Heroes", "Show A", "Trips", "Videos"), AppPages.titles(activity));
        AppPages.open(activity, "Videos", "intro");
        Metadata intro = AppPages.item(activity, "intro");
        assertEquals("/PDVD/AllFile/Videos/intro.mp4", intro.getPath());
        assertEquals(MediaSourceManager.MEDIA_SOURCE_CLOUD, intro.getMediaSource());
        // The item's URL is the server's content path with an access token query appended.
        assertTrue(intro.getUrl().startsWith(server.getUrl() + "files/content/Videos/intro.mp4?access_token="));
        // The thumbnail sits in a .thumb folder next to the file, named after it plus .jpg:
        // Videos/intro.mp4 gives Videos/.thumb/intro.mp4.jpg.
        assertTrue(intro.getTags().getThumbPath().startsWith(server.getUrl() + "files/content/Videos/.thumb/intro.mp4.jpg"));
        activity.onBackPressed();
        // After going back, the folder list is awaited until Trips shows before it is opened.
        Host.waitFor(() -> AppPages.titles(activity).contains("Trips"));
        AppPages.open(activity, "Trips", "clip1");

        AppPages.page(activity, R.id.navigation_music);
        assertEquals(Arrays.asList("Songs", "Albums", "Artist"), AppPages.titles(activity));
        AppPages.open(activity, "Albums", "Album X");
        AppPages.open(activity, "Album X", "01 First");
        // Inside the album, both songs are listed by title in order.
        assertEquals(Arrays.asList("01 First", "02 Second"), AppPages.titles(activity));

        AppPages.page(activity, R.id.navigation_photo);
        assertEquals(Arrays.asList("Holiday"), AppPages.titles(activity));
        AppPages.open(activity, "Holiday", "p1");
        // Photos are checked by name rather than by title.
        assertEquals(Arrays.asList("p1", "p2", "p3"), AppPages.names(activity));

        AppPages.page(activity, R.id.navigation_tv);
        assertEquals(Arrays.asList("Show A"), AppPages.titles(activity));
        AppPages.open(activity, "Show A", "Show A S01E01");
        // Opening the show lists its episode by its title.
        assertEquals(Arrays.asList("Episode 1"), AppPages.titles(activity));
    }
}
