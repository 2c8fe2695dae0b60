package com.torletro.powerplayer.mediasession.server;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.server.delete.CloudDeleteTask;
import com.torletro.powerplayer.mediasession.server.delete.DeleteMetadataTask;
import com.torletro.powerplayer.mediasession.server.delete.IDeleteMetadataCallback;
import com.torletro.powerplayer.mediasession.server.playlist.LocalPlaylists;
import com.torletro.powerplayer.mediasession.server.playlist.PlaylistTaskCallback;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The in-process media service: it browses the current media source into its {@link MediaManager}
 * and holds the media session.
 */
public class MediaService extends MediaBrowserServiceCompat {
    /** Items a browse delivers in one batch. */
    static final int BROWSE_BATCH_SIZE = 50;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final MediaSourceManager mMediaSourceManager = new MediaSourceManager();
    private MediaManager mMediaManager;
    private MediaSessionCompat mMediaSession;
    private MediaSessionPlayer mPlayer;
    private LocalMediaSource mLocalSource;
    private LocalPlaylists mPlaylists;
    private MediaServerSource mServerSource;
    private CloudSource mCloudSource;
    // Deletion: one delete at a time, on its own thread so that browsing goes on.
    private final ExecutorService mDeleteExecutor = Executors.newSingleThreadExecutor();
    private volatile DeleteMetadataTask mDeleteTask;
    private volatile CloudDeleteTask mCloudDeleteTask;

    public class LocalBinder extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaManager = new MediaManager(this);
        mPlaylists = new LocalPlaylists(this);
        mLocalSource = new LocalMediaSource(this, mMediaManager, mPlaylists);
        mServerSource = new MediaServerSource(mMediaSourceManager, mMediaManager);
        mCloudSource = new CloudSource(this, mMediaManager);
        mMediaSession = new MediaSessionCompat(this, "MediaService");
        mPlayer = new MediaSessionPlayer(this, mMediaSession, mMediaManager);
        mMediaSession.setCallback(mPlayer);
        setSessionToken(mMediaSession.getSessionToken());
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        mMediaSession.release();
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return mBinder;
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(Constants.PREFIX_CLOUD_ROOT, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.detach();
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        browse(parentId, new IBrowseClientListener() {
            @Override
            public void onGetBrowseResult(List<Metadata> list, int totalSize) {
                for (Metadata metadata : list) {
                    items.add(mMediaManager.getMediaItem(metadata.getPath()));
                }
            }

            @Override
            public void onEndOfBrowse() {
                result.sendResult(items);
            }

            @Override
            public void onStopBrowse() {
                result.sendResult(null);
            }
        });
    }

    public MediaSourceManager getMediaSourceManager() {
        return mMediaSourceManager;
    }

    public int getMediaSource() {
        return mMediaSourceManager.getMediaSource();
    }

    public MediaManager getMediaManager() {
        return mMediaManager;
    }

    /**
     * Lists a path of the current source into the media manager; the listener gets the items in batches
     * on the main thread, the last one marked as the end, or an error.
     */
    public void browse(String path, IBrowseClientListener listener) {
        browse(Collections.singletonList(path), listener);
    }

    // Movie page: a library of collections browsed as one, its continue-watching row, and
    // the PINs of locked collections.

    /** Lists several paths of the current source one after another as one browse, as browse(path) does. */
    public void browse(List<String> paths, IBrowseClientListener listener) {
        mExecutor.execute(() -> {
            int source = mMediaSourceManager.getMediaSource();
            try {
                deliver(listPaths(source, paths), listener);
            } catch (Exception e) {
                LogUtility.getLogger().error("Browse of " + paths + " failed: " + e);
                deliverError(listener);
            }
        });
    }

