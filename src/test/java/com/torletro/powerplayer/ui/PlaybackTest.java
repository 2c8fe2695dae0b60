/*
 * Plays videos from the list through the app's media session and watches the playback states it
 * reports. Each test starts from two videos listed on the first page, with a Session helper
 * attached to the activity. A row tap plays only after AppPages.playable has registered the file
 * path with Robolectric's simulated media player. The session is stopped after each test.
 */
package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.PlaybackStateCompat;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

/** Playing a media file of a page through the media session. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;
    /**
     * Collects the playback states and metadata reported by the activity's media session; it is
     * stopped in stopSession.
     */
    private Session session;

    @Before
    public void setUp() throws Exception {
        activity = Pages.open(Pages.mediaFolder(folder.getRoot(), "Videos/clip1.mp4", "Videos/clip2.mp4"), 2);
        session = new Session(activity);
    }

    /** Taps the video's row, once the simulated platform player knows its file. */
    private void play(String name) {
        // This must come before the click, so the shadow player knows the path by the time
        // playback begins.
        AppPages.playable(AppPages.item(activity, name).getPath());
        AppPages.row(activity, name).performClick();
    }

    @After
    public void stopSession() {
        session.stop();
    }

    @Test
    public void clickPlaysTheItemAndTheControlsPauseResumeAndStop() throws Exception {
        play("clip1");
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
        // A buffering state must have been reported on the way to playing.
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
        // addException makes the simulated player throw this IOException when that data source is
        // set; the value returned by playable serves as the data source key.
        ShadowMediaPlayer.addException(AppPages.playable(AppPages.item(activity, "clip1").getPath()), new IOException("corrupt file"));
        AppPages.row(activity, "clip1").performClick();
        session.waitFor(PlaybackStateCompat.STATE_ERROR);
        // After an error, another file still plays, so the error state does not block the session.
        play("clip2");
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
    }
}
