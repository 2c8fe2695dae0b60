package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;

/**
 * A page of TV episodes, one row each with its episode number.
 */
public class TvPageState extends PageState {
    public TvPageState(String path, PageState parent) {
        super(path, R.layout.item_browse_tv, 1, parent);
    }

    /** Episode rows have no selection mark: each is downloaded from its own download icon. */
    @Override
    public boolean isSupportLongClick() {
        return false;
    }
}
