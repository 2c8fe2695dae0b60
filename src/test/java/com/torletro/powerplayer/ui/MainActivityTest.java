/*
 * Drives the main activity under Robolectric on a temporary media folder and checks its bottom
 * navigation and list page. Both tests open the activity through Pages.open, which starts Host on
 * the folder and waits until the first page lists the given number of rows. The second test then
 * switches to the music page and compares screen positions. It sends a real down and up touch pair
 * rather than calling performClick, so the tap goes through the activity's touch dispatch.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTheBottomNavigationWithThePagesOfTheLocalSource() throws Exception {
        // The folder holds one video file, so the opening page is expected to list exactly one row
        // before the checks run.
        MainActivity activity = Pages.open(Pages.mediaFolder(Files.createTempDirectory("media").toFile(), "a.mp4"), 1);
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        // The menu has five items; the movie item is present but disabled for a local folder,
        // while music is enabled.
        assertEquals(5, menu.size());
        assertEquals("Movie", menu.findItem(R.id.navigation_movie).getTitle().toString());
        assertFalse(menu.findItem(R.id.navigation_movie).isEnabled());
        assertTrue(menu.findItem(R.id.navigation_music).isEnabled());
        // The video item is selected at start, which matches the single video row waited for
        // above.
        assertEquals(R.id.navigation_video, nav.getSelectedItemId());
    }

    @Test
    public void theNavigationLiesBelowThePageAndATapOnTheFirstRowOpensIt() throws Exception {
        // The music file sits three folders deep, and the test still waits only for the one video
        // row on the first page.
        MainActivity activity = Pages.open(Pages.mediaFolder(Files.createTempDirectory("media").toFile(), "a.mp4", "Music/A/B/song1.mp3"), 1);
        AppPages.page(activity, R.id.navigation_music);
        int[] page = new int[2];
        int[] nav = new int[2];
        activity.findViewById(R.id.main_list_view).getLocationOnScreen(page);
        activity.findViewById(R.id.nav_view).getLocationOnScreen(nav);
        // The navigation's screen y must be at or below the list's bottom edge (its top plus its
        // height), so the bar does not cover the last rows.
        assertTrue(nav[1] >= page[1] + activity.findViewById(R.id.main_list_view).getHeight());

        View first = AppPages.list(activity).getChildAt(0);
        int[] row = new int[2];
        first.getLocationOnScreen(row);
        // This is the centre of the first row in screen coordinates; for example, a row at y 200
        // with height 100 gives y 250.
        float x = row[0] + first.getWidth() / 2f;
        float y = row[1] + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event has the same coordinates, 50 after the down, so it is a short tap and not a
        // long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // After the tap, the list is expected to show only song1.
        Host.waitFor(() -> AppPages.names(activity).equals(Arrays.asList("song1")));
    }
}
