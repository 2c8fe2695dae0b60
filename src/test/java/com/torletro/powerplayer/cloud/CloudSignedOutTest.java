/*
 * Runs two Robolectric tests against a local CloudServer that serves the media folder from
 * CloudPages: one opens the app signed out, the other signed in. Each test assigns the shared
 * server field, and the @After method hands it to CloudPages.close. The DownloadRecorder rule
 * records download statuses by unique path, and the second test waits on those.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.Environment;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.DownloadRecorder;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ErrorType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Signed out, the cloud's pages have no content and the source has no user; a path gone from
 * the cloud ends in PATH_NOT_EXISTED, and its download in an error.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSignedOutTest {
    private CloudServer server;
    @Rule
    public final DownloadRecorder recorder = new DownloadRecorder();

    @After
    public void stop() {
        CloudPages.close(server);
    }

    @Test
    public void signedOutTheCloudIsEmpty() throws Exception {
        server = new CloudServer(CloudPages.mediaFolder()).start();
        // The false argument is the signed-out case, so the media source id asserted next is "0".
        MainActivity activity = CloudPages.open(server, false);
        assertEquals("0", AppPages.sources().getMediaSourceId());
        for (int page : new int[] {R.id.navigation_video, R.id.navigation_photo}) {
            ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(page);
            // The visible warning message is the sign that the page has finished loading. Counting
            // items before that could pass on a page that is only empty because it is still
            // loading.
            Host.waitFor(() -> activity.findViewById(R.id.warningMessage).getVisibility() == View.VISIBLE);
            assertEquals(0, AppPages.adapter(activity).getItemCount());
        }
        try {
            // Asking the cloud directly for a path, without the pages, must throw with
            // UNAUTHORIZED; fail() catches a call that returns normally instead.
            CloudHelper.getMetadata(activity, "/PDVD/AllFile/Videos/intro.mp4");
            fail();
        } catch (CloudException e) {
            assertEquals(ErrorType.UNAUTHORIZED, e.type);
        }
    }

    @Test
    public void aMissingPathEndsInPathNotExisted() throws Exception {
        File folder = CloudPages.mediaFolder();
        server = new CloudServer(folder).start();
        // The true argument signs in, so the photo page lists the Holiday folder.
        MainActivity activity = CloudPages.open(server, true);
        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Holiday", "p2");
        // p2's metadata is taken while it is still listed, so its path and unique path stay usable
        // after its file is deleted.
        Metadata p2 = AppPages.item(activity, "p2");

        // Gone from the cloud after it was listed.
        new File(folder, "Photos/Holiday/p2.jpg").delete();
        try {
            CloudHelper.getMetadata(activity, p2.getPath());
            fail();
        } catch (CloudException e) {
            assertEquals(ErrorType.PATH_NOT_EXISTED, e.type);
        }
        AppPages.download(activity, "p2");
        // The recorder's last status for p2's unique path must become the error status. The public
        // Pictures copy must then not exist, so the failed download leaves no file behind.
        Host.waitFor(() -> recorder.last(p2.getUniquePath()) == Constants.DOWNLOAD_STATUS_ERROR);
        assertFalse(AppPages.publicFolder(Environment.DIRECTORY_PICTURES, "PowerPlayerPhoto/Holiday/p2.jpg").exists());
    }
}
