package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * A page of video playlists and their videos.
 */
public class VideoPlayListPageState extends PageState {
    public VideoPlayListPageState(String path, PageState parent) {
        super(path, R.layout.item_browse_video, 1, parent);
    }
}
