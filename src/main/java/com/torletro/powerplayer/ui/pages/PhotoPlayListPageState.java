package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * A grid of photo playlists and their photos.
 */
public class PhotoPlayListPageState extends PageState {
    public PhotoPlayListPageState(String path, PageState parent) {
        super(path, R.layout.item_browse_photo, 3, parent);
    }
}
