package com.torletro.powerplayer.mediacloud.data;

/**
 * The kind of media a playlist holds.
 */
public enum PlaylistType {
    Music, Video, Photo
}
