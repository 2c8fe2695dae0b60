package com.torletro.powerplayer.mediasession.client.browse;

import android.os.Bundle;

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens' side of browsing the media service, and the download status it reports.
 */
public class MediaBrowseClientAdapter {
    private final MediaServiceProxy mProxy;
    private final List<IDownloadClientListener> mDownloadListeners = new CopyOnWriteArrayList<>();

    public MediaBrowseClientAdapter(MediaServiceProxy proxy) {
        mProxy = proxy;
    }

    /** Lists the content of a path of the current source; listener gets the batches on the main thread. */
    public void browse(String path, IBrowseClientListener listener) {
        browse(Collections.singletonList(path), listener);
    }

    /** Lists several paths one after another as one browse (a library of collections). */
    public void browse(List<String> paths, IBrowseClientListener listener) {
        MediaService service = service(listener);
        if (service != null) {
            service.browse(paths, listener);
        }
    }

    /** The items of the paths that have a resume time, the most recently watched first, at most max. */
    public void browseContinueWatching(List<String> paths, int max, IBrowseClientListener listener) {
        MediaService service = service(listener);
        if (service != null) {
            service.browseContinueWatching(paths, max, listener);
        }
    }

    /** The media service, or null when it is not bound: the listener is then told of an error. */
    private MediaService service(IBrowseClientListener listener) {
        MediaService service = mProxy.getMediaService();
        if (service == null) {
            Bundle error = new Bundle();
            error.putInt(IBrowseClientListener.BUNDLE_KEY_ERROR_CODE, Constants.ErrorCode.FAIL.getValue());
            listener.onBrowseResult(new ArrayList<Metadata>(), error);
        }
        return service;
    }

    /**
     * Lists the items of a playlist in its order, as browse does; mediaTypeName is the kind of media
     * the playlist holds ("Music").
     */
    public void getPlaylistFiles(String mediaTypeName, String playlistPath, IBrowseClientListener listener) {
        LogUtility.getLogger().debug("getPlaylistFiles: " + mediaTypeName + " playlist " + playlistPath);
        browse(playlistPath, listener);
    }

    public void cancelDelete() {
        MediaService service = mProxy.getMediaService();
        if (service != null) {
            service.cancelDelete();
        }
    }

    public void registerDownloadClientListener(IDownloadClientListener listener) {
        if (!mDownloadListeners.contains(listener)) {
            mDownloadListeners.add(listener);
        }
    }

    public void unregisterDownloadClientListener(IDownloadClientListener listener) {
        mDownloadListeners.remove(listener);
    }

    public void notifyStatusChanged(String uniqueId, int status) {
        for (IDownloadClientListener listener : mDownloadListeners) {
            listener.onStatusChanged(uniqueId, status);
        }
    }

    public void notifyProgressChanged(String uniqueId, int progress, Long speed, Long bytesPerSecond) {
        for (IDownloadClientListener listener : mDownloadListeners) {
            listener.onProgressChanged(uniqueId, progress, speed, bytesPerSecond);
        }
    }
}
