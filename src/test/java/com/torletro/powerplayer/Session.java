/*
 * Listens to the app's media session through a MediaControlClient started on the media service's
 * session token, appending each playback state and each title it hears to a thread-safe list. The
 * media service must already be bound when the constructor runs, because its token is read at
 * once. waitFor polls the latest state through Host.waitFor while the main looper runs, and
 * controls() builds a separate compat controller on the same token for sending commands.
 */
package com.torletro.powerplayer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.torletro.powerplayer.mediasession.client.controller.IControlClientListener;
import com.torletro.powerplayer.mediasession.client.controller.MediaControlClient;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The playback states and titles that the app's media session reports, heard through the app's own
 * MediaControlClient. The client is kept (the controller holds its callback only weakly) until stop().
 */
public final class Session implements IControlClientListener {
    public final List<PlaybackStateCompat> states = new CopyOnWriteArrayList<>();
    public final List<String> titles = new CopyOnWriteArrayList<>();
    private final MediaControlClient mClient;

    public Session(Context context) {
        mClient = new MediaControlClient(context, this);
        mClient.startMediaControl(MediaServiceProxy.getInstance().getMediaService().getSessionToken());
    }

    public void stop() {
        mClient.stopMediaControl();
    }

    /** The session's transport controls, as a controller of the app has them. */
    public MediaControllerCompat.TransportControls controls() {
        // Each call builds a fresh controller on the current token; commands sent through it do
        // not go through mClient.
        return new MediaControllerCompat(RuntimeEnvironment.getApplication(),
                MediaServiceProxy.getInstance().getMediaService().getSessionToken()).getTransportControls();
    }

    public PlaybackStateCompat last() {
        // Null until the first playback state arrives.
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    public String lastTitle() {
        // Callers must wait for a title first; on an empty list this asks for index -1 and throws.
        return titles.get(titles.size() - 1);
    }

    public void waitFor(int state) throws InterruptedException {
        try {
            // Only the latest state counts: a state that arrived and was replaced before a poll is
            // not matched.
            Host.waitFor(() -> last() != null && last().getState() == state);
        } catch (AssertionError e) {
            // Host's plain timeout is replaced with the awaited state and every state heard, for
            // the failure message.
            throw new AssertionError("No state " + state + " in " + states);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // Adds null when the metadata has no title.
        titles.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        states.add(state);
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
}
