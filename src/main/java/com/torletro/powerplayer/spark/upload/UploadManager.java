package com.torletro.powerplayer.spark.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.fcm.CloudNotificationManager;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.shareExtension.ShareExtensionManager;
import com.torletro.powerplayer.util.LogUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue of uploads to the cloud: the device's media files (content Uris of the media provider)
 * go one after another on a worker thread into the cloud folder of their type,
 * {@link Constants#PREFIX_CLOUD_PHOTO}/{@link Constants#PREFIX_CLOUD_MUSIC}/{@link Constants#PREFIX_CLOUD_VIDEO}
 * + {@link Constants#FOLDER_MOBILE_UPLOAD}, under their file names. The user sees a toast when the
 * uploads are queued, their progress in a notification on the cloud channel, and their end (with the
 * names of those that failed) in that notification and a toast; one failure does not stop the others.
 */
public class UploadManager {
    private static final int NOTIFICATION_ID = 32;
    private static UploadManager sInstance;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mQueue = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "upload");
        thread.setDaemon(true);
        return thread;
    });

    /** The queue of the application: a new application (process) has a new queue. */
    public static synchronized UploadManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            if (sInstance != null) {
                sInstance.mQueue.shutdown();
            }
            sInstance = new UploadManager(application);
        }
        return sInstance;
    }

    private UploadManager(Context context) {
        mContext = context;
    }

    /** Queues the uploads of the items to the signed-in account's cloud, after those queued before. */
    public void upload(List<Metadata> items) {
        List<Metadata> batch = new ArrayList<>();
        for (Metadata item : items) {
            if (item != null) {
                batch.add(item);
            }
        }
        if (batch.isEmpty()) {
            return;
        }
        App.showToast(mContext.getString(R.string.Uploading_hint, batch.size()));
        mQueue.execute(() -> uploadAll(batch));
    }

    private void uploadAll(List<Metadata> batch) {
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < batch.size(); i++) {
            Metadata item = batch.get(i);
            try {
                upload(item, i, batch.size());
            } catch (IOException | CloudException | RuntimeException e) {
                LogUtility.getLogger().warn("Upload of " + item.getPath() + " failed: " + LogUtility.getExceptionMessage(e));
                failed.add(item.getDisplayName());
            }
        }
        String message = failed.isEmpty()
                ? mContext.getString(R.string.Upload_Queue_Title_Uploaded, batch.size(), batch.size())
                : mContext.getString(R.string.Key_Upload_Failed_Warning, String.join(", ", failed));
        notify(mContext.getString(failed.isEmpty() ? R.string.Succeeded : R.string.Failed), message, -1, false);
        App.showToastLong(message);
    }

    /** Uploads the item, reporting its progress. */
    private void upload(Metadata item, int index, int count) throws IOException, CloudException {
        String prefix = cloudPrefix(item);
        if (prefix == null) {
            throw new IOException("Not a media file: " + item.getMediaType());
        }
        Uri uri = Uri.parse(item.getUrl() != null ? item.getUrl() : item.getPath());
        ContentResolver resolver = mContext.getContentResolver();
        String name = ShareExtensionManager.fileName(resolver, uri, item);
        String title = mContext.getString(R.string.Upload_Queue_Title_Uploading, name, index + 1, count);
        long size = item.getSize();
        notify(mContext.getString(R.string.Upload_to_TorleTro_Cloud), title, size > 0 ? 0 : -1, true);
        int[] shown = {0};
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            CloudHelper.upload(mContext, prefix + Constants.FOLDER_MOBILE_UPLOAD + "/" + name, in, sent -> {
                int percent = size > 0 ? (int) Math.min(100, sent * 100 / size) : -1;
                if (percent > shown[0]) {
                    shown[0] = percent;
                    notify(mContext.getString(R.string.Upload_to_TorleTro_Cloud), title, percent, true);
                }
            });
        }
    }

    /** The cloud folder of the item's type, ending with "/", or null for what is no media file. */
    private static String cloudPrefix(Metadata item) {
        switch (item.getMediaType()) {
            case Photo:
                return Constants.PREFIX_CLOUD_PHOTO;
            case Music:
                return Constants.PREFIX_CLOUD_MUSIC;
            case Video:
            case Movie:
            case Tv:
                return Constants.PREFIX_CLOUD_VIDEO;
            default:
                return null;
        }
    }

    /** Shows the uploads' notification: with a progress bar while uploading (percent -1: not known). */
    private void notify(String title, String text, int percent, boolean uploading) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CloudNotificationManager.CHANNEL_ID)
                .setSmallIcon(uploading ? android.R.drawable.stat_sys_upload : android.R.drawable.stat_sys_upload_done)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setOngoing(uploading)
                .setAutoCancel(!uploading);
        if (uploading) {
            builder.setProgress(100, Math.max(percent, 0), percent < 0);
        }
        mMainHandler.post(() -> NotificationManagerCompat.from(mContext).notify(NOTIFICATION_ID, builder.build()));
    }
}
