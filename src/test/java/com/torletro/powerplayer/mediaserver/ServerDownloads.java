package com.torletro.powerplayer.mediaserver;

import androidx.preference.PreferenceManager;

import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.DownloadRecorder;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The setup of the media-server download tests: the server, the app on it and the download states heard. */
abstract class ServerDownloads {
    MediaServer server;
    DownloadRecorder recorder;

    @After
    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
        ServerPages.close(server);
    }

    /** Starts the server over the folder, opens the app on it with the video quality setting and starts hearing the downloads. */
    MainActivity open(File folder, boolean originalQuality) throws Exception {
        server = new MediaServer(folder).start();
        MainActivity activity = ServerPages.open(server);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(activity.getString(R.string.Key_Original_Video_Quality), originalQuality).commit();
        recorder = new DownloadRecorder();
        return activity;
    }
}
