/*
 * Deletes two of three holiday photos from the cloud through the page's selection and delete
 * action, then checks the page, the files in the server's folder and the server's request log.
 * Going back and opening the album again shows that the page lists the server's state and not the
 * old list.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Photos deleted from the cloud leave the cloud's folder and the page, also when listed again. */
@RunWith(RobolectricTestRunner.class)
public class CloudDeleteTest {
    private CloudServer server;

    @After
    public void stop() {
        CloudPages.close(server);
    }

    @Test
    public void deletedItemsLeaveTheCloudAndThePage() throws Exception {
        File folder = CloudPages.mediaFolder();
        server = new CloudServer(folder).start();
        MainActivity activity = CloudPages.open(server, true);

        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Holiday", "p1");
        // All three photos must be listed before any is selected.
        Host.waitFor(() -> AppPages.adapter(activity).getItemCount() == 3);
        // Work posted after the list filled gets 100 ms of looper time before the selection.
        Host.idle(100);
        AppPages.select(activity, "p1", "p3");
        AppPages.action(activity, R.id.app_bar_delete);

        // The page keeps only the photo that was not selected.
        Host.waitFor(() -> AppPages.adapter(activity).getItemCount() == 1);
        assertFalse(new File(folder, "Photos/Holiday/p1.jpg").exists());
        assertTrue(new File(folder, "Photos/Holiday/p2.jpg").exists());
        assertFalse(new File(folder, "Photos/Holiday/p3.jpg").exists());
        // The request log, printed if this fails, shows that the delete endpoint was called.
        assertTrue(server.getRequests().toString(), server.getRequests().contains("POST /api/files/delete"));

        activity.onBackPressed();
        Host.waitFor(() -> AppPages.titles(activity).contains("Holiday"));
        AppPages.open(activity, "Holiday", "p2");
        // A reload that still listed deleted photos would show within this wait.
        Host.idle(200);
        assertEquals(Arrays.asList("p2"), AppPages.names(activity));
    }
}
