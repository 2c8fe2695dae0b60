package com.torletro.powerplayer.mediaserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** A server that is gone, or a 416, ends the download in the error state, and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadErrorTest extends ServerDownloads {
    /** The app on the server's photos of Holiday. */
    private MainActivity open(File folder) throws Exception {
        MainActivity activity = open(folder, true);
        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Holiday", "p2");
        return activity;
    }

    @Test
    public void aServerThatIsGoneEndsInTheErrorState() throws Exception {
        MainActivity activity = open(ServerPages.mediaFolder());
        Metadata p1 = AppPages.item(activity, "p1");
        server.stop();
        AppPages.download(activity, "p1");
        Host.waitFor(() -> recorder.last(p1.getUniquePath()) == Constants.DOWNLOAD_STATUS_ERROR);
        assertFalse(AppPages.publicFolder(Environment.DIRECTORY_PICTURES, "PowerPlayerPhoto/Holiday/p1.jpg").exists());

        // The app goes on: another page browses (and fails) without harm.
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_music);
        Host.idle(500);
        assertTrue(AppPages.titles(activity).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRangePastTheEndEndsInTheErrorStateOrCompletesAFullPartialFile() throws Exception {
        File folder = ServerPages.mediaFolder();
        MainActivity activity = open(folder);
        Metadata p1 = AppPages.item(activity, "p1");
        Metadata p2 = AppPages.item(activity, "p2");
        File photos = AppPages.publicFolder(Environment.DIRECTORY_PICTURES, "PowerPlayerPhoto/Holiday");
        photos.mkdirs();
        // A partial file longer than the file on the server: 416, and the full size does not match.
        File tooLong = new File(photos, "p1.jpg.tmp");
        Files.write(tooLong.toPath(), new byte[25000]);
        // A partial file that is complete already: 416, and the full size matches.
        byte[] p2Bytes = Files.readAllBytes(new File(folder, "Photos/Holiday/p2.jpg").toPath());
        Files.write(new File(photos, "p2.jpg.tmp").toPath(), p2Bytes);

        AppPages.download(activity, "p1");
        Host.waitFor(() -> recorder.last(p1.getUniquePath()) == Constants.DOWNLOAD_STATUS_ERROR);
        assertTrue(server.getRequests().toString(), server.getRequests().stream().anyMatch(
                request -> request.contains("p1.jpg Range: bytes=25000-")));
        assertFalse(new File(photos, "p1.jpg").exists());

        AppPages.download(activity, "p2");
        Host.waitFor(() -> recorder.last(p2.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        assertArrayEquals(p2Bytes, Files.readAllBytes(new File(photos, "p2.jpg").toPath()));
        assertTrue(Arrays.asList(photos.list()).contains("p1.jpg.tmp"));
    }
}
