package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.Session;
import com.torletro.powerplayer.mediacloud.data.Metadata;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Playing a media file of a page through the media session. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;
    private Session session;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] {"Videos/clip1.mp4", "Videos/clip2.mp4"}) {
            File file = new File(folder.getRoot(), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64]);
            }
        }
        Host.start(folder.getRoot());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2);
        session = new Session(activity);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerViewBrowse);
    }

    private Metadata item(int position) {
        return ((RViewAdapterMediaContent) list().getAdapter()).getItemMetadata(position);
    }

    /** The host's part: what the simulated platform player knows of a file. */
    private DataSource playable(Metadata item, int duration) {
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(item.getPath()));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 0));
        return source;
    }

    @After
    public void stopSession() {
        session.stop();
    }

    @Test
    public void clickPlaysTheItemAndTheControlsPauseResumeAndStop() throws Exception {
        playable(item(0), 60000);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
        assertTrue(session.states.stream().anyMatch(state -> state.getState() == PlaybackStateCompat.STATE_BUFFERING));
        assertEquals("clip1", session.lastTitle());

        session.controls().pause();
        session.waitFor(PlaybackStateCompat.STATE_PAUSED);
        session.controls().play();
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
        session.controls().stop();
        session.waitFor(PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void aFileThatCannotBePlayedEndsInTheErrorState() throws Exception {
        ShadowMediaPlayer.addException(playable(item(0), 60000), new IOException("corrupt file"));
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        session.waitFor(PlaybackStateCompat.STATE_ERROR);
        playable(item(1), 60000);
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
    }
}
