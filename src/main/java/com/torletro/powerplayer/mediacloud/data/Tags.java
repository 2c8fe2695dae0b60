/*
 * Holds the descriptive fields of a media item and converts them to and from JSON. Strings are
 * written only when not null and are read back with null fallbacks, while numbers are always
 * written, so feeding toJSON's output to the JSON constructor gives back the same values. clone is
 * a shallow copy, which is enough because every field is a string, a primitive or an enum.
 */
package com.torletro.powerplayer.mediacloud.data;

import com.torletro.powerplayer.mediacloud.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The descriptive tags of a media item (JSON keys of {@link Constants}).
 */
public class Tags implements Cloneable {
    /**
     * These keys are used only here, beside the shared ones in Constants.
     */
    private static final String JSON_KEY_QUERY_TYPE = "queryType";
    private static final String JSON_KEY_TIME_PROGRESS = "timeProgress";

    private String name;
    private String thumbPath;
    private String queryType;
    private String album;
    private String albumTitle;
    private String artist;
    private String genre;
    private long duration;
    private long resumeTime;
    private double timeProgress;
    /**
     * -1 marks a missing episode number, both by default and when the JSON lacks the key.
     */
    private int episodeNumber = -1;
    private int trackNumber;
    private int year;
    private PlaylistType playlistType;

    public Tags() {
    }

    public Tags(JSONObject json) {
        name = json.optString(Constants.JSON_KEY_NAME, null);
        thumbPath = json.optString(Constants.JSON_KEY_THUMB_PATH, null);
        // A query type that is not null makes Metadata.isGroupItem treat the item as a container.
        queryType = json.optString(JSON_KEY_QUERY_TYPE, null);
        album = json.optString(Constants.JSON_KEY_ALBUM, null);
        albumTitle = json.optString(Constants.JSON_KEY_ALBUM_TITLE, null);
        artist = json.optString(Constants.JSON_KEY_ARTIST, null);
        genre = json.optString(Constants.JSON_KEY_GENRE, null);
        duration = json.optLong(Constants.JSON_KEY_DURATION);
        resumeTime = json.optLong(Constants.JSON_KEY_RESUME_TIME);
        // Absent numbers read as 0, except episodeNumber, which reads as -1.
        timeProgress = json.optDouble(JSON_KEY_TIME_PROGRESS, 0);
        episodeNumber = json.optInt(Constants.JSON_KEY_EPISODE_NUMBER, -1);
        trackNumber = json.optInt(Constants.JSON_KEY_TRACK_NUMBER);
        year = json.optInt(Constants.JSON_KEY_YEAR);
        String type = json.optString(Constants.JSON_KEY_PLAYLIST_TYPE, null);
        // valueOf is case-sensitive and needs the exact constant name ("Music", "Video" or
        // "Photo"); any other string throws IllegalArgumentException. toJSON writes name(), so its
        // own output always parses.
        playlistType = type == null ? null : PlaylistType.valueOf(type);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt(Constants.JSON_KEY_NAME, name);
        json.putOpt(Constants.JSON_KEY_THUMB_PATH, thumbPath);
        json.putOpt(JSON_KEY_QUERY_TYPE, queryType);
        json.putOpt(Constants.JSON_KEY_ALBUM, album);
        json.putOpt(Constants.JSON_KEY_ALBUM_TITLE, albumTitle);
        json.putOpt(Constants.JSON_KEY_ARTIST, artist);
        json.putOpt(Constants.JSON_KEY_GENRE, genre);
        json.put(Constants.JSON_KEY_DURATION, duration);
        json.put(Constants.JSON_KEY_RESUME_TIME, resumeTime);
        // JSONObject.put throws JSONException for a NaN or infinite double, which
        // Metadata.toJSONString turns into null.
        json.put(JSON_KEY_TIME_PROGRESS, timeProgress);
        json.put(Constants.JSON_KEY_EPISODE_NUMBER, episodeNumber);
        json.put(Constants.JSON_KEY_TRACK_NUMBER, trackNumber);
        json.put(Constants.JSON_KEY_YEAR, year);
        // Written as the enum's name so that valueOf can read it back.
        json.putOpt(Constants.JSON_KEY_PLAYLIST_TYPE, playlistType == null ? null : playlistType.name());
        return json;
    }

    @Override
    public Tags clone() {
        try {
            return (Tags) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
    public String getQueryType() { return queryType; }
    public void setQueryType(String queryType) { this.queryType = queryType; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getAlbumTitle() { return albumTitle; }
    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getGenre() { return genre; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getResumeTime() { return resumeTime; }
    public void setResumeTime(long resumeTime) { this.resumeTime = resumeTime; }
    public double getTimeProgress() { return timeProgress; }
    public int getEpisodeNumber() { return episodeNumber; }
    public int getTrackNumber() { return trackNumber; }
    public void setTrackNumber(int trackNumber) { this.trackNumber = trackNumber; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public PlaylistType getPlaylistType() { return playlistType; }
    public void setPlaylistType(PlaylistType playlistType) { this.playlistType = playlistType; }
}
