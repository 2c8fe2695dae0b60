package com.torletro.powerplayer.mediacloud;

import android.content.Context;
import android.net.Uri;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.Metadata;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cloud share links of media items, by media path: the link's shared key and when it expires.
 * Screens register a {@link ShareLinkCallback} to redraw the badges of items whose link changes.
 * The states come from the cloud share-link service: the user's links are fetched by
 * MediaService.syncSharedList, and ShareLinkFragment records the links it creates, changes and removes.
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
        /** "" when the link has no PIN. */
        final String pinCode;

        ShareState(String sharedKey, long expiresAt, String pinCode) {
            this.sharedKey = sharedKey;
            this.expiresAt = expiresAt;
            this.pinCode = pinCode == null ? "" : pinCode;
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
    public void setShareState(String path, String sharedKey, long expiresAt, String pinCode) {
        if (sharedKey != null) {
            states.put(path, new ShareState(sharedKey, expiresAt, pinCode));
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

    /** The shared key of the item's link, or null when it has none. */
    public String getSharedKey(Metadata item) {
        ShareState state = item == null ? null : states.get(item.getPath());
        return state == null ? null : state.sharedKey;
    }

    /** When the item's link expires (ms since the epoch), 0 when it does not or there is none. */
    public long getExpiresAt(Metadata item) {
        ShareState state = item == null ? null : states.get(item.getPath());
        return state == null ? 0 : state.expiresAt;
    }

    /** The PIN of the item's link, "" when it has none. */
    public String getPinCode(Metadata item) {
        ShareState state = item == null ? null : states.get(item.getPath());
        return state == null ? "" : state.pinCode;
    }

    /** Records a link as the cloud gives it: {sharedId, path, pinCode, expiration}. */
    public void setShareState(JSONObject link) {
        setShareState(link.optString(Constants.JSON_KEY_PATH), link.optString(Constants.CLOUD_KEY_STRING_SHARED_ID),
                link.optLong("expiration"), link.optString(Constants.CLOUD_KEY_STRING_PIN_CODE));
    }

    /** The address of a link: the share-link domain of the cloud version in use and the shared key. */
    public static String getShareLinkUrl(Context context, String sharedKey) {
        String domain = context.getString(CloudManager.isStaging(context) ? R.string.CLOUD_SHARE_LINK_DOMAIN_STAGING
                : R.string.CLOUD_SHARE_LINK_DOMAIN_PRODUCTION);
        return (domain.endsWith("/") ? domain : domain + "/") + sharedKey;
    }

    /** The shared key of a link's address (its last path segment), or null when it is no link of the domains. */
    public static String getSharedKeyFromUrl(Context context, Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) {
            return null;
        }
        for (int domain : new int[]{R.string.CLOUD_SHARE_LINK_DOMAIN_PRODUCTION, R.string.CLOUD_SHARE_LINK_DOMAIN_STAGING}) {
            Uri base = Uri.parse(context.getString(domain));
            if (base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())) {
                return uri.getLastPathSegment();
            }
        }
        return null;
    }

    public void clearShareStates() {
        states.clear();
        for (ShareLinkCallback callback : callbacks) {
            callback.onShareStatusClear();
        }
    }
}
