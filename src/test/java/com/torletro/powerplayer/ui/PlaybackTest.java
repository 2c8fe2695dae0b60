package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.controller.IControlClientListener;
import com.torletro.powerplayer.mediasession.client.controller.MediaControlClient;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;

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
import java.util.ArrayList;
import java.util.List;

/** Playing a media file of a page through the media session. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;
    private final List<Integer> states = new ArrayList<>();
    private PlaybackStateCompat last;
    private final List<String> titles = new ArrayList<>();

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
        new MediaControlClient(activity, new IControlClientListener() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                titles.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
                last = state;
            }

            @Override
            public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            }

            @Override
            public void onSessionEvent(String event, Bundle extras) {
            }

            @Override
            public void onSessionDestroyed() {
            }
        }).startMediaControl(MediaServiceProxy.getInstance().getMediaService().getSessionToken());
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

    private MediaControllerCompat.TransportControls controls() {
        return new MediaControllerCompat(activity, MediaServiceProxy.getInstance().getMediaService().getSessionToken())
                .getTransportControls();
    }

    private int state() {
        return states.isEmpty() ? -1 : states.get(states.size() - 1);
    }

    @Test
    public void clickPlaysTheItemAndTheControlsPauseResumeAndStop() throws Exception {
        playable(item(0), 60000);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(states.contains(PlaybackStateCompat.STATE_BUFFERING));
        assertEquals("clip1", titles.get(titles.size() - 1));

        controls().pause();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        controls().play();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        controls().stop();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_STOPPED);
    }

    @Test
    public void continueWatchingStartsAtThePositionReached() throws Exception {
        Metadata clip = item(1);
        playable(clip, 60000);
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        Host.idle(1500);
        controls().stop();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_STOPPED);
        long resume = MediaServiceProxy.getInstance().getMediaService().getMediaManager()
                .getMetadata(clip.getPath(), false).getTags().getResumeTime();
        assertTrue(resume >= 1000);

        Metadata again = MediaServiceProxy.getInstance().getMediaService().getMediaManager().getMetadata(clip.getPath(), true);
        again.setContinueWatchingMedia(true);
        activity.getOnMediaClickHandler().onClick(null, again, null);
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(last.getPosition() >= resume);
    }

    @Test
    public void aFileThatCannotBePlayedEndsInTheErrorState() throws Exception {
        ShadowMediaPlayer.addException(playable(item(0), 60000), new IOException("corrupt file"));
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_ERROR);
        playable(item(1), 60000);
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }
}
