/*
 * Checks the "more" popup on a local song and that deleting the song removes its file. The test
 * opens the music page, goes into Songs and opens the popup from the row's more button, reading it
 * back through Robolectric's latest popup shadow. It fires the delete item through the popup's
 * listener, then waits for the file to vanish and for the list to return to four rows.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

/** The "more" popup of a local song: only delete, which removes the song; an emptied page goes back. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletingTheOnlySongFromItsPopupGoesBackToTheMusicPage() throws Exception {
        // The folder holds a single song inside an Album folder and no videos, so the first page
        // is opened expecting zero rows.
        File media = Pages.mediaFolder(tmp.newFolder(), "Album/song.mp3");
        MainActivity activity = Pages.open(media, 0);
        AppPages.page(activity, R.id.navigation_music);
        // The music page is expected to show four rows once loaded.
        Host.waitFor(() -> AppPages.list(activity).getChildCount() == 4);
        AppPages.open(activity, "Songs", "song");

        AppPages.row(activity, "song").findViewById(R.id.browse_item_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertTrue(menu.findItem(R.id.app_bar_delete).isVisible());
        assertEquals("Delete from Local Device", menu.findItem(R.id.app_bar_delete).getTitle().toString());
        assertFalse(menu.findItem(R.id.app_bar_download_cloud).isVisible());
        assertFalse(menu.findItem(R.id.app_bar_share).isVisible());
        assertFalse(menu.findItem(R.id.app_bar_upload).isVisible());

        // This calls the popup's click listener directly, as a tap on the delete item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.app_bar_delete));
        Host.waitFor(() -> !new File(media, "Album/song.mp3").exists());
        // The list is back to the four-row music page after the only song's page became empty.
        Host.waitFor(() -> AppPages.list(activity).getChildCount() == 4);
    }
}
