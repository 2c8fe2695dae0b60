/*
 * Exercises multi-select on a local video page of four videos. A long press starts selection,
 * shows the toolbar with the local actions and disables pull to refresh. While selecting, taps
 * toggle single rows, a long press followed by a drag marks a range, and the toolbar's close
 * button ends selection. The checkMark helper reads which drawable resource each row's decorator
 * was created from, and the tests compare it with the checked and unchecked resources.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Selecting on the local pages: long press, taps and drags, and the actions the toolbar offers. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void longPressTapsAndDragsSelectVideosAndTheToolbarOffersTheLocalActions() throws Exception {
        MainActivity activity = Pages.open(Pages.mediaFolder(tmp.newFolder(), "a.mp4", "b.mp4", "c.mp4", "d.mp4"), 4);
        RecyclerView list = AppPages.list(activity);

        // longPress also sends move and up events on the same row, so only row 0 ends up selected.
        Pages.longPress(list, 0);
        assertEquals(R.drawable.btn_checked_2x, checkMark(list, 0));
        assertEquals(R.drawable.btn_uncheck_n_2x, checkMark(list, 1));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        // Pull to refresh is off while selecting, so a downward drag selects rows instead of
        // refreshing.
        assertFalse(swipe.isEnabled());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        Menu menu = toolbar.getMenu();
        // Local items offer share to other apps, upload and delete, but not cloud download or
        // share.
        assertTrue(menu.findItem(R.id.app_bar_share_to_other_apps).isVisible());
        assertTrue(menu.findItem(R.id.app_bar_upload).isVisible());
        assertTrue(menu.findItem(R.id.app_bar_delete).isVisible());
        assertFalse(menu.findItem(R.id.app_bar_download_cloud).isVisible());
        assertFalse(menu.findItem(R.id.app_bar_share).isVisible());

        // While selecting, a tap selects and a second tap unselects; nothing opens.
        list.getChildAt(3).performClick();
        // Idling lets posted work run so the row rebinds with its new mark.
        Host.idle(50);
        assertEquals(R.drawable.btn_checked_2x, checkMark(list, 3));
        list.getChildAt(3).performClick();
        Host.idle(50);
        assertEquals(R.drawable.btn_uncheck_n_2x, checkMark(list, 3));

        // A long press on c and a drag down to d select both.
        list.getChildAt(2).performLongClick();
        // The drag goes from row 2 to row 3 and lifts; row 0 stays selected from before and row 1
        // is untouched.
        Pages.drag(list, 2, 3);
        // These are the expected marks for a, b, c and d after the drag: selected, not selected,
        // selected, selected.
        int[] expected = {R.drawable.btn_checked_2x, R.drawable.btn_uncheck_n_2x, R.drawable.btn_checked_2x,
            R.drawable.btn_checked_2x};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], checkMark(list, i));
        }

        // Closing the selection clears the marks and brings pull to refresh back.
        closeButton(toolbar).performClick();
        Host.idle(50);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue(swipe.isEnabled());
        // Once selection ends, the decorator is hidden altogether rather than just shown
        // unchecked.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.browse_item_decorator).getVisibility());
    }

    /**
     * Returns the toolbar's first ImageButton child, taken as the close button, and fails the test
     * if there is none.
     */
    private static View closeButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("No close button");
    }

    /**
     * Fails unless the row's decorator is visible, then returns the resource id its drawable was
     * made from.
     */
    private static int checkMark(RecyclerView list, int index) {
        ImageView mark = list.getChildAt(index).findViewById(R.id.browse_item_decorator);
        assertEquals(View.VISIBLE, mark.getVisibility());
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }
}
