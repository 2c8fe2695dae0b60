package com.torletro.powerplayer.ui.pages;

/**
 * A page of containers: folders, albums, artists.
 */
public class FolderPageState extends PageState {
    public FolderPageState(String path, int layoutId, int columnCount, PageState parent) {
        super(path, layoutId, columnCount, parent);
    }
}
