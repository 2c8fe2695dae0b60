/*
 * Holds one media item as it is read from or written to JSON, plus client-only state (download
 * progress, selection, accessory readiness, the continue-watching flag) that toJSON leaves out.
 * Both constructors make sure mediaType and tags are set and parentPath is not null, so the
 * predicates below need no null checks. Equality rests on the path alone, and getUniquePath adds
 * the source id where two sources must stay apart. clone also copies the tags, so edits to a
 * copy's tags do not reach the original.
 */
package com.torletro.powerplayer.mediacloud.data;

import com.torletro.powerplayer.mediacloud.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A media item or container of a media source. Its path is its media id: two items with one path are
 * the same item.
 */
public class Metadata implements Cloneable {
    /**
     * These keys are local to this class and are used by both the JSON constructor and toJSON, so
     * a renamed key changes in one place.
     */
    private static final String JSON_KEY_MEDIA_SOURCE = "mediaSource";
    private static final String JSON_KEY_MEDIA_SOURCE_ID = "mediaSourceId";
    private static final String JSON_KEY_MEDIA_GET_METHOD = "mediaGetMethod";

    private String path;
    /**
     * Never null: it starts as "", the setter maps null to "", and the JSON constructor falls back
     * to "", so isPlaylistMedia can call startsWith on it.
     */
    private String parentPath = "";
    private MediaType mediaType;
    /**
     * Never null after either constructor, because each one substitutes an empty Tags.
     */
    private Tags tags;
    private String url;
    private long size;
    private long modified;
    private String pinCode;
    private int sharedType = Constants.SHARE_TYPE_UNKNOWN;
    private int mediaSource;
    private String mediaSourceId = "";
    /**
     * Kept as the enum's int value; setMediaGetMethod converts the enum.
     */
    private int mediaGetMethod = Constants.MediaGetMethod.UNKNOWN.getValue();
    private int downloadStatus = Constants.DOWNLOAD_STATUS_UNKNOWN;
    /**
     * Progress and the three flags below are client-side only: toJSON does not write them and the
     * JSON constructor does not read them, so after a round trip they are 0 or false.
     */
    private int progress;
    private boolean isAccessoryReady;
    private boolean isSelected;
    private boolean isContinueWatchingMedia;

    public Metadata(String path, String mediaTypeName, Tags tags) {
        this.path = path;
        // A null or unrecognized name becomes MediaType.Unknown, because fromName compares
        // case-insensitively and falls back.
        this.mediaType = MediaType.fromName(mediaTypeName);
        this.tags = tags != null ? tags : new Tags();
    }

