package com.torletro.powerplayer.cloud;

import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/** The stand-in cloud over a folder of media files, and the app pointed at it and on source 2. */
final class CloudPages {
    static final String ACCOUNT = "alice@example.com";

    private CloudPages() {
    }

    /** The media folder of AppPages, with the album's cover and a third photo. */
    static File mediaFolder() throws IOException {
        File root = AppPages.mediaFolder();
        AppPages.write(root, "Music/Artist A/.thumb/Album X.jpg", 2000);
        AppPages.write(root, "Photos/Holiday/p3.jpg", 25000);
        return root;
    }

    /**
     * Starts the host, points the app at the cloud (signed in as ACCOUNT when signIn), selects the cloud
     * as the media source and opens the app.
     */
    static MainActivity open(CloudServer server, boolean signIn) throws Exception {
        return AppPages.open(sources -> {
            CloudManager cloud = CloudManager.get(RuntimeEnvironment.getApplication());
            cloud.setRestUrl(server.getUrl());
            if (signIn) {
                cloud.signIn(ACCOUNT);
            }
            sources.setMediaSource(MediaSourceManager.MEDIA_SOURCE_CLOUD);
        });
    }

    /** Stops the cloud and goes back to the device as the source, for the tests that follow. */
    static void close(CloudServer server) {
        if (server != null) {
            server.stop();
        }
        AppPages.close();
    }
}
