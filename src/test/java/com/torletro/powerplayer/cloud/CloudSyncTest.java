/*
 * Checks that the photo page keeps its earlier listing after a file is added to the served folder,
 * and that pull to refresh brings the new file in. The server's request log then shows the refresh
 * asked for changes starting at revisionId=0.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertEquals;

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

/** A file added to the cloud appears after pull to refresh, which syncs the cloud's changes. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private CloudServer server;

    @After
    public void stop() {
        CloudPages.close(server);
    }

    @Test
    public void anAddedFileAppearsAfterPullToRefresh() throws Exception {
        File folder = CloudPages.mediaFolder();
        server = new CloudServer(folder).start();
        MainActivity activity = CloudPages.open(server, true);
        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Holiday", "p1");
        // Three photos before any change: p1, p2 and p3.
        Host.waitFor(() -> AppPages.names(activity).size() == 3);

        // Written straight into the served folder, so only the server knows of it until the app
        // syncs.
        AppPages.write(folder, "Photos/Holiday/p4.jpg", 10000);
        // Listed again without a refresh, the page shows the cloud as it was listed.
        activity.onBackPressed();
        Host.waitFor(() -> AppPages.titles(activity).contains("Holiday"));
        AppPages.open(activity, "Holiday", "p1");
        // A fixed idle rather than a wait, because the assertion is that nothing changes and so
        // there is no condition to wait for.
        Host.idle(200);
        assertEquals(Arrays.asList("p1", "p2", "p3"), AppPages.names(activity));

        AppPages.pullToRefresh(activity);
        Host.waitFor(() -> AppPages.names(activity).contains("p4"));
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4"), AppPages.names(activity));
        // The log must hold a changes request from revision 0, which shows the refresh went
        // through the changes call.
        assertEquals(true, server.getRequests().stream().anyMatch(r -> r.startsWith("GET /api/files/changes?") && r.contains("revisionId=0")));
    }
}
