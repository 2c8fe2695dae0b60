/*
 * Drives multi-select delete on the device's video list: Pages builds a folder of four videos and
 * opens the app, and AppPages fires the delete action. One test checks that the selected files
 * leave both the list and the disk, and that the selection toolbar hides afterwards. The other
 * uses SlowProvider, whose deletes block on a shared latch, to hold the first delete open while
 * the progress dialog's cancel button is pressed.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** Deleting selected videos from the device, and cancelling a delete. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletedVideosLeaveTheListAndTheDevice() throws Exception {
        File media = Pages.mediaFolder(tmp.newFolder(), "a.mp4", "b.mp4", "c.mp4", "d.mp4");
        MainActivity activity = Pages.open(media, 4);
        RecyclerView list = AppPages.list(activity);
        // Long-pressing row 0 starts the selection and a click on row 2 adds it, so a.mp4 and
        // c.mp4 are deleted while b.mp4 and d.mp4 stay.
        Pages.longPress(list, 0);
        list.getChildAt(2).performClick();
        AppPages.action(activity, R.id.app_bar_delete);

        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(new File(media, "a.mp4").exists());
        assertTrue(new File(media, "b.mp4").exists());
        assertFalse(new File(media, "c.mp4").exists());
        assertTrue(new File(media, "d.mp4").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void cancellingADeleteStopsIt() throws Exception {
        File media = Pages.mediaFolder(tmp.newFolder(), "a.mp4", "b.mp4", "c.mp4", "d.mp4");
        MainActivity activity = Pages.open(media, 4);
        // The provider is registered for the "media" authority after the list already shows its
        // four rows, so the blocking falls on the delete.
        Robolectric.setupContentProvider(SlowProvider.class, "media");
        RecyclerView list = AppPages.list(activity);
        list.getChildAt(0).performLongClick();
        // The long click on row 0 followed by a drag to row 2 selects rows 0 through 2, which the
        // dialog reports as "3 items".
        Pages.drag(list, 0, 2);
        AppPages.action(activity, R.id.app_bar_delete);

        // While the first file is being deleted, the user cancels.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("3 items", ((TextView) progress.findViewById(R.id.description)).getText().toString());
        // Cancel is pressed while the first delete waits on the latch. Releasing the latch
        // afterwards lets only that delete finish, so a.mp4 goes and three rows remain.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(50);
        SlowProvider.release.countDown();

        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The extra idle shows the count stays at 3, meaning no later delete ran after the cancel.
        Host.idle(200);
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(progress.isShowing());
        assertFalse(new File(media, "a.mp4").exists());
        assertTrue(new File(media, "b.mp4").exists());
        assertTrue(new File(media, "c.mp4").exists());
    }

    /** The media provider, whose deletes wait until the test releases them. */
    public static class SlowProvider extends MediaProvider {
        /**
         * The latch is static with a count of one. Once counted down it stays open, so every later
         * delete in the same JVM passes straight through.
         */
        static final CountDownLatch release = new CountDownLatch(1);

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            try {
                release.await();
            } catch (InterruptedException e) {
                // delete's signature cannot throw InterruptedException, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            return super.delete(uri, selection, selectionArgs);
        }
    }
}
