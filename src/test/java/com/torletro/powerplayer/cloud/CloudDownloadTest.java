/*
 * Downloads a song through its row's popup and two selected photos through the page, with the
 * cloud server as the source. The DownloadRecorder rule collects statuses and progress by each
 * item's unique path; the test waits for a completed status and then compares the bytes on the
 * server with the files in the public Music and Pictures folders. The album cover is checked as a
 * file that may arrive after the song completes.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.Menu;
import android.widget.PopupMenu;

import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.DownloadRecorder;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

/** A song from its popup and a selection of photos download from the cloud where PathUtil puts them. */
@RunWith(RobolectricTestRunner.class)
public class CloudDownloadTest {
    private CloudServer server;
    /**
     * As a rule it registers its listener before the test and removes it afterwards.
     */
    @Rule
    public final DownloadRecorder recorder = new DownloadRecorder();

    @After
    public void stop() {
        CloudPages.close(server);
    }

    @Test
    public void downloadsASongWithItsCoverAndASelection() throws Exception {
        File folder = CloudPages.mediaFolder();
        server = new CloudServer(folder).start();
        MainActivity activity = CloudPages.open(server, true);

        AppPages.page(activity, R.id.navigation_music);
        AppPages.open(activity, "Albums", "Album X");
        AppPages.open(activity, "Album X", "01 First");
        // Read before the download so its unique path can key the recorder's maps.
        Metadata song = AppPages.item(activity, "01 First");
        AppPages.row(activity, "01 First").findViewById(R.id.browse_item_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertTrue(menu.findItem(R.id.app_bar_download_cloud).isVisible());
        assertTrue(menu.findItem(R.id.app_bar_share).isVisible());
        // With the cloud as the source, the delete entry names the cloud.
        assertEquals("Delete from TorleTro Cloud", menu.findItem(R.id.app_bar_delete).getTitle().toString());
        // Calls the popup's listener directly, as a tap on the download entry would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.app_bar_download_cloud));
        // The confirm dialog gets looper time to show before it is confirmed.
        Host.idle(50);
        AppPages.confirmDownload(activity);

        // Songs land under the public Music folder, in PowerPlayerMusic followed by the album
        // name.
        File album = AppPages.publicFolder(Environment.DIRECTORY_MUSIC, "PowerPlayerMusic/Album X");
        Host.waitFor(() -> recorder.last(song.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        assertArrayEquals(Files.readAllBytes(new File(folder, "Music/Artist A/Album X/01 First.mp3").toPath()),
                Files.readAllBytes(new File(album, "01 First.mp3").toPath()));
        // The cover file is awaited on its own, since the song's completed status does not show
        // the cover is written.
        Host.waitFor(() -> new File(album, "cover.jpg").exists());
        assertArrayEquals(Files.readAllBytes(new File(folder, "Music/Artist A/.thumb/Album X.jpg").toPath()),
                Files.readAllBytes(new File(album, "cover.jpg").toPath()));
        // The first status heard for the song is QUEUED, and the last progress is 100.
        assertEquals(Constants.DOWNLOAD_STATUS_QUEUED, (int) recorder.statuses.get(song.getUniquePath()).get(0));
        assertEquals(100, (int) recorder.progress.get(song.getUniquePath()).get(recorder.progress.get(song.getUniquePath()).size() - 1));
        // The page gets looper time for the row's metadata to take the completed status.
        Host.idle(100);
        assertEquals(Constants.DOWNLOAD_STATUS_COMPLETED, AppPages.item(activity, "01 First").getDownloadStatus());

        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Holiday", "p1");
        Metadata p1 = AppPages.item(activity, "p1");
        Metadata p3 = AppPages.item(activity, "p3");
        // Downloads p1 and p3 as a selection, leaving p2 out.
        AppPages.download(activity, "p1", "p3");
        Host.waitFor(() -> recorder.last(p1.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED
                && recorder.last(p3.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        for (String name : new String[] {"p1.jpg", "p3.jpg"}) {
            assertArrayEquals(Files.readAllBytes(new File(folder, "Photos/Holiday/" + name).toPath()), Files.readAllBytes(
                    AppPages.publicFolder(Environment.DIRECTORY_PICTURES, "PowerPlayerPhoto/Holiday/" + name).toPath()));
        }
        // The unselected photo must not be downloaded.
        assertTrue(!AppPages.publicFolder(Environment.DIRECTORY_PICTURES, "PowerPlayerPhoto/Holiday/p2.jpg").exists());
        // p1 passed through STARTED on its way to COMPLETED.
        assertTrue(recorder.statuses.get(p1.getUniquePath()).contains(Constants.DOWNLOAD_STATUS_STARTED));
    }
}
