/*
 * Keeps an in-memory catalogue of media keyed by media id, storing for each entry a
 * MediaMetadataCompat, a MediaBrowserCompat.MediaItem and the app's Metadata in three maps guarded
 * by objLock. Every add path converts Metadata or tags into session metadata and stores the entry
 * through the private addMedia. It gathers each batch in temp lists opened by addMediaBegin and
 * closes with addMediaEnd, which sends onMediaAdded then onMediaEnd to listeners. A listener
 * registered later is served on a single-thread executor that replays current entries one by one.
 * Reads return lists in insertion order, with Metadata optionally cloned.
 */
package com.torletro.powerplayer.mediasession.server;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.Tags;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaManager {
    //
	// Interface
	//
    public interface IMediaChangeListener {
        /**
         * The two lists are paired by index, element i of each describing the same media; during a
         * registration replay each call carries one pair, after an add batch it carries the whole
         * batch.
         */
        void onMediaAdded(List<MediaMetadataCompat> listMedia, List<Metadata> listMetadata);
        /**
         * Sent after each add batch or replay finishes, to every registered listener.
         */
        void onMediaEnd();
        /**
         * Sent only through notifyMediaRefreshOrder; nothing in this class raises it as a side
         * effect of adding or removing media.
         */
        void onMediaRefreshOrder();
    }

    //
    // Instance variables
    //
    private ArrayList<IMediaChangeListener> mMediaChangeListener = new ArrayList<IMediaChangeListener>();
    protected Context mContext;
    /**
     * Session metadata by media id; its insertion order is the order getMedia returns and the
     * order replay uses, so it must stay aligned with mapMediaMetadata.
     */
    protected LinkedHashMap<String, MediaMetadataCompat> mapMedia =
            new LinkedHashMap<String, MediaMetadataCompat>();
    /**
     * Items under the same ids as mapMedia; only single-id lookup reads it, so it needs no
     * ordering.
     */
    protected HashMap<String, MediaBrowserCompat.MediaItem> mapMediaItem =
            new HashMap<String, MediaBrowserCompat.MediaItem>();
    /**
     * App metadata by media id, in insertion order; updateMetadata writes here alone, so it can
     * hold keys that mapMedia lacks.
     */
    protected LinkedHashMap<String, Metadata> mapMediaMetadata =
            new LinkedHashMap<String, Metadata>();
    /**
     * Guards the three maps, the listener list and the two temp lists; Java monitors are
     * reentrant, so methods that call each other while holding it do not deadlock.
     */
    protected Object objLock = new Object();
    /**
     * Written outside objLock by unregisterMediaChangeListener so that a replay running under the
     * lock can see it and stop early.
     */
    protected AtomicBoolean isMediaChangeListenerRegistered = new AtomicBoolean(false);

    /**
     * One worker thread, so registrations run one after another in submission order.
     */
    protected ExecutorService mExecutor;
    /**
     * Batch collectors shared across add calls; only meaningful between addMediaBegin and
     * addMediaEnd while objLock is held.
     */
    private List<MediaMetadataCompat> listMediaTemp = new ArrayList<MediaMetadataCompat>();
    private List<Metadata> listMediaMetadataTemp = new ArrayList<Metadata>();

    //
    // Constructor
    //
	public MediaManager(Context context) {
        mContext = context;
        mExecutor = Executors.newFixedThreadPool( 1 );
	}

	/**
	 * Returns at once; the listener is added and caught up later on mExecutor. A null listener is
	 * still put in the list but gets no replay, and notifications skip null entries.
	 */
	public void registerMediaChangeListener(final IMediaChangeListener listener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (objLock) {
                    addMediaChangeListener(listener);
                    if (listener != null) {
                        isMediaChangeListenerRegistered.set(true);

                        // Replay the current media to the new listener one item at a time
                        List<MediaMetadataCompat> listMedia = getMediaPrivate();
                        List<Metadata> listMetadata = getMetadataPrivate(false);

                        // Replay pairs entries by position, so it runs only when both maps hold
                        // the same count; updateMetadata with a new path grows mapMediaMetadata
                        // alone and makes them differ, and then the listener stays registered but
                        // receives nothing now.
                        if (listMedia.size() != listMetadata.size()) {
                            LogUtility.getLogger().error("listMedia.size():" + listMedia.size() + " != listMetadata.size():" + listMetadata.size());
                            return;
                        }
                        for (int i = 0; i < listMedia.size(); i++) {
                            // unregisterMediaChangeListener sets this before waiting for objLock,
                            // so a long replay stops at the next item instead of finishing.
                            if (isMediaChangeListenerRegistered.get() == false) {
                                break;
                            }
                            // Fresh single-item lists per call, unlike the shared batch lists, so
                            // the listener may keep them.
                            List<MediaMetadataCompat> listMediaTemp = new ArrayList<MediaMetadataCompat>();
                            listMediaTemp.add(listMedia.get(i));
                            List<Metadata> listMetadataTemp = new ArrayList<Metadata>();
                            listMetadataTemp.add(listMetadata.get(i));
                            listener.onMediaAdded(listMediaTemp, listMetadataTemp);
                        }

                        // onMediaEnd goes to every registered listener, not only the new one.
                        notifyMediaAddedEnd();
                    }
                }
            }
        });
    }

    /**
     * Removes all listeners, not just one; clearing the flag first lets an in-progress replay end
     * before this call gets the lock.
     */
    public void unregisterMediaChangeListener() {
        isMediaChangeListenerRegistered.set(false);
        synchronized (objLock) {
            if (mMediaChangeListener != null) {
                mMediaChangeListener.clear();
            }
        }
    }

    /**
     * Empties all three maps without notifying listeners.
     */
    public void clear() {
        synchronized (objLock) {
            mapMedia.clear();
            mapMediaItem.clear();
            mapMediaMetadata.clear();
        }
    }

    public int size() {
        synchronized (objLock) {
            return mapMedia.size();
        }
    }

    public MediaMetadataCompat getMedia(String mediaId) {
        synchronized (objLock) {
            if (!mapMedia.containsKey(mediaId)) {
                return null;
            }
            return mapMedia.get(mediaId);
        }
    }

    public List<MediaMetadataCompat> getMedia() {
        synchronized (objLock) {
            return getMediaPrivate();
        }
    }

    private List<MediaMetadataCompat> getMediaPrivate() {
        List<MediaMetadataCompat> listMedia = new ArrayList<MediaMetadataCompat>();

        for (Map.Entry<String, MediaMetadataCompat> item : mapMedia.entrySet()) {
            listMedia.add(item.getValue());
        }

        return listMedia;
    }

    /**
     * The result has one slot per requested id in the same order; an unknown id yields a null slot
     * rather than being dropped, so positions stay aligned with the input.
     */
    public List<MediaMetadataCompat> getMedia(List<String> listMediaId) {
        synchronized (objLock) {
            List<MediaMetadataCompat> listMedia = new ArrayList<MediaMetadataCompat>();

            for (int i = 0; i < listMediaId.size(); i++) {
                String mediaId = listMediaId.get(i);
                // Calls the locked single-id overload; the nested lock is the same monitor and is
                // simply re-entered.
                MediaMetadataCompat media = getMedia(mediaId);
                if (media == null) {
                     LogUtility.getLogger().warn("Cannot get media: mediaId:" + mediaId);
                     listMedia.add(null);
                    continue;
                }
                listMedia.add(media);
            }

            return listMedia;
        }
    }

    public MediaBrowserCompat.MediaItem getMediaItem(String mediaId) {
        synchronized (objLock) {
            if (!mapMediaItem.containsKey(mediaId)) {
                return null;
            }
            return mapMediaItem.get(mediaId);
        }
    }

    /**
     * Finds the entry at a position in insertion order by counting down: for index 2 the loop
     * skips two entries and returns the third. An index at or beyond the size, or a negative one,
     * never reaches 0 and yields null.
     */
    public Metadata getMetadata(int nVideoIndex, boolean isDeepClone) {
        synchronized (objLock) {
            Metadata metadata = null;
            for (Map.Entry<String, Metadata> item:mapMediaMetadata.entrySet()) {
                if (nVideoIndex == 0) {
                    metadata = item.getValue();
                    break;
                }
                nVideoIndex--;
            }
            if (metadata == null) {
                return null;
            }
            // Without cloning the caller gets the stored object itself, so changes to it change
            // the catalogue.
            if (!isDeepClone) {
                return metadata;
            } else {
                return (Metadata) metadata.clone();
            }
        }
    }

    public Metadata getMetadata(String mediaId, boolean isDeepClone) {
        synchronized (objLock) {
            Metadata metadata = getMetadataPrivate(mediaId);
            if ( metadata == null ) {
                return null;
            }
            if ( !isDeepClone ) {
                return metadata;
            } else {
                return (Metadata) metadata.clone();
            }
        }
    }

    /**
     * Same slot-per-id rule as getMedia(List): a missing id leaves null at its position, and
     * cloning applies only to found entries.
     */
    public List<Metadata> getMetadata(List<String> listMediaId, boolean isDeepClone) {
        synchronized (objLock) {
            List<Metadata> listMetadata = new ArrayList<Metadata>();

            for (int i = 0; i < listMediaId.size(); i++) {
                String mediaId = listMediaId.get(i);
                Metadata metadata = getMetadataPrivate(mediaId);
                if (metadata == null) {
                    LogUtility.getLogger().warn("Cannot get metadata: mediaId:" + mediaId);
                    listMetadata.add(null);
                    continue;
                } else if (isDeepClone) {
                    listMetadata.add((Metadata) metadata.clone());
                } else {
                    listMetadata.add(metadata);
                }
            }

            return listMetadata;
        }
    }

    public List<Metadata> getMetadata(boolean isDeepClone) {
        synchronized (objLock) {
            return getMetadataPrivate(isDeepClone);
        }
    }

    /**
     * Caller must hold objLock; used by both the public overload and the registration replay.
     */
    private List<Metadata> getMetadataPrivate(boolean isDeepClone) {
        List<Metadata> listMetadata = new ArrayList<Metadata>();

        for (Map.Entry<String, Metadata> item : mapMediaMetadata.entrySet()) {
            if (isDeepClone) {
                listMetadata.add((Metadata) item.getValue().clone());
            } else {
                listMetadata.add(item.getValue());
            }
        }

        return listMetadata;
    }

    /**
     * Linear scan of every entry, matching the parent path exactly via compareTo; results follow
     * insertion order.
     */
    public List<Metadata> getMetadataByParentPath(String folderPath, boolean isDeepClone) {
        synchronized (objLock) {
            List<Metadata> listMetadata = new ArrayList<Metadata>();

            for (Map.Entry<String, Metadata> item : mapMediaMetadata.entrySet()) {
                Metadata metadata = item.getValue();
                if (metadata == null) {
                    continue;
                } else if (metadata.getParentPath().compareTo(folderPath) == 0) {
                    if (isDeepClone) {
                        listMetadata.add((Metadata) metadata.clone());
                    } else {
                        listMetadata.add(metadata);
                    }
                }
            }

            return listMetadata;
        }
    }

    /**
     * Drops the id from all three maps together so they stay consistent; listeners are not told.
     */
    public void removeMedia(String mediaId) {
        synchronized (objLock) {
            mapMedia.remove(mediaId);
            mapMediaItem.remove(mediaId);
            mapMediaMetadata.remove(mediaId);
        }
    }

    /**
     * Null when the id is unknown; otherwise the thumb path from the entry's tags.
     */
    public String getThumbnailUrl( String mediaIdStr ) {
        synchronized(objLock) {
            Metadata metadata = getMetadataPrivate(mediaIdStr);
            if (metadata == null) {
                return null;
            }
            Tags tags = metadata.getTags();
            return tags.getThumbPath();
        }
    }

    /**
     * Inserts or replaces only the Metadata stored under its path; mapMedia and mapMediaItem are
     * left as they are and no listener is notified. Replacing an existing key keeps its place in
     * insertion order.
     */
    public boolean updateMetadata( Metadata metadata ) {
        if ( metadata == null ) {
            return false;
        }
        synchronized(objLock) {
            String mediaIdStr = metadata.getPath();
            mapMediaMetadata.put(mediaIdStr, metadata);
            return true;
        }
    }

	public void addMedia(Metadata metadata) {
        synchronized(objLock) {
            // Entries are keyed by path, so one without a usable path cannot be stored.
            if (metadata == null || metadata.getPath() == null || metadata.getPath().compareTo("") == 0) {
                return;
            }
            addMediaBegin();

            // Null only when the metadata has no tags; returning here skips addMediaEnd, so
            // listeners hear nothing.
            MediaMetadataCompat mediaMetadata = createMedia(metadata);
            if (mediaMetadata == null) {
                return;
            }
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(
                    mediaMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            // The key read back is the metadata's path, which createMedia put under
            // METADATA_KEY_MEDIA_ID; a path already present is overwritten in place.
            addMedia(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID), mediaMetadata, mediaItem, metadata);

            addMediaEnd();
        }
	}

    /**
     * Stores a batch from one source, stamping each Metadata (the caller's objects, changed in
     * place) with the given parent path, source id, source and get method. A null parent path or
     * source id, or MEDIA_SOURCE_UNKNOWN, leaves the existing value. Invalid items are skipped,
     * listeners get one onMediaAdded with the stored ones, and the result is always true.
     */
    public boolean addMediaList(int mediaSource, String mediaSourceId, Constants.MediaGetMethod mediaGetMethod,
                                String parentPath, List<Metadata> listMetadata) {
        synchronized(objLock) {
            addMediaBegin();

            for (int i = 0; i < listMetadata.size(); i++) {
                Metadata metadata = listMetadata.get(i);
                if (metadata == null
                        || metadata.getPath() == null
                        || metadata.getPath().compareTo("") == 0) {
                    continue;
                }
                MediaMetadataCompat mediaMetadata = createMedia(metadata);
                if (mediaMetadata == null) {
                    continue;
                }
                // createMedia has already run, so the session metadata carries the media source
                // the Metadata had on arrival, not one set below.
                if (parentPath != null) {
                    metadata.setParentPath(parentPath);
                }
                if (mediaSourceId != null) {
                    metadata.setMediaSourceId(mediaSourceId);
                }
                if (mediaSource != MediaSourceManager.MEDIA_SOURCE_UNKNOWN) {
                    metadata.setMediaSource(mediaSource);
                }
                metadata.setMediaGetMethod(mediaGetMethod);
                MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(
                        mediaMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                addMedia(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                        mediaMetadata, mediaItem, metadata);
            }

            addMediaEnd();

            return true;
        }
    }

    /**
     * Works like the overload above, but only the get method is stamped, and it is set before
     * createMedia.
     */
    public void addMediaList(Constants.MediaGetMethod mediaGetMethod, List<Metadata> listMetadata) {
        synchronized (objLock) {

            addMediaBegin();

            for (int i = 0; i < listMetadata.size(); i++) {
                Metadata metadata = listMetadata.get(i);
                if (metadata == null || metadata.getPath() == null || metadata.getPath().compareTo("") == 0) {
                    continue;
                }
                metadata.setMediaGetMethod(mediaGetMethod);
                MediaMetadataCompat mediaMetadata = createMedia(metadata);
                if (mediaMetadata == null) {
                    continue;
                }
                MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(
                        mediaMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                addMedia(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                        mediaMetadata, mediaItem, metadata);
            }

            addMediaEnd();
        }
    }

	/**
	 * Builds browsable entries from tags, pairing listTags.get(i) with listMediaId.get(i), so
	 * listMediaId must be at least as long. Each new Metadata is appended to the caller's
	 * listMetadata whether or not it is stored; with isAddToMediaList false the maps stay
	 * untouched, but listeners still get an empty onMediaAdded and an onMediaEnd.
	 */
	public boolean addMediaList(String parentPath, List<String> listMediaId, List<Tags> listTags,
                                List<Metadata> listMetadata, MediaType mediaTypeValue,
                                boolean isAddToMediaList, int mediaSource, String mediaSourceId,
                                Constants.MediaGetMethod mediaGetMethod) {
		synchronized(objLock) {

            addMediaBegin();

            for (int i = 0; i < listTags.size(); i++) {
                Tags tags = listTags.get(i);
                String mediaId = listMediaId.get(i);
                if ( tags == null || mediaId == null) {
                    continue;
                }
                // This overload uses the id as both media id and title and reads nothing else from
                // the tags.
                MediaMetadataCompat mediaMetadata = createMedia(mediaId, tags);
                if (mediaMetadata == null) {
                    continue;
                }
                MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
                String id = mediaItem.getMediaId();
                // The item id equals mediaId, taken from the session metadata built above.
                Metadata metadata = new Metadata(id, mediaTypeValue.getName(), tags);
                metadata.setParentPath(parentPath);

                metadata.setMediaSource(mediaSource);
                // Unlike mediaSource, an empty source id is not written, leaving the Metadata's
                // own value.
                if (mediaSourceId != null && mediaSourceId.compareTo("") != 0) {
                    metadata.setMediaSourceId(mediaSourceId);
                }

                metadata.setMediaGetMethod(mediaGetMethod);

                String queryType = "";
                if (metadata.getTags().getQueryType() != null) {
                     queryType = metadata.getTags().getQueryType();
                }
                // Album entries are named from the album title, then the album, then the localized
                // unknown-album string; for example an empty title with the album set gives the
                // album name. Artist entries fall back from the artist to the unknown-artist
                // string, and other query types keep their name.
                if (queryType.compareTo(Constants.STRING_ALBUM) == 0) {
                    String name = metadata.getTags().getAlbumTitle();
                    if (name == null || name.compareTo("") == 0) {
                        name = metadata.getTags().getAlbum();
                        if (name == null || name.compareTo("") == 0) {
                            name = mContext.getResources().getString(R.string.Unknown_Album);
                        }
                    }
                    metadata.getTags().setName(name);
                } else if (queryType.compareTo(Constants.STRING_ARTIST) == 0) {
                    String name = metadata.getTags().getArtist();
                    if (name == null || name.compareTo("") == 0) {
                        name = mContext.getResources().getString(R.string.Unknown_Artist);
                    }
                    metadata.getTags().setName(name);
                }

                listMetadata.add(metadata);
                String mediaIdStr = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

                if (isAddToMediaList) {
                    addMedia(mediaIdStr, mediaMetadata, mediaItem, metadata);
                }
            }

            addMediaEnd();
        }
		return true;
	}

    /**
     * Must run under objLock before any addMedia in a batch, since the temp lists are shared
     * instance state.
     */
    private void addMediaBegin() {
        listMediaTemp.clear();
        listMediaMetadataTemp.clear();
    }

    /**
     * Writes the same key to all three maps, keeping them aligned, and records the entry for the
     * pending batch notification.
     */
    private void addMedia(String mediaId, MediaMetadataCompat mediaMetadataCompat, MediaBrowserCompat.MediaItem mediaItem, Metadata metadata) {
        mapMedia.put(mediaId, mediaMetadataCompat);
        mapMediaItem.put(mediaId, mediaItem);
        mapMediaMetadata.put(mediaId, metadata);
        listMediaTemp.add(mediaMetadataCompat);
        listMediaMetadataTemp.add(metadata);
    }

    /**
     * Listeners receive the shared temp lists, which are cleared as soon as onMediaAdded returns,
     * so a listener that keeps them must copy them first.
     */
    private void addMediaEnd() {
        notifyMediaAdded(listMediaTemp, listMediaMetadataTemp);
        listMediaTemp.clear();
        listMediaMetadataTemp.clear();

        notifyMediaAddedEnd();
    }

    private Metadata getMetadataPrivate(String mediaId) {
        if (!mapMediaMetadata.containsKey(mediaId)) {
            return null;
        }
        return mapMediaMetadata.get(mediaId);
    }

	// Static
	public static MediaMetadataCompat createMedia(Metadata metadata) {
		// The media id is the path and the title the display name, and the media source is stored
		// under a custom long key so session clients can read it back; null metadata or tags give
		// null.
		if (metadata == null || metadata.getTags() == null) {
			return null;
		}
		Tags tags = metadata.getTags();
		MediaMetadataCompat.Builder mmdc = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, metadata.getPath())
				.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, tags.getAlbumTitle())
				.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, tags.getArtist())
				.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, tags.getDuration())
				.putString(MediaMetadataCompat.METADATA_KEY_GENRE, tags.getGenre())
				.putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getDisplayName())
                .putLong(Constants.MEDIA_SESSION_CMD_PARAM_MEDIA_SOURCE, metadata.getMediaSource());
		return mmdc.build();
	}

    /**
     * Minimal session metadata for browsable entries: the id doubles as the title, and the tags
     * are only checked for null.
     */
    private MediaMetadataCompat createMedia(String mediaId, Tags tags) {
        if (tags == null) {
            return null;
        }
        MediaMetadataCompat.Builder mmdc = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaId);
        return mmdc.build();
    }


    private void addMediaChangeListener(IMediaChangeListener listener) {
        mMediaChangeListener.add(listener);
    }

    private void removeMediaChangeListener(IMediaChangeListener listener) {
        if (mMediaChangeListener == null) {
            return;
        }
        mMediaChangeListener.remove(listener);
        for (IMediaChangeListener l : mMediaChangeListener) {
            if (l.equals(listener)) {
                mMediaChangeListener.remove(l);
                break;
            }
        }
    }

    /**
     * Runs with objLock held by the add methods, so listener code executes under the lock; a
     * listener calling back into this class from the same thread re-enters it, while other threads
     * wait.
     */
    private void notifyMediaAdded(List<MediaMetadataCompat> listMedia, List<Metadata> listMetadata) {
        if (mMediaChangeListener == null) {
            LogUtility.getLogger().error("mMediaChangeListener == null");
            return;
        }

        for (IMediaChangeListener listener : mMediaChangeListener) {
            if (listener == null) {
                continue;
            }
            listener.onMediaAdded(listMedia, listMetadata);
        }
    }

    private void notifyMediaAddedEnd() {
        if (mMediaChangeListener == null) {
            LogUtility.getLogger().error("mMediaChangeListener == null");
            return;
        }

        for (IMediaChangeListener listener : mMediaChangeListener) {
            if (listener == null) {
                continue;
            }
            listener.onMediaEnd();
        }
    }

    /**
     * Public; it only forwards the signal to listeners and changes nothing here. Like the other
     * notifications it runs with objLock held, so the listener list does not change meanwhile.
     */
    public void notifyMediaRefreshOrder() {
        if (mMediaChangeListener == null) {
            LogUtility.getLogger().error("mMediaChangeListener == null");
            return;
        }

        synchronized (objLock) {
            for (IMediaChangeListener listener : mMediaChangeListener) {
                if (listener == null) {
                    continue;
                }
                listener.onMediaRefreshOrder();
            }
        }
    }
}