    /**
     * The items of the paths that have a resume time, the most recently watched first, at most max
     * (the media manager keeps them under their paths, so they can be played).
     */
    public void browseContinueWatching(List<String> paths, int max, IBrowseClientListener listener) {
        mExecutor.execute(() -> {
            int source = mMediaSourceManager.getMediaSource();
            List<Metadata> watched = new ArrayList<>();
            try {
                for (Metadata item : listPaths(source, paths)) {
                    if (!item.isGroupItem() && item.getTags().getResumeTime() > 0) {
                        watched.add(item);
                    }
                }
            } catch (Exception e) {
                LogUtility.getLogger().error("Continue watching of " + paths + " failed: " + e);
                deliverError(listener);
                return;
            }
            watched.sort((a, b) -> Long.compare(mPlayer.getWatchedTime(b.getPath()), mPlayer.getWatchedTime(a.getPath())));
            deliver(new ArrayList<>(watched.subList(0, Math.min(Math.max(max, 0), watched.size()))), listener);
        });
    }

    /**
     * Checks the PIN of a locked collection with the current source, or of a share link ("" for none)
     * by asking the cloud for the link; a right one is kept by PinCodeManager. A link refused for its
     * PIN answers ERROR_CODE_PINCODE_IS_NOT_CORRECT, for another reason the cloud's code.
     */
    public void verifyPincode(String path, String pincode, PinCodeManager.IVerifyCallback callback) {
        mExecutor.execute(() -> {
            int result;
            try {
                if (path.startsWith(Constants.PREFIX_SHARE_LINK)) {
                    CloudHelper.queryShareLink(this, path.substring(Constants.PREFIX_SHARE_LINK.length()), pincode);
                    result = Constants.ErrorCode.SUCCESS.getValue();
                } else if (mMediaSourceManager.getMediaSource() != MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER) {
                    throw new IllegalStateException("No PIN check for media source " + mMediaSourceManager.getMediaSource());
                } else {
                    result = mServerSource.verifyPincode(path, pincode);
                }
            } catch (CloudException e) {
                LogUtility.getLogger().error("Share link " + path + " refused: " + e);
                result = e.result == Constants.ERROR_CODE_SHARELINK_PIN_CODE_IS_EMPTY
                        || e.result == Constants.ERROR_CODE_SHARELINK_PIN_CODE_IS_INVALID ? Constants.ERROR_CODE_PINCODE_IS_NOT_CORRECT : e.result;
            } catch (Exception e) {
                LogUtility.getLogger().error("VerifyPincode of " + path + " failed: " + e);
                result = Constants.ErrorCode.FAIL.getValue();
            }
            if (result == Constants.ErrorCode.SUCCESS.getValue()) {
                PinCodeManager.getInstance().put(path, pincode);
            }
            int verified = result;
            mMainHandler.post(() -> callback.onVerified(verified));
        });
    }

    /** The items of each path in turn, with their resume times, each path kept by the media manager. */
    private List<Metadata> listPaths(int source, List<String> paths) throws Exception {
        List<Metadata> all = new ArrayList<>();
        for (String path : paths) {
            List<Metadata> items = browseSource(source, path);
            for (Metadata item : items) {
                if (item.getTags().getResumeTime() == 0) {
                    item.getTags().setResumeTime(mPlayer.getResumeTime(item.getPath()));
                }
            }
            mMediaManager.addMediaList(source, mMediaSourceManager.getMediaSourceId(), Constants.MediaGetMethod.BROWSE,
                    path, items);
            all.addAll(items);
        }
        return all;
    }

    /** Hands the items to the listener in batches on the main thread, the last marked as the end. */
    private void deliver(List<Metadata> items, IBrowseClientListener listener) {
        int from = 0;
        do {
            List<Metadata> batch = new ArrayList<>(items.subList(from, Math.min(items.size(), from + BROWSE_BATCH_SIZE)));
            from += BROWSE_BATCH_SIZE;
            Bundle result = new Bundle();
            result.putInt(IBrowseClientListener.BUNDLE_KEY_END_OF_BROWSE, from >= items.size() ? 1 : 0);
            mMainHandler.post(() -> listener.onBrowseResult(batch, result));
        } while (from < items.size());
    }

