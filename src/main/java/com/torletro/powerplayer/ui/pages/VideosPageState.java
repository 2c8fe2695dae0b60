package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * A page of videos (of a folder, or all of them).
 */
public class VideosPageState extends PageState {
    public VideosPageState(String path, PageState parent) {
        super(path, R.layout.item_browse_video, 1, parent);
    }
}
