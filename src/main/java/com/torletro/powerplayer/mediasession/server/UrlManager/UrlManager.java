package com.torletro.powerplayer.mediasession.server.UrlManager;

/**
 * The kinds of picture the pages show of an item.
 */
public class UrlManager {
    /** Which picture of an item a page shows. */
    public enum ThumbnailType {
        Normal, CoverArt
    }
}
