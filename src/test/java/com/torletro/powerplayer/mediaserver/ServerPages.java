package com.torletro.powerplayer.mediaserver;

import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.mediacloud.data.MediaServerDevice;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.MainActivity;

import java.io.File;
import java.io.IOException;

/** The stand-in media server over a folder of media files, and the app with it selected. */
public final class ServerPages {
    private ServerPages() {
    }

    /** The media folder of AppPages, with a second episode of the TV show. */
    static File mediaFolder() throws IOException {
        File root = AppPages.mediaFolder();
        AppPages.write(root, "TV/Show A/Show A S01E02.mp4", 110000);
        return root;
    }

    /** Starts the host, selects the server as the media source and opens the app. */
    public static MainActivity open(MediaServer server) throws Exception {
        return AppPages.open(sources -> {
            sources.setMediaServerSelected(new MediaServerDevice(server.getUSN(), server.getUrl()));
            sources.setMediaSource(MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER);
        });
    }

    /** Stops the server and goes back to the device as the source, for the tests that follow. */
    public static void close(MediaServer server) {
        if (server != null) {
            server.stop();
        }
        AppPages.close();
    }
}
