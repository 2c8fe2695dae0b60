package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;

/**
 * A list of songs: all songs, or those of an album, an artist or a playlist.
 */
public class MusicsPageState extends PageState {
    public MusicsPageState(String path, PageState parent) {
        super(path, layoutOf(path), 1, parent);
    }

    private static int layoutOf(String path) {
        if (path.startsWith(Constants.PREFIX_MUSIC_ALBUM + "/")) {
            return R.layout.item_browse_album_songs;
        } else if (path.startsWith(Constants.PREFIX_MUSIC_ARTIST + "/")) {
            return R.layout.item_browse_artist_songs;
        } else if (path.startsWith(Constants.PREFIX_MUSIC_PLAYLIST + "/")) {
            return R.layout.item_browse_playlist_songs;
        }
        return R.layout.item_browse_all_songs;
    }
}
