/*
 * Routes media downloads from two sources, DMS URIs and cloud-drive items, to a bound
 * DownloadService and reports progress to observers. A reference-counted singleton from get()
 * creates a cached thread pool and binds the service from it. Until the binding arrives, every
 * call that needs the service returns without effect, and release() undoes both once the last
 * reference is released. Batch methods run on the pool and record their Future under a random
 * ticket in one of three per-category maps. Cloud files are forwarded only while their ticket is
 * still in that map, so clearing a map by cancellation or completion stops the rest of a batch in
 * progress. Cloud music tracks go into folders chosen per album and artist, taken from a static
 * persisted map or from earlier tracks in the same batch.
 */
package com.torletro.powerplayer.spark.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.torletro.powerplayer.gridview.CLMediaData;
import com.torletro.powerplayer.huf.ProgressCallback;
import com.torletro.powerplayer.huf.ResultCallback;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ErrorType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.util.PathUtil;
import com.torletro.powerplayer.spark.download.DownloadConstants.MediaType;
import com.torletro.powerplayer.spark.download.IDownloader.DownloadCategory;
import com.torletro.powerplayer.spark.powercinema.kernel.TransferingFileType;
import com.torletro.powerplayer.util.LogUtility;
import com.torletro.powerplayer.wonton.CloudMusicPreference;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager extends Observable {

    /**
     * Created lazily by get() and set back to null by the final release(), so a later get() builds
     * a fresh manager with a new pool and a new binding.
     */
    private static DownloadManager instance = null;
    /**
     * Number of get() calls not yet matched by release(); for example, two get() calls and one
     * release() leave 1, so the manager keeps running.
     */
    private static AtomicInteger referenceCount = new AtomicInteger(0);
    private static final boolean isDebug = false;
    private DownloadService mDownloadService = null;
    /**
     * Maps an album-and-artist key to a local folder path. It is static, so it outlives instances,
     * and getCloudMusicPreference() replaces it wholesale.
     */
    private static ConcurrentHashMap<String, String> cloudMusicFolderPathMap = new ConcurrentHashMap();

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtility.getLogger().trace("[Service]: onServiceConnected");

            // Casts the binder to DownloadService.DownloadBinder; from this point the forwarding
            // methods stop returning early.
            mDownloadService = ((DownloadService.DownloadBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After disconnection, methods that need the service silently do nothing until a new
            // connection arrives.
            mDownloadService = null;
        }
    };

    private ExecutorService mExecutor = null;
    /**
     * Number of cloud batches currently resolving metadata. While it is above zero, callback()
     * marks a change but neither notifies observers nor clears task maps.
     */
    private AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Seeded from the clock; its ints form the numeric part of batch tickets.
     */
    private Random mRandom = new Random(new Date().getTime());
    /**
     * Ticket-to-Future maps, one per category. A ticket's presence is what lets downloadMediaCloud
     * and downloadMediaCoverCloud forward files for that batch.
     */
    private ConcurrentHashMap<String, Future<Void>> mManualTaskMap = new ConcurrentHashMap<String, Future<Void>>();
    private ConcurrentHashMap<String, Future<Void>> mAutoTaskMap = new ConcurrentHashMap<String, Future<Void>>();
    private ConcurrentHashMap<String, Future<Void>> mThumbnailTaskMap = new ConcurrentHashMap<String, Future<Void>>();

    /**
     * Every call increments the reference count, including the first, so each caller must pair it
     * with exactly one release().
     */
    public static synchronized DownloadManager get() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        referenceCount.incrementAndGet();
        return instance;
    }

    private DownloadManager() {
        LogUtility.getLogger().trace("Construct instance");
        mExecutor = Executors.newCachedThreadPool();

        // Binding runs on a pool thread after a 500 ms sleep. An interrupted sleep still reaches
        // the finally block, so binding is attempted either way.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                } finally {
                    bindDownloadService();
                }
            }
        });
    }

    private void bindDownloadService() {
        App.getContext().bindService(new Intent(App.getContext(), DownloadService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Maps a category to its task map. Any other category gives null, which callers treat as
     * having no ticket tracking.
     */
    private ConcurrentHashMap<String, Future<Void>> getTaskMap(DownloadCategory category) {
        switch (category) {
        case MANUAL:
            return mManualTaskMap;
        case AUTO:
            return mAutoTaskMap;
        case THUMBNAIL:
            return mThumbnailTaskMap;
        default:
            return null;
        }
    }

    /**
     * Cancels every future of the category with interruption and then empties the map. Emptying
     * the map also makes a running cloud batch's remaining files fail the ticket check in
     * downloadMediaCloud.
     */
    private void cancelAllFuture(DownloadCategory category) {
        ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
        synchronized (taskMap) {
            if (taskMap == null) return;

            Iterator<Entry<String, Future<Void>>> it = taskMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, Future<Void>> entry = it.next();
                entry.getValue().cancel(true);
            }

            taskMap.clear();
        }
    }

    /**
     * Works like cancelAllFuture but only on keys beginning with the cloud transfer type's name,
     * so other batches keep running. ConcurrentHashMap allows removal while its entry set is being
     * iterated.
     */
    private void cancelAllFutureForCloud(DownloadCategory category) {
        ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
        if (taskMap == null) return;

        synchronized (taskMap) {
            Iterator<Entry<String, Future<Void>>> it = taskMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, Future<Void>> entry = it.next();
                String key = entry.getKey();
                if (key.startsWith(TransferingFileType.CL_ClOUD.getName())) {
                    entry.getValue().cancel(true);
                    taskMap.remove(key);
                }
            }
        }
    }

    /* DMS */
    public void downloadFiles(final List<CLMediaData> files,
                              final MediaType mediaType,
                              final DownloadCategory category,
                              final ResultCallback<Void, Void> callback) {
        if (mExecutor == null) return;

        final ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
        // The ticket is the DMS type's string form followed by a random int. A repeated int would
        // make put below overwrite the earlier batch's future.
        final String ticket = new StringBuilder().append(TransferingFileType.DLNA_DMS).append(String.valueOf(mRandom.nextInt())).toString();

        Future<Void> future = mExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // Called before any item is dispatched; its return value is not used here.
                DownloadTaskHelper.getExternalDownloadFolder(mediaType);

                // Items are dispatched in list order, each with its own target file and callback.
                // This path has no ticket check, so clearing the map affects only the Future
                // itself.
                for (final CLMediaData file : files) {
                    downloadFile(file, file.targetFile, mediaType, category, file.callback);
                }

                // Fires once, with a null result, after every item has been handed to
                // downloadFile.
                if (callback != null) {
                    callback.complete(null);
                }
                return null;
            }
        });

        // Stored so cancelAllByCategory can cancel the batch; a null map means the category is not
        // tracked.
        if (taskMap != null && future != null) {
            taskMap.put(ticket, future);
        }
    }

    /**
     * Forwards a URI download to the service; the request is dropped silently if the service is
     * not yet bound.
     */
    public void downloadFile(final String uri, final File targetFile, final MediaType mediaType, DownloadCategory category, ProgressCallback<File, Exception, Integer> callback) {
        if (mDownloadService == null)
            return;

        mDownloadService.downloadFile(uri, targetFile, mediaType, category, callback);
    }

    public void downloadFile(final CLMediaData item, final File targetFile, final MediaType mediaType, DownloadCategory category, ProgressCallback<File, Exception, Integer> callback) {
        // The item's filePath serves as the download URI.
        downloadFile(item.filePath, targetFile, mediaType, category, callback);
    }

    /* DMS end */

    /* MediaCloud */
    public void downloadMediaCloudFiles(final List<CLMediaData> files,
                              final DownloadCategory category,
                              final ResultCallback<Void, Void> callback) {
        if (mExecutor == null) return;

        final ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
        // The cloud ticket is the cloud type's string form followed by a random int. It is passed
        // into the batch so each file can be checked against the map.
        final String ticket = new StringBuilder().append(TransferingFileType.CL_ClOUD).append(String.valueOf(mRandom.nextInt())).toString();

        Future<Void> future = mExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // Resolves and submits each file on this pool thread; the callback completes once
                // that loop ends.
                downloadMediaCloudFiles(files, category, ticket);

                if (callback != null) {
                    callback.complete(null);
                }
                return null;
            }
        });

        if (taskMap != null && future != null) {
            taskMap.put(ticket, future);
        }

        //cover part
        final DownloadCategory coverCategory = DownloadCategory.THUMBNAIL;
        // Cover art goes into the THUMBNAIL map under its own ticket whatever the caller's
        // category, so cancelling thumbnails stops covers but not tracks.
        final ConcurrentHashMap<String, Future<Void>> coverTaskMap = getTaskMap(coverCategory);
        final String ticketCover = new StringBuilder().append(TransferingFileType.CL_ClOUD).append(String.valueOf(mRandom.nextInt())).toString();

        Future<Void> coverFuture = mExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // The callback is the file task's: it completes once per call.
                downloadMediaCloudCoverFiles(files, coverCategory, ticketCover);
                return null;
            }
        });

        if (coverTaskMap != null && coverFuture != null) {
            coverTaskMap.put(ticketCover, coverFuture);
        }
    }

    private void downloadMediaCloudFiles(final List<CLMediaData> files,
                                         final DownloadCategory category,
                                         final String ticket) {
        // Marks a batch as resolving. This holds back observer notifications and map clearing in
        // callback() until the matching decrement.
        eventCount.incrementAndGet();

        //store the music album path and path mapping in the same batch download
        ConcurrentHashMap<String, String> musicAlbumMap = new  ConcurrentHashMap<String,String>();

        for (final CLMediaData file : files) {
            String displayPath = file.filePath;
            // Skips null, empty or non-drive paths. The text after the protocol prefix is the
            // cloud path; for example, the prefix followed by "/Music/a.mp3" gives "/Music/a.mp3".
            if (TextUtils.isEmpty(displayPath) || !displayPath.startsWith(Constants.TORLETRO_DRIVE_PROTOCOL))
                continue;

            String path = displayPath.substring(Constants.TORLETRO_DRIVE_PROTOCOL.length());

            try {
                Metadata metadata = null;
                // If this call fails, or returns null metadata, control ends in the outer catch:
                // the error is logged and the loop moves on to the next file.
                metadata = CloudHelper.getMetadata(App.getContext(), path);

                Metadata parentMetadata = null;

                // A missing parent folder is tolerated and leaves parentMetadata null for the
                // PathUtil calls. Any other error is rethrown to the outer catch, which skips this
                // file.
                try {
                    parentMetadata = CloudHelper.getMetadata(App.getContext(),
                            PathUtil.getFolderPath(metadata.getPath()));
                } catch (Exception e) {
                    if (e instanceof CloudException) {
                        CloudException ce = (CloudException) e;
                        if (ce.type != ErrorType.PATH_NOT_EXISTED) {
                            throw e;
                        }
                    } else {
                        throw e;
                    }
                }

                File localFile = null;
                // The key is the album title directly followed by the artist, so tracks sharing
                // both resolve to one local folder; an item with neither has no key. Lookup order
                // is the persisted map, then this batch's map, then a path derived from the item
                // and its parent.
                String musicAlbumKey = metadata.getTags().getAlbumTitle() == null && metadata.getTags().getArtist() == null
                        ? null : metadata.getTags().getAlbumTitle() +  metadata.getTags().getArtist();
                // With title "Blue" and no artist the key is "Bluenull", because string
                // concatenation writes a null half as "null". A key found in the persisted map
                // wins over one recorded in this batch.
                if(musicAlbumKey != null && cloudMusicFolderPathMap.containsKey(musicAlbumKey)){    //exist in the preference
                    localFile = PathUtil.getLocalFileWithPath(metadata, cloudMusicFolderPathMap.get(musicAlbumKey));
                    LogUtility.getLogger().debug("downloadMediaCloudFiles music, get path mapping from preference "+ musicAlbumKey);
                }else if(musicAlbumKey != null && musicAlbumMap.containsKey(musicAlbumKey)){ //exist in the same batch download
                    localFile = PathUtil.getLocalFileWithPath(metadata, musicAlbumMap.get(musicAlbumKey));
                    LogUtility.getLogger().debug("downloadMediaCloudFiles music, get path mapping from the same batch downloading"+ musicAlbumKey);
                }else {   //photo and video item, and no path mapping
                    // Taken when there is no key or neither map holds it, which is always the case
                    // for the first track of an album in a batch unless the persisted map has it.
                    localFile = PathUtil.getLocalFile(metadata, parentMetadata);
                    LogUtility.getLogger().debug("downloadMediaCloudFiles music, photo/video or no path mapping");
                }

                // The folder is derived from the item and its parent even when a mapped folder was
                // used above; it is only used for recording the mapping.
                String folderPath = PathUtil.getLocalFolderPath(metadata, parentMetadata);

                //store the mapping path in the same batch download
                if (musicAlbumKey != null && !musicAlbumMap.containsKey(musicAlbumKey) && folderPath!=null){
                    LogUtility.getLogger().debug("downloadMediaCloudFiles music, put mapping"+ musicAlbumKey);
                    musicAlbumMap.put(musicAlbumKey, folderPath);
                }

                // Files are submitted under the category the batch was queued under, whose task
                // map holds the ticket.
                downloadMediaCloud(metadata, localFile, category, ticket, null);
            } catch (Exception e) {
                LogUtility.getLogger().error("downloadMediaCloudFiles failed: " + e.getMessage());
            }
        }

        // Reached even when files fail, because each failure is caught inside the loop, so the
        // counter stays balanced.
        eventCount.decrementAndGet();
    }

    private void downloadMediaCloudCoverFiles(final List<CLMediaData> files,
                                         final DownloadCategory category,
                                         final String ticket) {
        eventCount.incrementAndGet();

        // Only the first item of the list is examined, so a batch yields at most one cover; an
        // empty list just balances the counter.
        if (files.size() > 0) {
            String displayPath = files.get(0).filePath;
            if (TextUtils.isEmpty(displayPath) || !displayPath.startsWith(Constants.TORLETRO_DRIVE_PROTOCOL)) {
                // Decrementing before the early return keeps eventCount balanced; a missed
                // decrement would suppress observer notifications from then on.
                eventCount.decrementAndGet();
                return;
            }

            String path = displayPath.substring(Constants.TORLETRO_DRIVE_PROTOCOL.length());
            try {
                Metadata metadata = null;
                metadata = CloudHelper.getMetadata(App.getContext(), path);

                Metadata parentMetadata = null;

                try {
                    parentMetadata = CloudHelper.getMetadata(App.getContext(),
                            PathUtil.getFolderPath(metadata.getPath()));
                } catch (Exception e) {
                    if (e instanceof CloudException) {
                        CloudException ce = (CloudException) e;
                        if (ce.type != ErrorType.PATH_NOT_EXISTED) {
                            throw e;
                        }
                    } else {
                        throw e;
                    }
                }

                File localFile = null;

                // Only Music items get a cover. Other media types fall through with nothing
                // submitted, and a null cover file also submits nothing.
                switch (metadata.getMediaType()) {
                case Music:
                    localFile = PathUtil.getLocalCoverFile(metadata, parentMetadata);
                    if (localFile != null) {
                        downloadMediaCoverCloud(metadata, localFile, category, ticket, null);
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                LogUtility.getLogger().error("downloadMediaCloudCoverFiles failed: " + e.getMessage());
            }
        }

        eventCount.decrementAndGet();
    }

    public void downloadMediaCloud(final Metadata item, final File targetFile, final DownloadCategory category, final String taskTicket, final ProgressCallback<DownloadResult, Exception, Integer> callback) {
        // If a ticket is given, the file is forwarded only while that ticket is still in the
        // category's map; a null ticket or an untracked category skips the check. For example,
        // after cancelAllByCategory(AUTO) clears the map, the remaining files of an AUTO batch
        // return here.
        final ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
        if (taskMap != null && taskTicket != null && taskMap.get(taskTicket) == null)
            return;

        if (mDownloadService == null)
            return;

        mDownloadService.downloadMediaCloud(item, targetFile, category, callback);
    }

    public void downloadMediaCoverCloud(final Metadata item, final File targetFile, final DownloadCategory category, final String taskTicket, final ProgressCallback<DownloadResult, Exception, Integer> callback) {
        // Applies the same ticket gate as downloadMediaCloud to cover downloads.
        final ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
        if (taskMap != null && taskTicket != null && taskMap.get(taskTicket) == null)
            return;

        if (mDownloadService == null)
            return;

        mDownloadService.downloadMediaCoverCloud(item, targetFile, category, callback);
    }
    /* MediaCloud end */

    public synchronized void release() {
        // Only the caller that brings the count to zero or below tears down. A negative count from
        // an unmatched release is logged and reset to 0 before teardown.
        int count = referenceCount.decrementAndGet();

        if (count > 0) {
            return;
        }

        if (count < 0) {
            LogUtility.getLogger().warn("Warning, reference count is less than zero.");
            referenceCount.set(0);
        }

        // Clearing instance first lets the next get() build a new manager while this one shuts
        // down.
        instance = null;

        LogUtility.getLogger().trace("Destroy instance");
        // Unbinds only when a service reference is held; if the connection never arrived, no
        // unbind call is made.
        if (mDownloadService != null) {
            App.getContext().unbindService(mServiceConnection);
            mDownloadService = null;
        }
        if (mExecutor != null) {
            // shutdownNow interrupts running batches. The pool reference then becomes null, so
            // later batch and cancel-all calls on this object return at their executor check.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public void cancel(String ticket) {
        // Forwards the ticket to the service for each of the three categories and leaves the
        // futures in the task maps alone.
        if (TextUtils.isEmpty(ticket)) return;

        cancelByCategory(ticket, DownloadCategory.MANUAL);
        cancelByCategory(ticket, DownloadCategory.AUTO);
        cancelByCategory(ticket, DownloadCategory.THUMBNAIL);
    }

    public void cancelByCategory(String ticket, DownloadCategory category) {
        if (mDownloadService == null)
            return;

        mDownloadService.cancel(ticket, category);
    }

    public void cancelAllByCategory(final DownloadCategory category) {
        if (mExecutor == null)
            return;

        // Runs on the pool so the caller does not wait. Futures are cancelled and the map cleared
        // before the service cancels its own work for the category.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cancelAllFuture(category);

                if (mDownloadService != null) {
                    mDownloadService.cancelAll(category);
                }
            }
        });
    }

    public void cancelAllByCategoryForCloud(final DownloadCategory category) {
        if (mExecutor == null)
            return;

        // Cloud-only variant: tickets without the cloud prefix stay in the map, and the service is
        // asked to cancel only its cloud entries.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cancelAllFutureForCloud(category);

                if (mDownloadService != null) {
                    mDownloadService.cancelAllInMapForCloud(category);
                }
            }
        });
    }

    public void cancelAllThumbnailDownload() {
        cancelAllByCategory(DownloadCategory.THUMBNAIL);
    }

    public void pauseDownload() {
        pauseDownload(null);
    }

    public void resumeDownload() {
        resumeDownload(null);
    }

    public void pauseDownload(DownloadCategory category) {
        if (mDownloadService == null)
            return;

        // A null category means all three, handled in MANUAL, AUTO, THUMBNAIL order;
        // resumeDownload follows the same rule.
        if (category == null) {
            mDownloadService.pauseDownload(DownloadCategory.MANUAL);
            mDownloadService.pauseDownload(DownloadCategory.AUTO);
            mDownloadService.pauseDownload(DownloadCategory.THUMBNAIL);
        } else {
            mDownloadService.pauseDownload(category);
        }
    }

    public void resumeDownload(DownloadCategory category) {
        if (mDownloadService == null)
            return;

        if (category == null) {
            mDownloadService.resumeDownload(DownloadCategory.MANUAL);
            mDownloadService.resumeDownload(DownloadCategory.AUTO);
            mDownloadService.resumeDownload(DownloadCategory.THUMBNAIL);
        } else {
            mDownloadService.resumeDownload(category);
        }
    }

    protected void callback(DownloadCategory category, boolean isAllDone, int totalTaskCount, int completedTaskCount, int errorTaskCount, float taskPercent, Exception e) {
        // setChanged is always called, but observers receive a DownloadData only when no cloud
        // batch is resolving metadata, so updates during resolution are dropped.
        setChanged();

        if (eventCount.get() == 0) {
            notifyObservers(new DownloadData(category, isAllDone, totalTaskCount, completedTaskCount, errorTaskCount, taskPercent, e));
        }

        // Clearing the map on completion drops every ticket in this category, so later
        // downloadMediaCloud calls that carry those tickets return early. While a batch is still
        // resolving metadata the category is not done: its later files still need their ticket.
        if (isAllDone && eventCount.get() == 0) {
            ConcurrentHashMap<String, Future<Void>> taskMap = getTaskMap(category);
            if (taskMap != null) {
                taskMap.clear();
            }
        }
    }

    public int getTotalTaskCount(DownloadCategory category) {
        // Counts and progress come from the service; when it is unbound, these getters report
        // zero.
        if (mDownloadService == null)
            return 0;

        return mDownloadService.getTotalTaskCount(category);
    }

    public int getCompleteTaskCount(DownloadCategory category) {
        if (mDownloadService == null)
            return 0;

        return mDownloadService.getCompleteTaskCount(category);
    }

    public float getTotalProgress(DownloadCategory category) {
        if (mDownloadService == null)
            return 0.0f;

        return mDownloadService.getTotalProgress(category);
    }

    /**
     * Snapshot handed to observers as the notifyObservers argument. As a non-static inner class,
     * each instance holds a reference to this manager.
     */
    public class DownloadData {
        private DownloadCategory category;
        private boolean isAllDone;
        private int totalTaskCount;
        private int completedCount;
        private int errorTaskCount;
        private float percent;
        private Exception exception;

        private DownloadData(DownloadCategory category, boolean isAllDone, int totalTaskCount, int completedCount, int errorTaskCount, float percent, Exception e) {
            this.category = category;
            this.isAllDone = isAllDone;
            this.totalTaskCount = totalTaskCount;
            this.completedCount = completedCount;
            this.errorTaskCount = errorTaskCount;
            this.percent = percent;
            exception = e;
        }

        public DownloadCategory getCategory() {
            return category;
        }

        public boolean isAllDone() {
            return isAllDone;
        }

        public int getTotalCount() {
            return totalTaskCount;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public int getErrorTaskCount() {
            return errorTaskCount;
        }

        public float getTaskPercent() {
            return percent;
        }

        public Exception getException() {
            return exception;
        }
    }

    /**
     * Result record for cloud download callbacks. The file is built from filePath, so a null path
     * gives a null file.
     */
    public static class DownloadResult {
        private final File file;
        private final String filePath;
        private final String url;
        private final int statusCode;
        private final String status;
        private final long downloadedSize;

        public DownloadResult(String url, String filePath, int statusCode, String status, long downloadedSize) {
            this.url = url;
            this.file = (filePath == null) ? null : new File(filePath);
            this.filePath = filePath;
            this.statusCode = statusCode;
            this.status = status;
            this.downloadedSize = downloadedSize;
        }

        public String getUrl() {
            return url;
        }

        public File getFile() {
            return file;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatus() {
            return status;
        }

        public long getDownloadedSize() {
            return downloadedSize;
        }
    }

    public void saveCloudMusicPreference(){
        // Persists the static album-to-folder map, including any changes callers made through
        // getCloudMusicFolderPathMap().
        CloudMusicPreference.getInstance(App.getContext()).setMusicFolderPathMap(cloudMusicFolderPathMap);
    }

    public void getCloudMusicPreference(){
        // Replaces the static map with the stored one. Call it before cloud batches so their
        // lookups see persisted folders, since downloadMediaCloudFiles only reads this map.
        cloudMusicFolderPathMap = CloudMusicPreference.getInstance(App.getContext()).getMusicFolderPathMap();
    }

    public ConcurrentHashMap<String, String> getCloudMusicFolderPathMap(){
       // Returns the live map rather than a copy, so callers' changes affect later lookups and
       // saves.
       return  cloudMusicFolderPathMap;
    }
}
