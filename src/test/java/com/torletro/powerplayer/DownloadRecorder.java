package com.torletro.powerplayer;

import com.torletro.powerplayer.mediasession.client.browse.IDownloadClientListener;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ObjIntConsumer;

/** Hears the download states and progress that reach the pages, per item, during a test (a rule). */
public final class DownloadRecorder extends ExternalResource implements IDownloadClientListener {
    public final Map<String, List<Integer>> statuses = new ConcurrentHashMap<>();
    public final Map<String, List<Integer>> progress = new ConcurrentHashMap<>();
    /** Told each progress on the main thread, after the pages heard it. */
    public volatile ObjIntConsumer<String> onProgress = (uniqueId, percent) -> { };

    /** Starts hearing, after the listeners registered before (the pages'). */
    @Override
    public void before() {
        MediaServiceProxy.getInstance().getBrowseAdapter().registerDownloadClientListener(this);
    }

    @Override
    public void onStatusChanged(String uniqueId, int status) {
        statuses.computeIfAbsent(uniqueId, k -> new CopyOnWriteArrayList<>()).add(status);
    }

    @Override
    public void onProgressChanged(String uniqueId, int percent, Long speed, Long bytesPerSecond) {
        progress.computeIfAbsent(uniqueId, k -> new CopyOnWriteArrayList<>()).add(percent);
        onProgress.accept(uniqueId, percent);
    }

    public int last(String uniqueId) {
        List<Integer> list = statuses.get(uniqueId);
        return list == null || list.isEmpty() ? -1 : list.get(list.size() - 1);
    }

    @Override
    public void after() {
        MediaServiceProxy.getInstance().getBrowseAdapter().unregisterDownloadClientListener(this);
    }
}
