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

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.server.delete.DeleteMetadataTask;
import com.torletro.powerplayer.mediasession.server.delete.IDeleteMetadataCallback;
import com.torletro.powerplayer.mediasession.server.playlist.LocalPlaylists;
import com.torletro.powerplayer.mediasession.server.playlist.PlaylistTaskCallback;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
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
        mExecutor.execute(() -> {
            int source = mMediaSourceManager.getMediaSource();
            List<Metadata> items;
            try {
                items = browseSource(source, path);
            } catch (Exception e) {
                LogUtility.getLogger().error("Browse of " + path + " failed: " + e);
                Bundle error = new Bundle();
                error.putInt(IBrowseClientListener.BUNDLE_KEY_ERROR_CODE, Constants.ErrorCode.FAIL.getValue());
                mMainHandler.post(() -> listener.onBrowseResult(new ArrayList<>(), error));
                return;
            }
            for (Metadata item : items) {
                if (item.getTags().getResumeTime() == 0) {
                    item.getTags().setResumeTime(mPlayer.getResumeTime(item.getPath()));
                }
            }
            mMediaManager.addMediaList(source, mMediaSourceManager.getMediaSourceId(), Constants.MediaGetMethod.BROWSE,
                    path, items);
            int from = 0;
            do {
                List<Metadata> batch = new ArrayList<>(items.subList(from, Math.min(items.size(), from + BROWSE_BATCH_SIZE)));
                from += BROWSE_BATCH_SIZE;
                Bundle result = new Bundle();
                result.putInt(IBrowseClientListener.BUNDLE_KEY_END_OF_BROWSE, from >= items.size() ? 1 : 0);
                mMainHandler.post(() -> listener.onBrowseResult(batch, result));
            } while (from < items.size());
        });
    }

    private List<Metadata> browseSource(int source, String path) throws Exception {
        switch (source) {
            case MediaSourceManager.MEDIA_SOURCE_LOCAL:
                return mLocalSource.browse(path);
            case MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER:
                return mServerSource.browse(path);
            default:
                throw new IllegalStateException("No browse for media source " + source);
        }
    }

    // Placeholders so the list page compiles (added by the list-page helper; the cloud issue fills
    // them): the cloud has nothing to sync yet.
    public void syncCloudChange() {
        LogUtility.getLogger().debug("syncCloudChange: no cloud yet");
    }

    public void syncSharedList() {
        LogUtility.getLogger().debug("syncSharedList: no cloud yet");
    }

    // Playlists (issue 7): the device's playlists, kept by the app (LocalPlaylists). A task runs on the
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
        List<String> paths = paths(items);
        playlistTask(Constants.PLAYLIST_TASK_TYPE_ADD_ITEMS_TO_PLAYLIST, callback, () -> {
            mPlaylists.addItems(path, paths);
            return callback::onTaskCompleted;
        });
    }

    public void removeItemsFromPlaylist(String path, List<Metadata> items, PlaylistTaskCallback callback) {
        List<String> paths = paths(items);
        playlistTask(Constants.PLAYLIST_TASK_TYPE_REMOVE_ITEMS_FROM_PLAYLIST, callback, () -> {
            mPlaylists.removeItems(path, paths);
            return callback::onTaskCompleted;
        });
    }

    /** Puts the playlist's items in the order of the given ones. */
    public void updateItemsOrder(String path, List<Metadata> items, PlaylistTaskCallback callback) {
        List<String> paths = paths(items);
        playlistTask(Constants.PLAYLIST_TASK_TYPE_UPDATE_PLAYLIST_ORDER, callback, () -> {
            mPlaylists.updateOrder(path, paths);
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

    // Deletion (issue 6): one delete at a time, on its own thread so that browsing goes on.
    private final ExecutorService mDeleteExecutor = Executors.newSingleThreadExecutor();
    private volatile DeleteMetadataTask mDeleteTask;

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
    }
}
