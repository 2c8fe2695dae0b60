package com.torletro.powerplayer.mediasession.client.browse;

/**
 * Receives the download status (Constants.DOWNLOAD_STATUS_*) and progress of items by unique path.
 */
public interface IDownloadClientListener {
    void onStatusChanged(String uniqueId, int status);

    default void onProgressChanged(String uniqueId, int progress, Long speed, Long bytesPerSecond) {
    }
}
