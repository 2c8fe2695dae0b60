/*
 * Maps browse paths to queries on the Android media provider and turns each row into a Metadata
 * whose path, url and thumbnail are the row's content Uri. browse matches the path against fixed
 * prefixes: an exact prefix lists a whole collection or its containers, and a prefix followed by
 * '/' narrows the files to the container named by the last path segment. Album and artist
 * containers are built from all songs and handed to the media manager, and playlists come from
 * LocalPlaylists and are matched to the current songs by Uri.
 */
package com.torletro.powerplayer.mediasession.server;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.mediacloud.data.Tags;
import com.torletro.powerplayer.mediasession.server.playlist.LocalPlaylists;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's own media (source 0), read from the Android media provider: videos, songs and photos,
 * with their folders, albums and artists as containers, and the playlists the app keeps of them
 * ({@link LocalPlaylists}). Items are known by their content Uri.
 */
class LocalMediaSource {
    private final Context mContext;
    private final MediaManager mMediaManager;
    private final LocalPlaylists mPlaylists;

    LocalMediaSource(Context context, MediaManager mediaManager, LocalPlaylists playlists) {
        mContext = context;
        mMediaManager = mediaManager;
        mPlaylists = playlists;
    }

    /**
     * Exact matches and "prefix/" matches are tested separately, so a container list and the
     * contents of one container never share a branch; for "prefix/Camera" the files are those
     * whose column equals "Camera".
     */
    List<Metadata> browse(String path) {
        if (path.equals(Constants.PREFIX_VIDEO_ALL)) {
            return files(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.Video, null, null);
        } else if (path.equals(Constants.PREFIX_VIDEO_FOLDER)) {
            return folders(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
        } else if (path.startsWith(Constants.PREFIX_VIDEO_FOLDER + "/")) {
            return files(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.Video,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, childName(path));
        } else if (path.equals(Constants.PREFIX_PHOTO_ALL)) {
            return files(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.Photo, null, null);
        } else if (path.equals(Constants.PREFIX_PHOTO_FOLDER)) {
            return folders(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
        } else if (path.startsWith(Constants.PREFIX_PHOTO_FOLDER + "/")) {
            return files(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.Photo,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, childName(path));
        } else if (path.equals(Constants.PREFIX_MUSIC)) {
            // The music root is not a query: it is always these four fixed containers, in this
            // order and without pictures.
            List<Metadata> categories = new ArrayList<>();
            categories.add(container(Constants.PREFIX_MUSIC_ALL, mContext.getString(R.string.Songs), null));
            categories.add(container(Constants.PREFIX_MUSIC_ALBUM, mContext.getString(R.string.Albums), null));
            categories.add(container(Constants.PREFIX_MUSIC_ARTIST, mContext.getString(R.string.Artist), null));
            categories.add(container(Constants.PREFIX_MUSIC_PLAYLIST, mContext.getString(R.string.Playlist), null));
            return categories;
        } else if (path.equals(Constants.PREFIX_MUSIC_ALL)) {
            return files(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaType.Music, null, null);
        } else if (path.equals(Constants.PREFIX_MUSIC_ALBUM)) {
            return groups(path, MediaStore.Audio.AudioColumns.ALBUM, Constants.STRING_ALBUM);
        } else if (path.startsWith(Constants.PREFIX_MUSIC_ALBUM + "/")) {
            return files(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaType.Music,
                    MediaStore.Audio.AudioColumns.ALBUM, childName(path));
        } else if (path.equals(Constants.PREFIX_MUSIC_ARTIST)) {
            return groups(path, MediaStore.Audio.AudioColumns.ARTIST, Constants.STRING_ARTIST);
        } else if (path.startsWith(Constants.PREFIX_MUSIC_ARTIST + "/")) {
            return files(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaType.Music,
                    MediaStore.Audio.AudioColumns.ARTIST, childName(path));
        } else if (path.equals(Constants.PREFIX_MUSIC_PLAYLIST)) {
            List<Metadata> playlists = new ArrayList<>();
            // Only music playlists are listed here, each turned into an item by the static
            // toMetadata below.
            for (LocalPlaylists.Playlist playlist : mPlaylists.list(PlaylistType.Music)) {
                playlists.add(toMetadata(playlist));
            }
            return playlists;
        } else if (path.startsWith(Constants.PREFIX_MUSIC_PLAYLIST + "/")) {
            return playlistItems(path);
        }
        // A path that matches no branch yields an empty list rather than an error.
        return new ArrayList<>();
    }

    /**
     * A playlist as an item: a playlist of its type, named, whose picture is its first item's (see
     * ThumbnailLoaderUtil.queryForPlaylistThumbnail).
     */
    static Metadata toMetadata(LocalPlaylists.Playlist playlist) {
        Tags tags = new Tags();
        tags.setName(playlist.name);
        tags.setPlaylistType(playlist.type);
        // The picture is the first item's content Uri string; an empty playlist has none (null).
        tags.setThumbPath(playlist.items.isEmpty() ? null : playlist.items.get(0));
        Metadata metadata = new Metadata(playlist.path, MediaType.Playlist.getName(), tags);
        metadata.setMediaSource(MediaSourceManager.MEDIA_SOURCE_LOCAL);
        return metadata;
    }

    /** The songs of a playlist in its order; those no longer on the device are left out. */
    private List<Metadata> playlistItems(String path) {
        LocalPlaylists.Playlist playlist = mPlaylists.find(path);
        List<Metadata> items = new ArrayList<>();
        if (playlist == null) {
            return items;
        }
        // Every song is queried once and keyed by its Uri, so each playlist entry is a map lookup
        // instead of a query of its own.
        Map<String, Metadata> songs = new LinkedHashMap<>();
        for (Metadata song : files(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaType.Music, null, null)) {
            songs.put(song.getPath(), song);
        }
        // The result follows the playlist's order, not the name order of the query: entries [uri3,
        // uri9, uri1] with uri9 gone from the device give [song3, song1], and an entry listed
        // twice gives the same song twice.
        for (String item : playlist.items) {
            Metadata song = songs.get(item);
            if (song != null) {
                items.add(song);
            }
        }
        return items;
    }

    /**
     * Takes the text after the last '/': "x/y/Camera" gives "Camera", a path without '/' is
     * returned whole, and a name holding '/' is cut, so "x/AC/DC" gives "DC".
     */
    private static String childName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Containers are typed as folders and carry a picture only when one is passed in.
     */
    private static Metadata container(String path, String name, String thumbPath) {
        Tags tags = new Tags();
        tags.setName(name);
        tags.setThumbPath(thumbPath);
        return new Metadata(path, MediaType.Folder.getName(), tags);
    }

    /** The media files of a collection, all of them or those whose column has the value. */
    private List<Metadata> files(Uri collection, MediaType type, String column, String value) {
        List<Metadata> items = new ArrayList<>();
        ContentResolver resolver = mContext.getContentResolver();
        // The value is bound as a selection argument rather than pasted into the SQL; without a
        // column the whole collection is listed.
        String selection = column == null ? null : column + " = ?";
        String[] args = column == null ? null : new String[] {value};
        // A null projection returns every column, which is why string and number below look
        // columns up by name and tolerate missing ones; rows come sorted by display name.
        try (Cursor cursor = resolver.query(collection, null, selection, args,
                MediaStore.MediaColumns.DISPLAY_NAME + " ASC")) {
            // The query may return null, which the check turns into an empty list;
            // try-with-resources does nothing on a null resource.
            while (cursor != null && cursor.moveToNext()) {
                items.add(toMetadata(collection, type, cursor));
            }
        }
        return items;
    }

    private static Metadata toMetadata(Uri collection, MediaType type, Cursor cursor) {
        // The item's identity is the collection Uri with the row's _ID appended, for example id 42
        // gives ".../42"; the same string serves as path, url and thumbnail.
        String uri = ContentUris.withAppendedId(collection, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))).toString();
        Tags tags = new Tags();
        String title = string(cursor, MediaStore.MediaColumns.TITLE);
        // A row without a title falls back to its display name.
        tags.setName(title != null ? title : string(cursor, MediaStore.MediaColumns.DISPLAY_NAME));
        tags.setThumbPath(uri);
        // Duration is 0 where the column is missing or null, as for many photos.
        tags.setDuration(number(cursor, MediaStore.MediaColumns.DURATION));
        if (type == MediaType.Music) {
            tags.setAlbum(string(cursor, MediaStore.Audio.AudioColumns.ALBUM));
            tags.setAlbumTitle(tags.getAlbum());
            tags.setArtist(string(cursor, MediaStore.Audio.AudioColumns.ARTIST));
            // Track number and year are read as long and cast to int.
            tags.setTrackNumber((int) number(cursor, MediaStore.Audio.AudioColumns.TRACK));
            tags.setYear((int) number(cursor, MediaStore.Audio.AudioColumns.YEAR));
        }
        Metadata metadata = new Metadata(uri, type.getName(), tags);
        metadata.setUrl(uri);
        metadata.setSize(number(cursor, MediaStore.MediaColumns.SIZE));
        // The media provider stores DATE_MODIFIED in seconds; the item keeps milliseconds, so
        // 1,234 becomes 1,234,000.
        metadata.setModified(number(cursor, MediaStore.MediaColumns.DATE_MODIFIED) * 1000);
        return metadata;
    }

