package com.torletro.powerplayer.mediasession.server.UrlManager;

/**
 * Addresses of the media of the current source.
 */
public class UrlManager {
    /** Which picture of an item a page shows. */
    public enum ThumbnailType {
        Normal, CoverArt
    }
}
