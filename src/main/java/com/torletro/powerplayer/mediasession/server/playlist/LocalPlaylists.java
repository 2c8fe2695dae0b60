package com.torletro.powerplayer.mediasession.server.playlist;

import android.content.Context;

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The playlists of the device's media, kept by the app in its private storage (a JSON file, read for
 * each call). A playlist has a name, unique among the playlists, and its items' paths in order; its
 * path, the media id of the playlist, is {@link Constants#PREFIX_MUSIC_PLAYLIST} (or the video / photo
 * prefix) with a number that stays when the playlist is renamed.
 */
public class LocalPlaylists {
    private static final String FILE_NAME = "playlists.json";
    private static final String KEY_NEXT_ID = "nextId";
    private static final String KEY_PLAYLISTS = "playlists";
    private static final String KEY_PATH = "path";
    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ITEMS = "items";

    /** One playlist: its path, name, type and its items' paths in order. */
    public static class Playlist {
        public final String path;
        public String name;
        public final PlaylistType type;
        public final List<String> items = new ArrayList<>();

        Playlist(String path, String name, PlaylistType type) {
            this.path = path;
            this.name = name;
            this.type = type;
        }
    }

    private final Context mContext;
    private File mFile;
    private final List<Playlist> mPlaylists = new ArrayList<>();
    private int mNextId = 1;

    /** The playlists kept in the private storage of the context's app. */
    public LocalPlaylists(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The playlists of a type, by name. */
    public synchronized List<Playlist> list(PlaylistType type) {
        load();
        List<Playlist> result = new ArrayList<>();
        for (Playlist playlist : mPlaylists) {
            if (playlist.type == type) {
                result.add(playlist);
            }
        }
        result.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return result;
    }

    /** The playlist of a path, or null. */
    public synchronized Playlist find(String path) {
        load();
        return lookup(path);
    }

    private Playlist lookup(String path) {
        for (Playlist playlist : mPlaylists) {
            if (playlist.path.equals(path)) {
                return playlist;
            }
        }
        return null;
    }

    /** The names of the playlists that contain the text. */
    public synchronized List<String> getNames(String containName) {
        load();
        List<String> names = new ArrayList<>();
        for (Playlist playlist : mPlaylists) {
            if (containName == null || playlist.name.contains(containName)) {
                names.add(playlist.name);
            }
        }
        return names;
    }

    /** A new playlist of the items; IllegalArgumentException when the name is empty or taken. */
    public synchronized Playlist create(String name, PlaylistType type, Collection<String> items) throws IOException {
        load();
        checkName(name, null);
        Playlist playlist = new Playlist(prefix(type) + "/" + mNextId, name, type);
        playlist.items.addAll(new LinkedHashSet<>(given(items)));
        mNextId++;
        mPlaylists.add(playlist);
        save();
        return playlist;
    }

    public synchronized void rename(String path, String name) throws IOException {
        load();
        Playlist playlist = get(path);
        checkName(name, playlist);
        playlist.name = name;
        save();
    }

    /** Appends the items that the playlist does not hold yet. */
    public synchronized void addItems(String path, Collection<String> items) throws IOException {
        load();
        Playlist playlist = get(path);
        for (String item : given(items)) {
            if (!playlist.items.contains(item)) {
                playlist.items.add(item);
            }
        }
        save();
    }

    public synchronized void removeItems(String path, Collection<String> items) throws IOException {
        load();
        get(path).items.removeAll(given(items));
        save();
    }

    /**
     * Puts the playlist's items in the order of the given ones; items of the playlist that are not
     * given keep their order after them, given ones that it does not hold are left out.
     */
    public synchronized void updateOrder(String path, List<String> order) throws IOException {
        load();
        Playlist playlist = get(path);
        Set<String> ordered = new LinkedHashSet<>();
        for (String item : given(order)) {
            if (playlist.items.contains(item)) {
                ordered.add(item);
            }
        }
        ordered.addAll(playlist.items);
        playlist.items.clear();
        playlist.items.addAll(ordered);
        save();
    }

    public synchronized void remove(String path) throws IOException {
        load();
        mPlaylists.remove(get(path));
        save();
    }

    private Playlist get(String path) {
        Playlist playlist = lookup(path);
        if (playlist == null) {
            throw new IllegalArgumentException("No playlist " + path);
        }
        return playlist;
    }

    private static <T extends Collection<String>> T given(T items) {
        if (items == null) {
            throw new IllegalArgumentException("No items");
        }
        return items;
    }

    private void checkName(String name, Playlist renamed) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty playlist name");
        }
        for (Playlist playlist : mPlaylists) {
            if (playlist != renamed && playlist.name.equals(name)) {
                throw new IllegalArgumentException("A playlist is named " + name);
            }
        }
    }

    private static String prefix(PlaylistType type) {
        switch (type) {
            case Video:
                return Constants.PREFIX_VIDEO_PLAYLIST;
            case Photo:
                return Constants.PREFIX_PHOTO_PLAYLIST;
            default:
                return Constants.PREFIX_MUSIC_PLAYLIST;
        }
    }

    private void load() {
        mFile = new File(mContext.getFilesDir(), FILE_NAME);
        mPlaylists.clear();
        mNextId = 1;
        if (!mFile.exists()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8));
            mNextId = json.optInt(KEY_NEXT_ID, 1);
            JSONArray playlists = json.optJSONArray(KEY_PLAYLISTS);
            for (int i = 0; playlists != null && i < playlists.length(); i++) {
                JSONObject item = playlists.getJSONObject(i);
                Playlist playlist = new Playlist(item.getString(KEY_PATH), item.getString(KEY_NAME),
                        PlaylistType.valueOf(item.getString(KEY_TYPE)));
                JSONArray items = item.getJSONArray(KEY_ITEMS);
                for (int j = 0; j < items.length(); j++) {
                    playlist.items.add(items.getString(j));
                }
                mPlaylists.add(playlist);
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            LogUtility.getLogger().error("Unreadable playlists " + mFile + ": " + LogUtility.getExceptionMessage(e));
        }
    }

    private void save() throws IOException {
        try {
            JSONArray playlists = new JSONArray();
            for (Playlist playlist : mPlaylists) {
                JSONObject item = new JSONObject();
                item.put(KEY_PATH, playlist.path);
                item.put(KEY_NAME, playlist.name);
                item.put(KEY_TYPE, playlist.type.name());
                item.put(KEY_ITEMS, new JSONArray(playlist.items));
                playlists.put(item);
            }
            JSONObject json = new JSONObject();
            json.put(KEY_NEXT_ID, mNextId);
            json.put(KEY_PLAYLISTS, playlists);
            File temp = new File(mFile.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(mFile)) {
                throw new IOException("Cannot write " + mFile);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
