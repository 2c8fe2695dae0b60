package com.torletro.powerplayer.ui.playlist;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.huf4android.App;

import java.util.List;

/**
 * Names of new playlists: a default name with a number, "My playlist_1", "My playlist_2" and so on.
 */
public class PlaylistUtil {
    private static final PlaylistUtil sInstance = new PlaylistUtil();

    public static PlaylistUtil getInstance() {
        return sInstance;
    }

    /** The name that new playlists are numbered after. */
    public String getDefaultPlaylistName() {
        return App.getContext().getString(R.string.My_playlist);
    }

    /** The first default name with a number, from 1, that none of the existing names is. */
    public String getUnusedDefaultPlaylistName(List<String> existingNames) {
        String prefix = getDefaultPlaylistName() + "_";
        for (int number = 1; ; number++) {
            String name = prefix + number;
            if (existingNames == null || !existingNames.contains(name)) {
                return name;
            }
        }
    }
}
