package com.torletro.powerplayer.gridview;

import com.torletro.powerplayer.huf.ProgressCallback;

import java.io.File;

/**
 * A media file to transfer: its address (a media server item's HTTP URL, or
 * {@code http-cld://<path>} for the cloud), the local file it goes to, and who hears of its progress.
 */
public class CLMediaData {
    public String filePath;
    public File targetFile;
    public ProgressCallback<File, Exception, Integer> callback;

    public CLMediaData(String filePath, File targetFile, ProgressCallback<File, Exception, Integer> callback) {
        this.filePath = filePath;
        this.targetFile = targetFile;
        this.callback = callback;
    }
}
