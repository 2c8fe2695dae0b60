package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * The content shared through a link.
 */
public class SharePageState extends PageState {
    public SharePageState(String path, PageState parent) {
        super(path, R.layout.item_browse_media, 1, parent);
    }
}
