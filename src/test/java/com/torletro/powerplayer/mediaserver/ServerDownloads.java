package com.torletro.powerplayer.mediaserver;

import androidx.preference.PreferenceManager;

import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.DownloadRecorder;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The setup of the media-server download tests: the server, the app on it and the download states heard. */
abstract class ServerDownloads {
    MediaServer server;
    @Rule
    public final DownloadRecorder recorder = new DownloadRecorder();

    @After
    public void stop() {
        ServerPages.close(server);
    }

    /** Starts the server over the folder and opens the app on it with the video quality setting. */
    MainActivity open(File folder, boolean originalQuality) throws Exception {
        server = new MediaServer(folder).start();
        MainActivity activity = ServerPages.open(server);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(activity.getString(R.string.Key_Original_Video_Quality), originalQuality).commit();
        return activity;
    }
}