    private void deliverError(IBrowseClientListener listener) {
        Bundle error = new Bundle();
        error.putInt(IBrowseClientListener.BUNDLE_KEY_ERROR_CODE, Constants.ErrorCode.FAIL.getValue());
        mMainHandler.post(() -> listener.onBrowseResult(new ArrayList<>(), error));
    }

    private List<Metadata> browseSource(int source, String path) throws Exception {
        switch (source) {
            case MediaSourceManager.MEDIA_SOURCE_LOCAL:
                return mLocalSource.browse(path);
            case MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER:
                return mServerSource.browse(path);
            case MediaSourceManager.MEDIA_SOURCE_CLOUD:
                return mCloudSource.browse(path);
            case MediaSourceManager.MEDIA_SOURCE_SHARE_LOCAL:
            case MediaSourceManager.MEDIA_SOURCE_SHARE_URL:
                // A link's page ("/PDVD/share/<shared id>") is its content, with the link's PIN when
                // one was given; the folders in it are listed as the cloud's.
                if (path.startsWith(Constants.PREFIX_SHARE_LINK)) {
                    return CloudHelper.queryShareLink(this, path.substring(Constants.PREFIX_SHARE_LINK.length()),
                            PinCodeManager.getInstance().get(path));
                }
                return mCloudSource.browse(path);
            default:
                throw new IllegalStateException("No browse for media source " + source);
        }
    }

    /**
     * Fetches what changed in the cloud since it was last listed; on the browse thread, so
     * the browses asked for after it (the pages' refresh) list the cloud as it is now.
     */
    public void syncCloudChange() {
        mExecutor.execute(() -> {
            try {
                List<String> changed = mCloudSource.syncChanges();
                LogUtility.getLogger().debug("syncCloudChange: " + changed.size() + " changes");
            } catch (Exception e) {
                LogUtility.getLogger().error("syncCloudChange failed: " + e);
            }
        });
    }

    /**
     * Fetches the signed-in user's share links into ShareLinkManager, which redraws the
     * badges; signed out, no link is known.
     */
    public void syncSharedList() {
        mExecutor.execute(() -> {
            List<JSONObject> links = new ArrayList<>();
            try {
                if (CloudManager.get(this).isSignedIn()) {
                    links = CloudHelper.listShareLinks(this);
                }
            } catch (Exception e) {
                LogUtility.getLogger().error("syncSharedList failed: " + e);
                return;
            }
            ShareLinkManager.getInstance().clearShareStates();
            for (JSONObject link : links) {
                ShareLinkManager.getInstance().setShareState(link);
            }
        });
    }

    // Playlists: the device's playlists, kept by the app (LocalPlaylists). A task runs on the
    // browse thread, after the browses asked for before it and before those asked for after it; its
    // result goes to the callback on the main thread, an error as Constants.TASK_ERROR_CODE_*.

    /** The names of the playlists that contain containName. */
    public void getPlaylistNames(String containName, PlaylistTaskCallback callback) {
        playlistTask(Constants.PLAYLIST_TASK_TYPE_GET_PLAYLIST_NAMES, callback, () -> {
            List<String> names = mPlaylists.getNames(containName);
            return () -> callback.onGetPlaylistNames(names);
        });
    }

    /** A new playlist of the items, in their order; its name must be new and not empty. */
    public void createPlaylist(String name, PlaylistType type, List<Metadata> items, PlaylistTaskCallback callback) {
        List<String> paths = paths(items);
        playlistTask(Constants.PLAYLIST_TASK_TYPE_CREATE_PLAYLIST, callback, () -> {
            Metadata playlist = LocalMediaSource.toMetadata(mPlaylists.create(name, type, paths));
            return () -> callback.onPlaylistCreated(playlist);
        });
    }

    public void renamePlaylist(String path, String newName, PlaylistTaskCallback callback) {
        playlistTask(Constants.PLAYLIST_TASK_TYPE_RENAME_PLAYLIST, callback, () -> {
            mPlaylists.rename(path, newName);
            return callback::onTaskCompleted;
        });
    }

