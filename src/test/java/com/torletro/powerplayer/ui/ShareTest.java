/*
 * Checks that sharing selected videos sends copies of them to the system share sheet. Selection is
 * made with a long press plus taps, and then the toolbar action is fired. The started chooser
 * intent is found by draining the activity's started intents. The send intent wrapped inside it
 * carries file provider content URIs that name copies in the cache's share folder, and each copy
 * is compared byte for byte with its original.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Sharing selected videos with other apps through the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void selectedVideosGoToTheShareSheetAsCopies() throws Exception {
        File media = Pages.mediaFolder(tmp.newFolder(), "a.mp4", "b.mp4", "c.mp4");
        MainActivity activity = Pages.open(media, 3);
        RecyclerView list = AppPages.list(activity);

        // Two videos go as a list.
        Pages.longPress(list, 0);
        // Tapping c adds it to the selection started on a, so two items are shared.
        list.getChildAt(2).performClick();
        AppPages.action(activity, R.id.app_bar_share_to_other_apps);
        Intent chooser = waitForShareSheet(activity);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // More than one item goes out as ACTION_SEND_MULTIPLE with a list of streams.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The URI order follows the list order: a first, then c.
        assertCopyOf(activity, new File(media, "a.mp4"), uris.get(0));
        assertCopyOf(activity, new File(media, "c.mp4"), uris.get(1));

        // One video goes alone.
        Pages.longPress(list, 1);
        AppPages.action(activity, R.id.app_bar_share_to_other_apps);
        send = waitForShareSheet(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertCopyOf(activity, new File(media, "b.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The share sheet the activity asked for (it opens the consent screen at start too). */
    private static Intent waitForShareSheet(MainActivity activity) throws Exception {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] started = new Intent[1];
        Host.waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so on each poll any intent
            // that is not a chooser, such as the consent screen, is skipped and dropped.
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null && Intent.ACTION_CHOOSER.equals(started[0].getAction());
        });
        return started[0];
    }

    private static void assertCopyOf(MainActivity activity, File original, Uri uri) throws Exception {
        // The URI's last path segment must be the file name, and the copy in the cache's share
        // folder must hold the same bytes as the original.
        assertEquals("com.torletro.powerplayer.fileprovider", uri.getAuthority());
        File copy = new File(new File(activity.getCacheDir(), "share"), original.getName());
        assertEquals(copy.getName(), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
