/*
 * Downloads an MKV video with original quality off, which makes the app request the server's MP4
 * transcode with the default stream profile. The test checks that request and fetches the same
 * stream to show it is longer than the source and starts differently. It then checks that the
 * saved file equals the source bytes and that no .log file remains.
 */
package com.torletro.powerplayer.mediaserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A video downloaded in the default quality is the server's MP4 transcode in the two-pass
 * form; the downloader replays its log of fix-ups and keeps the repaired file.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscodedDownloadTest extends ServerDownloads {
    @Test
    public void repairsTheTwoPassTranscode() throws Exception {
        File folder = ServerPages.mediaFolder();
        // Adds a 150000-byte clip2.mkv next to the folder's other Trips clip.
        AppPages.write(folder, "Videos/Trips/clip2.mkv", 150000);
        byte[] original = Files.readAllBytes(new File(folder, "Videos/Trips/clip2.mkv").toPath());
        // Passing false stores original video quality as off, and this setting routes the download
        // through the transcode URL.
        MainActivity activity = open(folder, false);

        AppPages.page(activity, R.id.navigation_video);
        AppPages.open(activity, "Trips", "clip2");
        Metadata clip = AppPages.item(activity, "clip2");
        AppPages.download(activity, "clip2");
        Host.waitFor(() -> recorder.last(clip.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);

        String asked = "GET /" + Constants.URL_ID_TRANSCODE_MP4 + "/Videos/Trips/clip2.mkv?"
                + Constants.MS_KEY_STREAM_PROFILE_ID + "=" + Constants.DOWNLOAD_DEFAULT_STREAM_PROFILE_ID;
        assertTrue(server.getRequests().toString(), server.getRequests().contains(asked));
        byte[] served;
        // asked starts with "GET ", which is 4 characters, so substring(4) leaves the path and
        // query to append to the server URL.
        try (InputStream in = new URL(server.getUrl() + asked.substring(4)).openStream()) {
            served = in.readAllBytes();
        }
        // The served stream is longer than the source and its first 32 bytes differ, so a saved
        // copy equal to the source shows the downloader rewrote what it received.
        assertTrue(served.length > original.length);
        assertFalse(Arrays.equals(Arrays.copyOf(served, 32), Arrays.copyOf(original, 32)));

        File target = AppPages.publicFolder(Environment.DIRECTORY_MOVIES, "PowerPlayerVideo/Trips/clip2.mp4");
        assertArrayEquals(original, Files.readAllBytes(target.toPath()));
        assertFalse(new File(target.getPath() + ".log").exists());
    }
}
