package com.torletro.powerplayer.spark.download;

/**
 * Hears a downloader's status: 99 initial, 100 preparing, 101 downloading, 103 progress,
 * 102 completed, -100 stopped, -101 error.
 */
public interface IOnUpdateListener {
    void onStatusUpdate(Downloader source, int status, String message);
}
