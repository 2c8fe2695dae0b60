/*
 * Downloads media from the server through the app's pages, then checks the saved bytes, the
 * statuses and progress the inherited recorder hears, and the row views. The tests cover a single
 * video whose row bar must show each percentage, and a two-photo selection. They also cover an
 * episode started from its row's download icon, a paused download that resumes from a half-written
 * .tmp file with a Range request, and a queued download that is cancelled while paused. Each test
 * starts with original video quality on, so files are fetched as they are, not transcoded.
 */
package com.torletro.powerplayer.mediaserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.spark.download.DownloadManager;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Downloads from the media server's pages land in the device folders, with the row states. */
@RunWith(RobolectricTestRunner.class)
public class MediaServerDownloadTest extends ServerDownloads {
    @Test
    public void downloadsOneItemAndASelection() throws Exception {
        File folder = ServerPages.mediaFolder();
        MainActivity activity = open(folder, true);

        AppPages.page(activity, R.id.navigation_video);
        AppPages.open(activity, "Videos", "intro");
        Metadata intro = AppPages.item(activity, "intro");
        // Heard after the page's list, which shows the progress first.
        recorder.after();
        recorder.before();
        List<Integer> shown = new ArrayList<>();
        // The callback ignores other items and the final 100, then runs a measure and layout pass
        // so the row's bar reflects the list's latest bind before it is read.
        recorder.onProgress = (uniqueId, percent) -> {
            if (!uniqueId.equals(intro.getUniquePath()) || percent == 100) {
                return;
            }
            RecyclerView list = AppPages.list(activity);
            list.requestLayout();
            // EXACTLY specs built from the list's own width and height, plus layout at its current
            // bounds, re-run layout without resizing the list.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            ProgressBar bar = AppPages.row(activity, "intro").findViewById(R.id.downloadProgressBar);
            // Hidden or indeterminate bars are skipped. Only a visible determinate bar must equal
            // the percent, and shown records each such match so the later assert proves at least
            // one was checked.
            if (bar.getVisibility() == View.VISIBLE && !bar.isIndeterminate()) {
                assertEquals(percent, bar.getProgress());
                shown.add(percent);
            }
        };
        AppPages.download(activity, "intro");
        File introFile = AppPages.publicFolder(Environment.DIRECTORY_MOVIES, "PowerPlayerVideo/Videos/intro.mp4");
        Host.waitFor(() -> recorder.last(intro.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        assertArrayEquals(Files.readAllBytes(new File(folder, "Videos/intro.mp4").toPath()), Files.readAllBytes(introFile.toPath()));
        // The first status heard for the item must be QUEUED, and STARTED must appear somewhere in
        // the list.
        assertEquals(Constants.DOWNLOAD_STATUS_QUEUED, (int) recorder.statuses.get(intro.getUniquePath()).get(0));
        assertTrue(recorder.statuses.get(intro.getUniquePath()).contains(Constants.DOWNLOAD_STATUS_STARTED));
        // More than two progress reports must arrive, and the last must be 100.
        assertTrue(recorder.progress.get(intro.getUniquePath()).size() > 2);
        assertFalse("the row's bar shows the percentage while downloading", shown.isEmpty());
        assertEquals(100, (int) recorder.progress.get(intro.getUniquePath()).get(recorder.progress.get(intro.getUniquePath()).size() - 1));
        // The idle lets the list rebind after completion before the row's download view and the
        // item's status are read.
        Host.idle(100);
        assertEquals(View.VISIBLE, AppPages.row(activity, "intro").findViewById(R.id.downloadProgressView).getVisibility());
        assertEquals(Constants.DOWNLOAD_STATUS_COMPLETED, AppPages.item(activity, "intro").getDownloadStatus());

        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Holiday", "p2");
        Metadata p1 = AppPages.item(activity, "p1");
        Metadata p2 = AppPages.item(activity, "p2");
        // Both photos are requested in one call, and the wait needs both to complete, in either
        // order.
        AppPages.download(activity, "p1", "p2");
        Host.waitFor(() -> recorder.last(p1.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED
                && recorder.last(p2.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        for (String name : new String[] {"p1.jpg", "p2.jpg"}) {
            assertArrayEquals(Files.readAllBytes(new File(folder, "Photos/Holiday/" + name).toPath()),
                    Files.readAllBytes(AppPages.publicFolder(Environment.DIRECTORY_PICTURES, "PowerPlayerPhoto/Holiday/" + name).toPath()));
        }
        Host.idle(100);
        assertEquals(Constants.DOWNLOAD_STATUS_COMPLETED, AppPages.item(activity, "p2").getDownloadStatus());
    }

    @Test
    public void aTapOnAnEpisodesDownloadIconDownloadsIt() throws Exception {
        File folder = ServerPages.mediaFolder();
        MainActivity activity = open(folder, true);

        AppPages.page(activity, R.id.navigation_tv);
        AppPages.open(activity, "Show A", "Show A S01E02");
        Metadata episode = AppPages.item(activity, "Show A S01E02");
        // The row's downloadProgressView serves as the download icon. It must be visible before
        // the tap, and the tap opens the confirmation that confirmDownload accepts.
        View icon = AppPages.row(activity, "Show A S01E02").findViewById(R.id.downloadProgressView);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Host.idle(50);
        AppPages.confirmDownload(activity);
        Host.waitFor(() -> recorder.last(episode.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        assertArrayEquals(Files.readAllBytes(new File(folder, "TV/Show A/Show A S01E02.mp4").toPath()),
                Files.readAllBytes(AppPages.publicFolder(Environment.DIRECTORY_MOVIES, "PowerPlayerTV/Show A/Show A S01E02.mp4").toPath()));
        // Only the tapped episode is downloaded, so its sibling S01E01 never gets any status.
        assertFalse(recorder.statuses.containsKey(AppPages.item(activity, "Show A S01E01").getUniquePath()));
    }

    @Test
    public void resumesWithARangeWhilePausedNothingRunsAndCancels() throws Exception {
        File folder = ServerPages.mediaFolder();
        MainActivity activity = open(folder, true);
        DownloadManager manager = DownloadManager.get();

        AppPages.page(activity, R.id.navigation_video);
        AppPages.open(activity, "Trips", "clip1");
        Metadata clip = AppPages.item(activity, "clip1");
        byte[] bytes = Files.readAllBytes(new File(folder, "Videos/Trips/clip1.mp4").toPath());
        File target = AppPages.publicFolder(Environment.DIRECTORY_MOVIES, "PowerPlayerVideo/Trips/clip1.mp4");
        // The partial file is the target path plus .tmp, and the downloader takes a file already
        // there as its resume point.
        File partial = new File(target.getPath() + ".tmp");
        partial.getParentFile().mkdirs();
        // Integer division, so a 101-byte file would give a 50-byte partial.
        int half = bytes.length / 2;
        Files.write(partial.toPath(), Arrays.copyOf(bytes, half));
        // Pausing before the request means that after 500 ms the partial file is still exactly
        // half and no target exists.
        manager.pauseDownload();
        AppPages.download(activity, "clip1");
        Host.idle(500);
        assertEquals(half, partial.length());
        assertFalse(target.exists());

        // After resume the file completes, and the server must have seen a Range request starting
        // at half, so the download continued rather than restarted.
        manager.resumeDownload();
        Host.waitFor(() -> recorder.last(clip.getUniquePath()) == Constants.DOWNLOAD_STATUS_COMPLETED);
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
        assertTrue(server.getRequests().toString(), server.getRequests().stream().anyMatch(
                request -> request.contains("clip1.mp4") && request.contains("Range: bytes=" + half + "-")));

        activity.onBackPressed();
        Host.waitFor(() -> AppPages.titles(activity).contains("Heroes"));
        AppPages.open(activity, "Heroes", "Hero One");
        Metadata hero = AppPages.item(activity, "Hero One");
        File heroTarget = AppPages.publicFolder(Environment.DIRECTORY_MOVIES, "PowerPlayerVideo/Heroes/Hero One.mp4");
        manager.pauseDownload();
        AppPages.download(activity, "Hero One");
        // While paused the item reaches QUEUED and goes no further, and cancel identifies it by
        // the target's absolute path.
        Host.waitFor(() -> recorder.last(hero.getUniquePath()) == Constants.DOWNLOAD_STATUS_QUEUED);
        manager.cancel(heroTarget.getAbsolutePath());
        Host.waitFor(() -> recorder.last(hero.getUniquePath()) == Constants.DOWNLOAD_STATUS_CANCELLED);
        // After the cancel, resuming must start nothing: 300 ms later neither the target nor its
        // .tmp exists.
        manager.resumeDownload();
        Host.idle(300);
        assertFalse(heroTarget.exists());
        assertFalse(new File(heroTarget.getPath() + ".tmp").exists());
    }
}
