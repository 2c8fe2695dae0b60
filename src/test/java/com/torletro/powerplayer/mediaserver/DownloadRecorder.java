package com.torletro.powerplayer.mediaserver;

import com.torletro.powerplayer.mediasession.client.browse.IDownloadClientListener;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hears the download states and progress that reach the pages, per item. */
final class DownloadRecorder implements IDownloadClientListener {
    final Map<String, List<Integer>> statuses = new ConcurrentHashMap<>();
    final Map<String, List<Integer>> progress = new ConcurrentHashMap<>();

    DownloadRecorder() {
        MediaServiceProxy.getInstance().getBrowseAdapter().registerDownloadClientListener(this);
    }

    @Override
    public void onStatusChanged(String uniqueId, int status) {
        statuses.computeIfAbsent(uniqueId, k -> new CopyOnWriteArrayList<>()).add(status);
    }

    @Override
    public void onProgressChanged(String uniqueId, int percent, Long speed, Long bytesPerSecond) {
        progress.computeIfAbsent(uniqueId, k -> new CopyOnWriteArrayList<>()).add(percent);
    }

    int last(String uniqueId) {
        List<Integer> list = statuses.get(uniqueId);
        return list == null || list.isEmpty() ? -1 : list.get(list.size() - 1);
    }

    void stop() {
        MediaServiceProxy.getInstance().getBrowseAdapter().unregisterDownloadClientListener(this);
    }
}