    /** The folders (buckets) of a collection, each shown with its first item. */
    private List<Metadata> folders(Uri collection, String path) {
        // Rows come sorted by bucket name and the LinkedHashMap keeps that order, so folders are
        // listed alphabetically.
        Map<String, String> firstItem = new LinkedHashMap<>();
        try (Cursor cursor = mContext.getContentResolver().query(collection, null, null, null,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String bucket = string(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
                // The first row seen for a bucket supplies its picture, and rows without a bucket
                // are skipped: rows (Camera, 7), (Camera, 3), (Download, 5) give Camera with .../7
                // and Download with .../5.
                if (bucket != null && !firstItem.containsKey(bucket)) {
                    firstItem.put(bucket, ContentUris.withAppendedId(collection,
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))).toString());
                }
            }
        }
        List<Metadata> folders = new ArrayList<>();
        for (Map.Entry<String, String> bucket : firstItem.entrySet()) {
            // The child path is the list's path plus "/" and the bucket name, which browse turns
            // back into the bucket name with childName.
            folders.add(container(path + "/" + bucket.getKey(), bucket.getKey(), bucket.getValue()));
        }
        return folders;
    }

    /** The albums or artists of the songs, named by the media manager. */
    private List<Metadata> groups(String path, String column, String queryType) {
        List<String> ids = new ArrayList<>();
        List<Tags> listTags = new ArrayList<>();
        for (Metadata song : files(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaType.Music, null, null)) {
            // A song without an album or artist falls into a group whose id ends in "/" with an
            // empty name.
            String value = column.equals(MediaStore.Audio.AudioColumns.ALBUM) ? song.getTags().getAlbum() : song.getTags().getArtist();
            String id = path + "/" + (value == null ? "" : value);
            // The first song of each group supplies the group's tags, cloned so the song itself
            // keeps its own; ids.contains scans the list, so this check grows with the number of
            // groups.
            if (!ids.contains(id)) {
                Tags tags = song.getTags().clone();
                tags.setQueryType(queryType);
                ids.add(id);
                listTags.add(tags);
            }
        }
        List<Metadata> groups = new ArrayList<>();
        // groups is passed in empty and returned as the media manager leaves it.
        mMediaManager.addMediaList(path, ids, listTags, groups, MediaType.Music, false,
                MediaSourceManager.MEDIA_SOURCE_LOCAL, null, Constants.MediaGetMethod.BROWSE);
        return groups;
    }

    /**
     * A missing column (index -1) or an SQL NULL gives null instead of an exception.
     */
    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * A missing column or an SQL NULL gives 0, which callers keep as the value.
     */
    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
