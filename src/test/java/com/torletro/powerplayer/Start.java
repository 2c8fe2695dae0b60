package com.torletro.powerplayer;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.cloud.CloudServer;
import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.data.MediaServerDevice;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.gdpr.GDPRConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command (README): the real App starts from the manifest, then the launcher MainActivity opens
 * on the device's media in the folder given by -Dmedia (none without it), or with
 * -Dmediaserver=folder on a media server on 127.0.0.1 serving that folder, selected as the source, or with
 * -Dcloud=folder on the signed-in user's cloud on 127.0.0.1 keeping that folder, and what the screen shows is
 * printed for the first page and then for each page of the bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String media = System.getProperty("media");
        Host.start(media != null ? new File(media) : Files.createTempDirectory("media").toFile());
        String mediaServer = System.getProperty("mediaserver");
        if (mediaServer != null) {
            // A media server on the network serving the folder, selected as the media source.
            MediaServer server = new MediaServer(new File(mediaServer)).start();
            MediaServiceProxy.getInstance().bind(RuntimeEnvironment.getApplication(), () -> {
                MediaSourceManager sources = MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager();
                sources.setMediaServerSelected(new MediaServerDevice(server.getUSN(), server.getUrl()));
                sources.setMediaSource(MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER);
            });
            Host.waitFor(() -> MediaServiceProxy.getInstance().getMediaService() != null);
        }
        String cloud = System.getProperty("cloud");
        if (cloud != null) {
            // The user's cloud on 127.0.0.1 keeping the folder, the app pointed at it, signed in
            // (-Dcloud.account, "user" without it) and the cloud selected as the media source.
            CloudServer server = new CloudServer(new File(cloud)).start();
            CloudManager account = CloudManager.get(RuntimeEnvironment.getApplication());
            account.setRestUrl(server.getUrl());
            account.signIn(System.getProperty("cloud.account", "user"));
            MediaServiceProxy.getInstance().bind(RuntimeEnvironment.getApplication(), () ->
                    MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager()
                            .setMediaSource(MediaSourceManager.MEDIA_SOURCE_CLOUD));
            Host.waitFor(() -> MediaServiceProxy.getInstance().getMediaService() != null);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (item.isEnabled()) {
                nav.setSelectedItemId(item.getItemId());
                Host.idle(1000);
                StringBuilder out = new StringBuilder("Screen of ").append(activity.getClass().getSimpleName())
                        .append(", page ").append(item.getTitle()).append(":\n");
                print(activity.getWindow().getDecorView(), "", out);
                System.out.println(out);
            }
        }
        // On a first launch the app starts the consent screen over the main screen.
        Intent consent = Shadows.shadowOf(activity).getNextStartedActivity();
        if (consent != null) {
            GDPRConfirmActivity gdpr = Robolectric.buildActivity(GDPRConfirmActivity.class, consent).setup().get();
            StringBuilder out = new StringBuilder("Screen of GDPRConfirmActivity, over MainActivity:\n");
            print(gdpr.getWindow().getDecorView(), "", out);
            System.out.println(out);
        }
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        out.append(indent).append(view.getClass().getSimpleName()).append(id);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                out.append(indent).append("  [").append(menu.getItem(i).getTitle())
                        .append(menu.getItem(i).isChecked() ? ", selected" : "")
                        .append(menu.getItem(i).isEnabled() ? "" : ", disabled").append("]\n");
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
