package com.torletro.powerplayer.spark.download;

import android.os.Handler;
import android.os.Looper;

import com.torletro.powerplayer.gridview.CLMediaData;
import com.torletro.powerplayer.huf.ResultCallback;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ErrorType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.util.PathUtil;
import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.util.LogUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads items of the cloud (source 2) as one cloud batch of the download manager
 * ({@link DownloadManager#downloadMediaCloudFiles}): it finds their metadata and target folders in
 * the cloud and fetches the music cover too. The batch reports its progress to the manager's
 * observers, not per file: the rows of the batch show that progress, and at its end each row shows
 * whether its file is on the device; an item that the cloud no longer has is left out of the batch
 * (its row shows an error).
 */
class CloudDownloadHelper implements Observer {
    private static CloudDownloadHelper sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** The batches whose rows still wait for the end of their downloads. */
    private final List<Batch> mBatches = new ArrayList<>();
    private DownloadManager mManager;

    /** The items of one batch; it is submitted when the manager has queued its files. */
    private class Batch implements ResultCallback<Void, Void> {
        final List<Metadata> items = new ArrayList<>();
        final List<Metadata> started = new ArrayList<>();
        /** Where the files go, once known. */
        final Map<Metadata, File> targets = new ConcurrentHashMap<>();
        /** Queued, and the targets known. */
        boolean submitted;

        @Override
        public void complete(Void result) {
            mExecutor.execute(() -> submitted(this));
        }

        /** True when every file of the batch is on the device. */
        boolean isAllThere() {
            synchronized (CloudDownloadHelper.this) {
                for (Metadata item : items) {
                    File target = targets.get(item);
                    if (target == null || !target.exists()) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    static synchronized void download(DownloadManager manager, List<Metadata> items) {
        if (sInstance == null) {
            sInstance = new CloudDownloadHelper();
        }
        if (sInstance.mManager != manager) {
            sInstance.mManager = manager;
            manager.addObserver(sInstance);
        }
        sInstance.start(manager, items);
    }

    private void start(DownloadManager manager, List<Metadata> items) {
        Batch batch = new Batch();
        List<CLMediaData> files = new ArrayList<>();
        for (Metadata item : items) {
            if (item.isGroupItem() || item.getUrl() == null) {
                LogUtility.getLogger().debug("Not a file to download: " + item.getPath());
                continue;
            }
            batch.items.add(item);
            notifyStatus(item, Constants.DOWNLOAD_STATUS_QUEUED);
            files.add(new CLMediaData(Constants.TORLETRO_DRIVE_PROTOCOL + item.getPath(), null, null));
        }
        if (!files.isEmpty()) {
            synchronized (this) {
                mBatches.add(batch);
            }
            manager.downloadMediaCloudFiles(files, IDownloader.DownloadCategory.MANUAL, batch);
        }
    }

    /**
     * All of the batch is queued: an item the cloud no longer has was left out (error); the batch
     * ends when the manager reports all done, or when the files of the others are on the device.
     */
    private void submitted(Batch batch) {
        List<Metadata> missing = new ArrayList<>();
        for (Metadata item : new ArrayList<>(batch.items)) {
            try {
                CloudHelper.getMetadata(App.getContext(), item.getPath());
                batch.targets.put(item, target(item));
            } catch (CloudException e) {
                if (e.type == ErrorType.PATH_NOT_EXISTED) {
                    missing.add(item);
                }
            }
        }
        for (Metadata item : missing) {
            notifyStatus(item, Constants.DOWNLOAD_STATUS_ERROR);
        }
        synchronized (this) {
            batch.items.removeAll(missing);
            batch.submitted = true;
        }
        if (batch.isAllThere()) {
            finish(batch);
        }
    }

    /** The manager's report of the files it downloads (DownloadManager.DownloadData). */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof DownloadManager.DownloadData)) {
            return;
        }
        DownloadManager.DownloadData report = (DownloadManager.DownloadData) data;
        if (report.getCategory() != IDownloader.DownloadCategory.MANUAL) {
            // Reports of the manual downloads are not passed on while a batch is being prepared:
            // a batch whose files are all there is done.
            for (Batch batch : batches()) {
                if (batch.submitted && batch.isAllThere()) {
                    mExecutor.execute(() -> finish(batch));
                }
            }
            return;
        }
        List<Batch> done = new ArrayList<>();
        synchronized (this) {
            int percent = Math.round(report.getTaskPercent() * 100);
            for (Batch batch : new ArrayList<>(mBatches)) {
                if (batch.submitted && (report.isAllDone() || batch.isAllThere())) {
                    done.add(batch);
                    continue;
                }
                for (Metadata item : batch.items) {
                    if (!batch.started.contains(item)) {
                        batch.started.add(item);
                        notifyStatus(item, Constants.DOWNLOAD_STATUS_STARTED);
                    }
                    notifyProgress(item, percent);
                }
            }
        }
        for (Batch batch : done) {
            mExecutor.execute(() -> finish(batch));
        }
    }

    private synchronized List<Batch> batches() {
        return new ArrayList<>(mBatches);
    }

    /** The batch ends (once): each row shows whether its file is on the device. */
    private void finish(Batch batch) {
        synchronized (this) {
            if (!mBatches.remove(batch)) {
                return;
            }
        }
        for (Metadata item : batch.items) {
            File target = batch.targets.get(item);
            boolean downloaded = target != null && target.exists();
            if (downloaded) {
                notifyProgress(item, 100);
            }
            notifyStatus(item, downloaded ? Constants.DOWNLOAD_STATUS_COMPLETED : Constants.DOWNLOAD_STATUS_ERROR);
        }
    }

    /** Where the cloud batch puts the item's file (PathUtil, by its cloud folder). */
    private File target(Metadata item) {
        Metadata folder = null;
        try {
            folder = CloudHelper.getMetadata(App.getContext(), PathUtil.getFolderPath(item.getPath()));
        } catch (CloudException e) {
            if (e.type != ErrorType.PATH_NOT_EXISTED) {
                LogUtility.getLogger().warn("No folder of " + item.getPath() + ": " + e.getMessage());
            }
        }
        return PathUtil.getLocalFile(item, folder);
    }

    private void notifyStatus(Metadata item, int status) {
        MediaBrowseClientAdapter adapter = MediaServiceProxy.getInstance().getBrowseAdapter();
        String uniqueId = item.getUniquePath();
        mMainHandler.post(() -> adapter.notifyStatusChanged(uniqueId, status));
    }

    private void notifyProgress(Metadata item, int percent) {
        MediaBrowseClientAdapter adapter = MediaServiceProxy.getInstance().getBrowseAdapter();
        String uniqueId = item.getUniquePath();
        mMainHandler.post(() -> adapter.notifyProgressChanged(uniqueId, percent, null, null));
    }
}
