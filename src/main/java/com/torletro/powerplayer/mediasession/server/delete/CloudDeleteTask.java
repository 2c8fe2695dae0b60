package com.torletro.powerplayer.mediasession.server.delete;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.ErrorType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaManager;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Deletes items of the signed-in user's cloud (source 2) through the cloud, on a background thread,
 * until done or cancelled: a container (folder, album, artist, collection) stands for the files
 * listed in it, which are deleted one by one. The callback hears on the main thread how many files
 * there are, how many are done, and at the end which items are gone (a container when all its files
 * are); then onDone runs.
 */
public class CloudDeleteTask implements Runnable {
    private final Context context;
    private final MediaManager mediaManager;
    private final List<Metadata> items;
    private final IDeleteMetadataCallback callback;
    private final Runnable onDone;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    public CloudDeleteTask(Context context, MediaManager mediaManager, List<Metadata> items,
                           IDeleteMetadataCallback callback, Runnable onDone) {
        this.context = context;
        this.mediaManager = mediaManager;
        this.items = new ArrayList<>(items);
        this.callback = callback;
        this.onDone = onDone;
    }

    /** Stops before the next file; the items deleted so far are reported. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Each item with the cloud files it stands for.
        Map<Metadata, List<String>> files = new LinkedHashMap<>();
        int total = 0;
        for (Metadata item : items) {
            List<String> paths = new ArrayList<>();
            if (item.getMediaSource() != MediaSourceManager.MEDIA_SOURCE_CLOUD) {
                LogUtility.getLogger().warn("Not an item of the cloud: " + item.getPath());
            } else {
                try {
                    collect(item, paths);
                } catch (CloudException e) {
                    LogUtility.getLogger().error("Cannot list " + item.getPath() + ": " + e.getMessage());
                    paths = null;
                }
            }
            files.put(item, paths);
            total += paths == null ? 0 : paths.size();
        }
        int count = total;
        mainHandler.post(() -> callback.onGetTotalDeleteCount(count, true));

        Set<Metadata> deleted = new LinkedHashSet<>();
        int done = 0;
        for (Map.Entry<Metadata, List<String>> entry : files.entrySet()) {
            if (cancelled || entry.getValue() == null) {
                continue;
            }
            boolean all = true;
            for (String path : entry.getValue()) {
                if (cancelled) {
                    LogUtility.getLogger().debug("Delete cancelled after " + done + " of " + total);
                    all = false;
                    break;
                }
                try {
                    CloudHelper.delete(context, path);
                    mediaManager.removeMedia(path);
                } catch (CloudException e) {
                    // A file gone already is deleted as well.
                    if (e.type != ErrorType.PATH_NOT_EXISTED) {
                        LogUtility.getLogger().error("Delete of " + path + " failed: " + e.getMessage());
                        all = false;
                    }
                }
                done++;
                int progress = done;
                mainHandler.post(() -> callback.onGetDeletedCount(progress));
            }
            if (all) {
                deleted.add(entry.getKey());
                mediaManager.removeMedia(entry.getKey().getPath());
            }
        }
        if (onDone != null) {
            onDone.run();
        }
        mainHandler.post(() -> callback.onCompleted(deleted));
    }

    /** The cloud files of an item: itself, or what is listed in a container. */
    private void collect(Metadata item, List<String> paths) throws CloudException {
        if (!item.isGroupItem()) {
            if (!paths.contains(item.getPath())) {
                paths.add(item.getPath());
            }
            return;
        }
        for (Metadata child : CloudHelper.list(context, item.getPath())) {
            child.setMediaSource(MediaSourceManager.MEDIA_SOURCE_CLOUD);
            collect(child, paths);
        }
    }
}
