/*
 * Every method here is abstract, so an implementor must handle all five session changes: metadata,
 * playback state, queue, custom session events with their extras, and the session's end.
 */
package com.torletro.powerplayer.mediasession.client.controller;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * Receives the changes of the media session that a {@link MediaControlClient} controls.
 */
public interface IControlClientListener {
    void onMetadataChanged(MediaMetadataCompat metadata);

    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);

    void onSessionEvent(String event, Bundle extras);

    void onSessionDestroyed();
}