    public Metadata(JSONObject json) throws JSONException {
        // getString throws JSONException when the path is absent, so an item without a path cannot
        // be parsed; every other key is optional.
        path = json.getString(Constants.JSON_KEY_PATH);
        parentPath = json.optString(Constants.JSON_KEY_PARENT_PATH, "");
        mediaType = MediaType.fromName(json.optString(Constants.JSON_KEY_MEDIA_TYPE));
        JSONObject tagsJson = json.optJSONObject(Constants.JSON_KEY_TAGS);
        tags = tagsJson != null ? new Tags(tagsJson) : new Tags();
        // A top-level name overrides the one inside tags; toJSON writes the name in both places,
        // so a round trip keeps it.
        if (json.has(Constants.JSON_KEY_NAME)) {
            tags.setName(json.getString(Constants.JSON_KEY_NAME));
        }
        // The null fallbacks keep absent strings null, matching toJSON, whose putOpt omits null
        // values: an item with no url is written without the key and read back with url null.
        url = json.optString(Constants.JSON_KEY_URL, null);
        size = json.optLong(Constants.JSON_KEY_SIZE);
        modified = json.optLong(Constants.JSON_KEY_MODIFIED);
        pinCode = json.optString(Constants.JSON_KEY_PIN_CODE, null);
        sharedType = json.optInt(Constants.JSON_KEY_SHARED_TYPE, Constants.SHARE_TYPE_UNKNOWN);
        mediaSource = json.optInt(JSON_KEY_MEDIA_SOURCE);
        mediaSourceId = json.optString(JSON_KEY_MEDIA_SOURCE_ID, "");
        mediaGetMethod = json.optInt(JSON_KEY_MEDIA_GET_METHOD);
        downloadStatus = json.optInt(Constants.JSON_KEY_STATUS);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Constants.JSON_KEY_PATH, path);
        json.put(Constants.JSON_KEY_PARENT_PATH, parentPath);
        // putOpt skips the key when the name is null.
        json.putOpt(Constants.JSON_KEY_NAME, tags.getName());
        json.put(Constants.JSON_KEY_MEDIA_TYPE, mediaType.getName());
        json.put(Constants.JSON_KEY_TAGS, tags.toJSON());
        json.putOpt(Constants.JSON_KEY_URL, url);
        json.put(Constants.JSON_KEY_SIZE, size);
        json.put(Constants.JSON_KEY_MODIFIED, modified);
        json.putOpt(Constants.JSON_KEY_PIN_CODE, pinCode);
        json.put(Constants.JSON_KEY_SHARED_TYPE, sharedType);
        json.put(JSON_KEY_MEDIA_SOURCE, mediaSource);
        json.put(JSON_KEY_MEDIA_SOURCE_ID, mediaSourceId);
        json.put(JSON_KEY_MEDIA_GET_METHOD, mediaGetMethod);
        json.put(Constants.JSON_KEY_STATUS, downloadStatus);
        return json;
    }

    /**
     * Returns null instead of throwing; toJSON fails, for example, when a number in the tags is
     * not finite.
     */
    public String toJSONString() {
        try {
            return toJSON().toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies every field shallowly; all fields except tags are strings,
            // primitives or an enum, and tags is mutable, so it is cloned separately.
            Metadata copy = (Metadata) super.clone();
            copy.tags = tags.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts, so items from two sources that share a path are equal;
        // getUniquePath tells them apart.
        return o instanceof Metadata && path != null && path.equals(((Metadata) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, which keeps the two consistent for hash sets
        // and maps.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }

    /** Containers: folders, albums, artists, collections and TV shows. */
    public boolean isGroupItem() {
        // Any item whose tags carry a query type counts as a container, whatever its media type.
        return mediaType == MediaType.Folder || mediaType == MediaType.Collection
                || mediaType == MediaType.TvGroup || tags.getQueryType() != null;
    }

    /** A playlist, or an item listed as part of a playlist. */
    public boolean isPlaylistMedia() {
        return mediaType == MediaType.Playlist || parentPath.startsWith(Constants.PREFIX_MUSIC_PLAYLIST)
                || parentPath.startsWith(Constants.PREFIX_VIDEO_PLAYLIST)
                || parentPath.startsWith(Constants.PREFIX_PHOTO_PLAYLIST)
                || parentPath.startsWith(Constants.PREFIX_CLOUD_PLAYLIST);
    }

    /** The path qualified by the source it came from, so that one path on two sources stays apart. */
    public String getUniquePath() {
        // Example: source id "s1" and path "/Music/a.mp3" give "s1:/Music/a.mp3"; an empty or null
        // source id gives the path unchanged.
        return mediaSourceId == null || mediaSourceId.isEmpty() ? path : mediaSourceId + ":" + path;
    }

    public String getDisplayName() {
        return tags.getName();
    }

    public boolean isHavePincode() {
        // False for both null and "".
        return pinCode != null && !pinCode.isEmpty();
    }

    public String getPath() { return path; }
    public String getParentPath() { return parentPath; }
    public void setParentPath(String parentPath) { this.parentPath = parentPath == null ? "" : parentPath; }
    public MediaType getMediaType() { return mediaType; }
    public Tags getTags() { return tags; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getModified() { return modified; }
    public void setModified(long modified) { this.modified = modified; }
    public int getSharedType() { return sharedType; }
    public int getMediaSource() { return mediaSource; }
    public void setMediaSource(int mediaSource) { this.mediaSource = mediaSource; }
    public String getMediaSourceId() { return mediaSourceId; }
    public void setMediaSourceId(String mediaSourceId) { this.mediaSourceId = mediaSourceId; }
    public int getMediaGetMethod() { return mediaGetMethod; }
    public void setMediaGetMethod(Constants.MediaGetMethod method) { this.mediaGetMethod = method.getValue(); }
    public int getDownloadStatus() { return downloadStatus; }
    public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public boolean getIsAccessoryReady() { return isAccessoryReady; }
    public void setIsAccessoryReady(boolean ready) { this.isAccessoryReady = ready; }
    public boolean getIsSelected() { return isSelected; }
    public boolean isContinueWatchingMedia() { return isContinueWatchingMedia; }
    public void setContinueWatchingMedia(boolean continueWatching) { this.isContinueWatchingMedia = continueWatching; }
}
