package com.torletro.powerplayer.spark.download;

/**
 * A download task of one file.
 */
public interface IDownloader extends Runnable {
    /** MANUAL: the user asked for it; AUTO: the app fetches on its own; THUMBNAIL: pictures. */
    enum DownloadCategory {
        MANUAL, AUTO, THUMBNAIL
    }

    IOnUpdateListener getUpdateListener();

    String getTicket();

    DownloadCategory getCategory();

    void interrupt();
}
