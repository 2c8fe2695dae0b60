/*
 * Subclasses supply the three callbacks, and handleStatus reads the item's download status once
 * and calls exactly one of them. Completed items go to isComplete, the six in-progress statuses go
 * to isDownloading, and every other value falls through to isDefault.
 */
package com.torletro.powerplayer.ui.download;

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;

/**
 * Sorts an item's download status (Constants.DOWNLOAD_STATUS_*) into complete, downloading or neither,
 * and calls the matching method.
 */
public abstract class DownloadStatusUtil {
    protected abstract void isComplete(Metadata metadata);

    protected abstract void isDownloading(Metadata metadata);

    protected abstract void isDefault(Metadata metadata);

    public void handleStatus(Metadata metadata) {
        // metadata must not be null, since its status is read without a check.
        switch (metadata.getDownloadStatus()) {
            case Constants.DOWNLOAD_STATUS_COMPLETED:
                isComplete(metadata);
                break;
            case Constants.DOWNLOAD_STATUS_ADDED:
            case Constants.DOWNLOAD_STATUS_QUEUED:
            case Constants.DOWNLOAD_STATUS_STARTED:
            case Constants.DOWNLOAD_STATUS_PAUSED:
            case Constants.DOWNLOAD_STATUS_RESUMED:
            // Paused, queued and preparing items count as downloading, along with the ones
            // actively running.
            case Constants.DOWNLOAD_STATUS_PREPARE:
                isDownloading(metadata);
                break;
            // Any status not listed above, including values added later, lands here.
            default:
                isDefault(metadata);
                break;
        }
    }
}
