package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * A grid of photos (of a folder, or all of them).
 */
public class PhotosPageState extends PageState {
    public PhotosPageState(String path, PageState parent) {
        super(path, R.layout.item_browse_photo, 3, parent);
    }
}
