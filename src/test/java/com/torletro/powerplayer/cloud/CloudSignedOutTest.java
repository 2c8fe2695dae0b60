package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.Environment;
import android.view.View;

import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ErrorType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Job 5: signed out, the cloud's pages have no content and the source has no user; a path gone from
 * the cloud ends in PATH_NOT_EXISTED, and its download in an error.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSignedOutTest {
    private CloudServer server;
    private CloudPages.Recorder recorder;

    @After
    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
        CloudPages.close(server);
    }

    @Test
    public void signedOutTheCloudIsEmpty() throws Exception {
        server = new CloudServer(CloudPages.mediaFolder()).start();
        MainActivity activity = CloudPages.open(server, false);
        assertEquals("0", CloudPages.sources().getMediaSourceId());
        for (int page : new int[] {R.id.navigation_video, R.id.navigation_photo}) {
            ((com.google.android.material.bottomnavigation.BottomNavigationView) activity.findViewById(R.id.nav_view))
                    .setSelectedItemId(page);
            Host.waitFor(() -> activity.findViewById(R.id.warningMessage).getVisibility() == View.VISIBLE);
            assertEquals(0, CloudPages.adapter(activity).getItemCount());
        }
        try {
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
        MainActivity activity = CloudPages.open(server, true);
        recorder = new CloudPages.Recorder();
        CloudPages.page(activity, R.id.navigation_photo);
        CloudPages.open(activity, "Holiday", "p2");
        Metadata p2 = CloudPages.item(activity, "p2");

        // Gone from the cloud after it was listed.
        new File(folder, "Photos/Holiday/p2.jpg").delete();
        try {
            CloudHelper.getMetadata(activity, p2.getPath());
            fail();
        } catch (CloudException e) {
            assertEquals(ErrorType.PATH_NOT_EXISTED, e.type);
        }
        CloudPages.select(activity, "p2");
        CloudPages.action(activity, R.id.app_bar_download_cloud);
        CloudPages.confirmDownload(activity);
        Host.waitFor(() -> recorder.last(p2.getUniquePath()) == Constants.DOWNLOAD_STATUS_ERROR);
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "PowerPlayerPhoto/Holiday/p2.jpg").exists());
    }
}
