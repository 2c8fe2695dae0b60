/*
 * Attaches a MediaControllerCompat to a session token and forwards the session's metadata,
 * playback state, queue, event and destruction callbacks, unchanged, to the listener given at
 * construction. startMediaControl replaces any earlier controller, and stopMediaControl detaches
 * the current one; one callback object is reused across controllers.
 */
package com.torletro.powerplayer.mediasession.client.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * Controls the media session of a token and passes its changes on to a listener.
 */
public class MediaControlClient {
    private final Context mContext;
    private final IControlClientListener mListener;
    private MediaControllerCompat mController;

    private final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mListener.onMetadataChanged(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            mListener.onPlaybackStateChanged(state);
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            mListener.onQueueChanged(queue);
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            mListener.onSessionEvent(event, extras);
        }

        @Override
        public void onSessionDestroyed() {
            mListener.onSessionDestroyed();
        }
    };

    public MediaControlClient(Context context, IControlClientListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Stopping first unregisters the shared callback from any previous controller, so an earlier
     * session cannot keep feeding the listener after a switch.
     */
    public void startMediaControl(MediaSessionCompat.Token token) {
        stopMediaControl();
        mController = new MediaControllerCompat(mContext, token);
        mController.registerCallback(mCallback);
    }

    /**
     * Does nothing when no controller is attached, so repeated calls, or a call before any start,
     * change nothing.
     */
    public void stopMediaControl() {
        if (mController != null) {
            mController.unregisterCallback(mCallback);
            mController = null;
        }
    }
}
