package com.torletro.powerplayer.spark.download;

/**
 * Kinds of downloaded files; each has its public folder on the device.
 */
public class DownloadConstants {
    private DownloadConstants() {
    }

    public enum MediaType {
        UNKNOWN, IMAGE, VIDEO, MUSIC
    }
}
