/*
 * Turns the media items chosen on a page into download jobs and reports each item's state back to
 * the pages. downloadMedia sorts the items: cloud items go to CloudDownloadHelper as one group,
 * and other files are grouped by media kind. Videos get a transcode URL and an .mp4 target unless
 * original quality is set. Each group goes to the shared manager from getManager, and each
 * non-cloud file is first marked queued. Its ItemCallback then reports started, percentage,
 * completed, cancelled or error, and every adapter call here is posted to the main-thread handler.
 */
package com.torletro.powerplayer.spark.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.gridview.CLMediaData;
import com.torletro.powerplayer.huf.ProgressCallback;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.util.PathUtil;
import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.util.LogUtility;
import com.torletro.powerplayer.util.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Puts the media items chosen on a page into the download manager, and reports each item's download
 * status (Constants.DOWNLOAD_STATUS_*) and progress to the pages through the browse adapter.
 */
public class DownloadTaskHelper {
    /**
     * Created on first use by getManager and kept afterwards; that method is synchronized, so two
     * threads cannot each fetch a manager.
     */
    private static DownloadManager sManager;
    /**
     * Posts on the main looper run in the order they were posted, so one file's progress and
     * status updates reach the adapter in sequence.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private DownloadTaskHelper() {
    }

    /** The public folder of the kind of media on the device, created when missing. */
    public static File getExternalDownloadFolder(DownloadConstants.MediaType mediaType) {
        String type;
        // Each known kind maps to its standard public directory; UNKNOWN falls to Downloads.
        switch (mediaType) {
            case IMAGE:
                type = Environment.DIRECTORY_PICTURES;
                break;
            case VIDEO:
                type = Environment.DIRECTORY_MOVIES;
                break;
            case MUSIC:
                type = Environment.DIRECTORY_MUSIC;
                break;
            default:
                type = Environment.DIRECTORY_DOWNLOADS;
                break;
        }
        File folder = Environment.getExternalStoragePublicDirectory(type);
        // A failed mkdirs is only logged, and the folder is returned either way.
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtility.getLogger().error("Cannot create " + folder);
        }
        return folder;
    }

    /** The download manager the pages use; it is kept for the life of the process. */
    private static synchronized DownloadManager getManager() {
        if (sManager == null) {
            sManager = DownloadManager.get();
        }
        return sManager;
    }

    /**
     * Downloads the media files among the items: one file alone, several as a batch per kind; the
     * cloud's items (source 2) as one cloud batch ({@link CloudDownloadHelper}). Videos
     * come as the server's MP4 transcode at the download stream profile unless the original quality
     * is chosen in the download options.
     */
    public static void downloadMedia(Context context, List<Metadata> items) {
        // The settings saved when the download starts apply to every item of this call.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean originalVideo = preferences.getBoolean(context.getString(R.string.Key_Original_Video_Quality), false);
        int profile = preferences.getInt(Constants.PREF_KEY_DOWNLOAD_STREAM_PROFILE_ID, Constants.DOWNLOAD_DEFAULT_STREAM_PROFILE_ID);
        MediaBrowseClientAdapter adapter = MediaServiceProxy.getInstance().getBrowseAdapter();

        Map<DownloadConstants.MediaType, List<CLMediaData>> batches = new EnumMap<>(DownloadConstants.MediaType.class);
        List<Metadata> cloudItems = new ArrayList<>();
        for (Metadata item : items) {
            // Cloud items skip the URL and target work below and get no queued status here;
            // CloudDownloadHelper takes them as one group.
            if (item.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD) {
                cloudItems.add(item);
                continue;
            }
            // Groups and items without a URL have nothing to fetch, so they are logged and left
            // out.
            if (item.isGroupItem() || item.getUrl() == null) {
                LogUtility.getLogger().debug("Not a file to download: " + item.getPath());
                continue;
            }
            // Only videos whose URL carries the original marker are transcoded, and only when
            // original quality is off; every other URL is used as given.
            boolean transcode = !originalVideo && isVideo(item) && item.getUrl().contains(Constants.URL_ID_ORIGINAL);
            // Example: with profile 5, the original marker is swapped for the MP4 transcode
            // marker, and "?", the profile key, "=5" are appended.
            String url = transcode
                    ? item.getUrl().replace(Constants.URL_ID_ORIGINAL, Constants.URL_ID_TRANSCODE_MP4)
                            + "?" + Constants.MS_KEY_STREAM_PROFILE_ID + "=" + profile
                    : item.getUrl();
            // With transcoding the target gets the .mp4 name, which is the second name
            // isDownloaded checks.
            File target = getTargetFile(item, getParent(item), transcode);
            String uniqueId = item.getUniquePath();
            notifyStatus(adapter, uniqueId, Constants.DOWNLOAD_STATUS_QUEUED);
            // Batches are keyed by getMediaType: two movies and one song make a VIDEO batch of two
            // and a MUSIC batch of one.
            List<CLMediaData> batch = batches.get(getMediaType(item));
            if (batch == null) {
                batch = new ArrayList<>();
                batches.put(getMediaType(item), batch);
            }
            batch.add(new CLMediaData(url, target, new ItemCallback(adapter, uniqueId)));
        }

        DownloadManager manager = getManager();
        if (!cloudItems.isEmpty()) {
            CloudDownloadHelper.download(manager, cloudItems);
        }
        // EnumMap iterates in MediaType declaration order, so batches reach the manager in that
        // order.
        for (Map.Entry<DownloadConstants.MediaType, List<CLMediaData>> batch : batches.entrySet()) {
            // A lone file goes through downloadFile with its own callback; a batch of several goes
            // through downloadFiles with a null callback, and each CLMediaData still carries its
            // ItemCallback.
            if (batch.getValue().size() == 1) {
                CLMediaData file = batch.getValue().get(0);
                manager.downloadFile(file, file.targetFile, batch.getKey(), IDownloader.DownloadCategory.MANUAL, file.callback);
            } else {
                manager.downloadFiles(batch.getValue(), batch.getKey(), IDownloader.DownloadCategory.MANUAL, null);
            }
        }
    }

    /** True when the item's file is on the device already (as downloaded, original or transcoded). */
    public static boolean isDownloaded(Metadata item, Metadata parent) {
        // A video counts under either its original name or its .mp4 name, because downloadMedia
        // picks one by the quality setting in force at the time.
        return getTargetFile(item, parent, false).exists() || (isVideo(item) && getTargetFile(item, parent, true).exists());
    }

    /** The item's file on the device (PathUtil); a transcoded video is an MP4 file. */
    public static File getTargetFile(Metadata item, Metadata parent, boolean transcode) {
        File file = PathUtil.getLocalFile(item, parent);
        String extension = MiscUtils.getExtension(file.getName());
        // An .mp4 name, in any letter case, stays as it is. Otherwise, if the extension of
        // clip.mkv is mkv, the base is clip and the target is clip.mp4. With a null extension the
        // whole name is the base.
        if (transcode && !"mp4".equalsIgnoreCase(extension)) {
            String base = extension == null ? file.getName() : file.getName().substring(0, file.getName().length() - extension.length() - 1);
            file = new File(file.getParentFile(), base + ".mp4");
        }
        return file;
    }

    /** The container the item was listed in, as the media service knows it, or null. */
    private static Metadata getParent(Metadata item) {
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        // Without a bound media service or a parent path there is nothing to look up, and PathUtil
        // then gets a null parent.
        if (service == null || item.getParentPath().isEmpty()) {
            return null;
        }
        return service.getMediaManager().getMetadata(item.getParentPath(), false);
    }

    private static boolean isVideo(Metadata item) {
        return getMediaType(item) == DownloadConstants.MediaType.VIDEO;
    }

    public static DownloadConstants.MediaType getMediaType(Metadata item) {
        switch (item.getMediaType()) {
            case Photo:
                return DownloadConstants.MediaType.IMAGE;
            case Music:
                return DownloadConstants.MediaType.MUSIC;
            case Video:
            // Movie and Tv count as video, so they get the transcode handling.
            case Movie:
            case Tv:
                return DownloadConstants.MediaType.VIDEO;
            default:
                return DownloadConstants.MediaType.UNKNOWN;
        }
    }

    private static void notifyStatus(MediaBrowseClientAdapter adapter, String uniqueId, int status) {
        sMainHandler.post(() -> adapter.notifyStatusChanged(uniqueId, status));
    }

    /** Turns one file's progress into the row states: started with its percentage, completed, or not downloaded. */
    private static class ItemCallback implements ProgressCallback<File, Exception, Integer> {
        private final MediaBrowseClientAdapter mAdapter;
        private final String mUniqueId;
        /**
         * Whether STARTED has been sent. The first progress call sends it once, and error clears
         * it, so a later progress report sends it again.
         */
        private boolean mStarted;

        ItemCallback(MediaBrowseClientAdapter adapter, String uniqueId) {
            mAdapter = adapter;
            mUniqueId = uniqueId;
        }

        @Override
        public void progress(Integer percent) {
            if (!mStarted) {
                mStarted = true;
                notifyStatus(mAdapter, mUniqueId, Constants.DOWNLOAD_STATUS_STARTED);
            }
            sMainHandler.post(() -> mAdapter.notifyProgressChanged(mUniqueId, percent, null, null));
        }

        @Override
        public void complete(File file) {
            LogUtility.getLogger().debug("Downloaded " + file);
            // 100% is posted before COMPLETED on the same handler, so the row shows a full bar
            // when it turns completed.
            sMainHandler.post(() -> mAdapter.notifyProgressChanged(mUniqueId, 100, null, null));
            notifyStatus(mAdapter, mUniqueId, Constants.DOWNLOAD_STATUS_COMPLETED);
        }

        @Override
        public void error(Exception e) {
            LogUtility.getLogger().warn("Download of " + mUniqueId + " ended: " + e);
            mStarted = false;
            // A CancellationException is shown as cancelled; any other exception is shown as an
            // error.
            notifyStatus(mAdapter, mUniqueId, e instanceof CancellationException
                    ? Constants.DOWNLOAD_STATUS_CANCELLED : Constants.DOWNLOAD_STATUS_ERROR);
        }
    }
}