    /** Appends the items that the playlist does not hold yet. */
    public void addItemsToPlaylist(String path, List<Metadata> items, PlaylistTaskCallback callback) {
        itemsTask(Constants.PLAYLIST_TASK_TYPE_ADD_ITEMS_TO_PLAYLIST, items, callback, paths -> mPlaylists.addItems(path, paths));
    }

    public void removeItemsFromPlaylist(String path, List<Metadata> items, PlaylistTaskCallback callback) {
        itemsTask(Constants.PLAYLIST_TASK_TYPE_REMOVE_ITEMS_FROM_PLAYLIST, items, callback, paths -> mPlaylists.removeItems(path, paths));
    }

    /** Puts the playlist's items in the order of the given ones. */
    public void updateItemsOrder(String path, List<Metadata> items, PlaylistTaskCallback callback) {
        itemsTask(Constants.PLAYLIST_TASK_TYPE_UPDATE_PLAYLIST_ORDER, items, callback, paths -> mPlaylists.updateOrder(path, paths));
    }

    /** A change of a playlist by the paths of the items. */
    private interface ItemsChange {
        void apply(List<String> paths) throws Exception;
    }

    /** Runs a change of a playlist by the items' paths; the callback is told when it is done. */
    private void itemsTask(int taskType, List<Metadata> items, PlaylistTaskCallback callback, ItemsChange change) {
        List<String> paths = paths(items);
        playlistTask(taskType, callback, () -> {
            change.apply(paths);
            return callback::onTaskCompleted;
        });
    }

    public void removePlaylist(String path, PlaylistTaskCallback callback) {
        playlistTask(Constants.PLAYLIST_TASK_TYPE_REMOVE_PLAYLIST, callback, () -> {
            mPlaylists.remove(path);
            return callback::onTaskCompleted;
        });
    }

    /** Runs a playlist task; what it returns is run on the main thread. */
    private void playlistTask(int taskType, PlaylistTaskCallback callback, Callable<Runnable> task) {
        mExecutor.execute(() -> {
            Runnable done;
            try {
                done = task.call();
            } catch (IllegalArgumentException e) {
                LogUtility.getLogger().warn("Playlist task " + taskType + ": " + e.getMessage());
                done = () -> callback.onTaskError(Constants.TASK_ERROR_CODE_INVALID_PARAMETER);
            } catch (Exception e) {
                LogUtility.getLogger().error("Playlist task " + taskType + " failed: " + LogUtility.getExceptionMessage(e));
                done = () -> callback.onTaskError(Constants.TASK_ERROR_CODE_TASK_FAILED);
            }
            mMainHandler.post(done);
        });
    }

    /** The paths of the items, taken on the caller's thread; null without items. */
    private static List<String> paths(List<Metadata> items) {
        if (items == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (Metadata item : items) {
            if (item != null && item.getPath() != null) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    /** Deletes the items from the device; see {@link DeleteMetadataTask}. */
    public void deleteMetadata(List<Metadata> items, IDeleteMetadataCallback callback) {
        DeleteMetadataTask task = new DeleteMetadataTask(this, mMediaManager, items, callback);
        mDeleteTask = task;
        mDeleteExecutor.execute(task);
    }

    /** Stops the running delete before its next item. */
    public void cancelDelete() {
        DeleteMetadataTask task = mDeleteTask;
        if (task != null) {
            task.cancel();
        }
        CloudDeleteTask cloudTask = mCloudDeleteTask;
        if (cloudTask != null) {
            cloudTask.cancel();
        }
    }

    /** Deletes the items from the signed-in user's cloud; see {@link CloudDeleteTask}. */
    public void deleteCloudMetadata(List<Metadata> items, IDeleteMetadataCallback callback) {
        CloudDeleteTask task = new CloudDeleteTask(this, mMediaManager, items, callback, mCloudSource::forgetListings);
        mCloudDeleteTask = task;
        mDeleteExecutor.execute(task);
    }
}
