package com.torletro.powerplayer.mediacloud;

import com.torletro.powerplayer.mediacloud.data.Metadata;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cloud share links of media items, by media path: the link's shared key and when it expires.
 * Screens register a {@link ShareLinkCallback} to redraw the badges of items whose link changes.
 * The states come from the cloud share-link service (a later issue); until then none is known.
 */
public class ShareLinkManager {
    private static final ShareLinkManager sInstance = new ShareLinkManager();

    public interface ShareLinkCallback {
        /** The link of the item with this shared key was created (true) or removed (false). */
        void onShareStatusChanged(String sharedKey, boolean isShared);

        /** Every link state was dropped, e.g. on sign-out or a new sync. */
        void onShareStatusClear();
    }

    private static class ShareState {
        final String sharedKey;
        /** Milliseconds since the epoch; 0 when the link does not expire. */
        final long expiresAt;

        ShareState(String sharedKey, long expiresAt) {
            this.sharedKey = sharedKey;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, ShareState> states = new ConcurrentHashMap<>();
    private final List<ShareLinkCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ShareLinkManager getInstance() {
        return sInstance;
    }

    public void registerCallback(ShareLinkCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterCallback(ShareLinkCallback callback) {
        callbacks.remove(callback);
    }

    /** The media path of the item shared under the key, or null when none is. */
    public static String getMediaIdFromSharedKey(String sharedKey) {
        if (sharedKey == null) {
            return null;
        }
        for (Map.Entry<String, ShareState> entry : sInstance.states.entrySet()) {
            if (sharedKey.equals(entry.getValue().sharedKey)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public boolean isShared(Metadata item) {
        return item != null && states.containsKey(item.getPath());
    }

    public boolean isExpired(Metadata item) {
        ShareState state = item == null ? null : states.get(item.getPath());
        return state != null && state.expiresAt > 0 && state.expiresAt <= System.currentTimeMillis();
    }

    /**
     * Records the link of a media path (sharedKey null: its link was removed) and tells the screens,
     * which look the key up while the removed link is still known.
     */
    public void setShareState(String path, String sharedKey, long expiresAt) {
        if (sharedKey != null) {
            states.put(path, new ShareState(sharedKey, expiresAt));
            for (ShareLinkCallback callback : callbacks) {
                callback.onShareStatusChanged(sharedKey, true);
            }
            return;
        }
        ShareState old = states.get(path);
        if (old != null) {
            for (ShareLinkCallback callback : callbacks) {
                callback.onShareStatusChanged(old.sharedKey, false);
            }
            states.remove(path);
        }
    }

    public void clearShareStates() {
        states.clear();
        for (ShareLinkCallback callback : callbacks) {
            callback.onShareStatusClear();
        }
    }
}
