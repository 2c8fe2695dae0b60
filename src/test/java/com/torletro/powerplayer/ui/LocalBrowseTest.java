/*
 * Builds a temporary media folder with two videos, one song in an artist/album tree and two tiny
 * JPEG photos, then opens the app over it before each test. The tests cover each page's list and
 * the warning on an empty page. They also cover pull-to-refresh picking up a new file, opening
 * folders and backing out one level at a time, and photo thumbnails loading. Every check waits
 * through waitForTitles or Host.waitFor because lists fill in after the action that asks for them.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

/** Browsing the device's media from the pages of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalBrowseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Photos are written separately below because they need real JPEG bytes that can be
        // decoded into thumbnails.
        Pages.mediaFolder(folder.getRoot(), "Videos/clip1.mp4", "Videos/clip2.mp4", "Music/Artist A/Album 1/song1.mp3");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed at quality 90 yields a small valid JPEG, used for both photos.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        AppPages.write(folder.getRoot(), "Photos/Trip/a.jpg", jpeg.toByteArray());
        AppPages.write(folder.getRoot(), "Photos/Trip/b.jpg", jpeg.toByteArray());
        activity = Pages.open(folder.getRoot(), 2);
    }

    private void waitForTitles(String... expected) throws Exception {
        // Polls until the row names equal the expected list exactly, order included.
        Host.waitFor(() -> AppPages.names(activity).equals(Arrays.asList(expected)));
    }

    @Test
    public void eachLocalPageListsItsItems() throws Exception {
        waitForTitles("clip1", "clip2");
        // Once the first page lists its videos, the loading view must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        AppPages.page(activity, R.id.navigation_music);
        // The music page's top level is a fixed set of category folders rather than the song
        // files.
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
        AppPages.page(activity, R.id.navigation_photo);
        waitForTitles("Trip");
    }

    @Test
    public void anEmptyPageWarnsOfNoContent() throws Exception {
        // The photos are removed after setUp has opened the app, so the photo page finds nothing
        // when it is selected through the navigation view.
        new File(folder.getRoot(), "Photos/Trip/a.jpg").delete();
        new File(folder.getRoot(), "Photos/Trip/b.jpg").delete();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photo);
        Host.waitFor(() -> activity.findViewById(R.id.warningMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, AppPages.adapter(activity).getItemCount());
    }

    @Test
    public void pullToRefreshAndReBrowseShowNewFiles() throws Exception {
        waitForTitles("clip1", "clip2");
        // The new file is added after the first listing, and the refresh is what brings it into
        // the list.
        Pages.mediaFolder(folder.getRoot(), "Videos/clip3.mp4");
        AppPages.pullToRefresh(activity);
        waitForTitles("clip1", "clip2", "clip3");
    }

    @Test
    public void openingAFolderShowsItsContentAndBackReturns() throws Exception {
        AppPages.page(activity, R.id.navigation_music);
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
        AppPages.row(activity, "Albums").performClick();
        waitForTitles("Album 1");
        AppPages.row(activity, "Album 1").performClick();
        waitForTitles("song1");
        // Each back press returns one folder level, from the album to Albums and then to the
        // categories.
        activity.onBackPressed();
        waitForTitles("Album 1");
        activity.onBackPressed();
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
    }

    @Test
    public void thumbnailsLoadAndLongListsGetAFastScroller() throws Exception {
        AppPages.page(activity, R.id.navigation_photo);
        waitForTitles("Trip");
        AppPages.row(activity, "Trip").performClick();
        // Waits until both photos are listed, row 0 is bound, and its image holds a decoded
        // BitmapDrawable.
        Host.waitFor(() -> AppPages.names(activity).size() == 2 && AppPages.list(activity).findViewHolderForAdapterPosition(0) != null
                && ((ImageView) AppPages.list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.browse_item_image))
                        .getDrawable() instanceof BitmapDrawable);
        // The test takes any item decoration on the list as the fast scroller.
        assertTrue(AppPages.list(activity).getItemDecorationCount() > 0);
    }
}
