/*
 * Uploads device files through a page's upload action to a CloudServer that serves an empty
 * temporary folder, then compares the bytes on both sides. open() writes three videos and a photo
 * into a temporary device folder, starts the server and the device host, points CloudManager at
 * the server, signs in only when asked, and waits for the first page. open() sets the server,
 * device and cloud fields that the assertion helpers read, so it must run before them. Results are
 * read from toasts, the title of the last posted notification and the server's request log.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Upload (action 32) from the device's pages into the stand-in cloud's "mobile_upload" folders. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private CloudServer server;
    private File device;
    private File cloud;

    @After
    public void stop() {
        CloudPages.close(server);
    }

    /** The device's videos and photos, an empty cloud, the app on the device's pages (videos first). */
    private MainActivity open(boolean signIn) throws Exception {
        device = Files.createTempDirectory("device").toFile();
        // The sizes differ, 300000 down to 100000 bytes, so a swapped upload shows up in the byte
        // comparison.
        AppPages.write(device, "Camera/v1.mp4", 300000);
        AppPages.write(device, "Camera/v2.mp4", 200000);
        AppPages.write(device, "Camera/v3.mp4", 100000);
        AppPages.write(device, "Camera/p1.jpg", 20000);
        cloud = Files.createTempDirectory("cloud").toFile();
        server = new CloudServer(cloud).start();
        Host.start(device);
        CloudManager account = CloudManager.get(RuntimeEnvironment.getApplication());
        account.setRestUrl(server.getUrl());
        if (signIn) {
            account.signIn(CloudPages.ACCOUNT);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page counts as ready once it shows three titles.
        Host.waitFor(() -> AppPages.titles(activity).size() == 3);
        return activity;
    }

    private void upload(MainActivity activity, String... names) throws InterruptedException {
        // The rows are selected first; the upload action sends only what is selected.
        AppPages.select(activity, names);
        AppPages.action(activity, R.id.app_bar_upload);
    }

    private void assertSameBytes(String devicePath, String cloudPath) throws Exception {
        assertArrayEquals(Files.readAllBytes(new File(device, devicePath).toPath()),
                Files.readAllBytes(new File(cloud, cloudPath).toPath()));
    }

    private static CharSequence notification(String key) {
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the most recently posted notification is read, so the title reflects the outcome of
        // the last upload. An empty list would throw here.
        return all.get(all.size() - 1).extras.getCharSequence(key);
    }

    @Test
    public void signedInOneItemAndASelectionArriveUnderTheirTypesFolder() throws Exception {
        MainActivity activity = open(true);
        // v2 is left out, to check that only the selected items are sent.
        upload(activity, "v1", "v3");
        assertTrue(ShadowToast.showedToast("Uploading 2 item(s) to TorleTro Cloud"));
        Host.waitFor(() -> "Uploaded 2 of 2 to TorleTro Cloud".equals(ShadowToast.getTextOfLatestToast()));
        assertSameBytes("Camera/v1.mp4", "Video/mobile_upload/v1.mp4");
        assertSameBytes("Camera/v3.mp4", "Video/mobile_upload/v3.mp4");
        assertFalse(new File(cloud, "Video/mobile_upload/v2.mp4").exists());
        assertEquals("Succeeded", notification(NotificationCompat.EXTRA_TITLE).toString());

        AppPages.page(activity, R.id.navigation_photo);
        AppPages.open(activity, "Camera", "p1");
        upload(activity, "p1");
        Host.waitFor(() -> "Uploaded 1 of 1 to TorleTro Cloud".equals(ShadowToast.getTextOfLatestToast()));
        assertSameBytes("Camera/p1.jpg", "Photo/mobile_upload/p1.jpg");
        // The request log shows the photo's target path URL-encoded, %2F for each slash, under
        // /PDVD/Photo/mobile_upload.
        assertTrue(server.getRequests().toString(), server.getRequests().contains(
                "POST /api/files/upload?path=%2FPDVD%2FPhoto%2Fmobile_upload%2Fp1.jpg"));
    }

    @Test
    public void signedOutItAsksToSignInAndUploadsNothing() throws Exception {
        MainActivity activity = open(false);
        upload(activity, "v1", "v2");
        // A fixed idle, because nothing should arrive and so there is no condition to wait on.
        Host.idle(300);
        assertEquals("Sign in to TorleTro Cloud", ShadowToast.getTextOfLatestToast());
        // The cloud folder stays completely empty, without even a type folder.
        assertEquals(0, cloud.list().length);
        assertFalse(server.getRequests().toString(), server.getRequests().toString().contains("files/upload"));
    }

    @Test
    public void aRefusedUploadIsReportedAndTheOthersGoOn() throws Exception {
        MainActivity activity = open(true);
        // A file already at v2's target path is the case where the upload is refused. Its bytes
        // are kept to show that they are not overwritten.
        File taken = AppPages.write(cloud, "Video/mobile_upload/v2.mp4", 1000);
        byte[] before = Files.readAllBytes(taken.toPath());
        upload(activity, "v1", "v2", "v3");
        Host.waitFor(() -> "Upload to TorleTro Cloud failed: v2".equals(ShadowToast.getTextOfLatestToast()));
        assertSameBytes("Camera/v1.mp4", "Video/mobile_upload/v1.mp4");
        assertSameBytes("Camera/v3.mp4", "Video/mobile_upload/v3.mp4");
        assertArrayEquals(before, Files.readAllBytes(taken.toPath()));
        assertEquals("Failed", notification(NotificationCompat.EXTRA_TITLE).toString());
    }
}
