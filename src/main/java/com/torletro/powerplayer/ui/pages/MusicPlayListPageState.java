/*
 * A one-column page of music playlists, using the generic media row layout.
 */
package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * The list of music playlists.
 */
public class MusicPlayListPageState extends PageState {
    public MusicPlayListPageState(String path, PageState parent) {
        super(path, R.layout.item_browse_media, 1, parent);
    }
}
