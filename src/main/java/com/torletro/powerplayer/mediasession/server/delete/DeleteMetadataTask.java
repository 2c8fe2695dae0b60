package com.torletro.powerplayer.mediasession.server.delete;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaManager;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Deletes media files of the device (source 0) through the media provider, one after the other on a
 * background thread, until done or cancelled. The callback hears on the main thread how many items
 * there are, how many are done, and at the end which items were deleted (also when cancelled).
 */
public class DeleteMetadataTask implements Runnable {
    private final Context context;
    private final MediaManager mediaManager;
    private final List<Metadata> items;
    private final IDeleteMetadataCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    public DeleteMetadataTask(Context context, MediaManager mediaManager, List<Metadata> items,
                              IDeleteMetadataCallback callback) {
        this.context = context;
        this.mediaManager = mediaManager;
        this.items = new ArrayList<>(items);
        this.callback = callback;
    }

    /** Stops before the next item; the items deleted so far are reported. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        int total = items.size();
        mainHandler.post(() -> callback.onGetTotalDeleteCount(total, true));
        ContentResolver resolver = context.getContentResolver();
        Set<Metadata> deleted = new LinkedHashSet<>();
        int done = 0;
        for (Metadata item : items) {
            if (cancelled) {
                LogUtility.getLogger().debug("Delete cancelled after " + done + " of " + total);
                break;
            }
            if (item.getMediaSource() != MediaSourceManager.MEDIA_SOURCE_LOCAL) {
                LogUtility.getLogger().warn("Not a file of the device: " + item.getPath());
            } else {
                try {
                    if (resolver.delete(Uri.parse(item.getPath()), null, null) > 0) {
                        deleted.add(item);
                        if (mediaManager != null) {
                            mediaManager.removeMedia(item.getPath());
                        }
                    } else {
                        LogUtility.getLogger().warn("Nothing deleted for " + item.getPath());
                    }
                } catch (RuntimeException e) {
                    LogUtility.getLogger().error("Delete of " + item.getPath() + " failed: " + LogUtility.getExceptionMessage(e));
                }
            }
            done++;
            int count = done;
            mainHandler.post(() -> callback.onGetDeletedCount(count));
        }
        mainHandler.post(() -> callback.onCompleted(deleted));
    }
}
