/*
 * Holds what a page of the main screen needs: its browse path, row layout, column count and the
 * page it was opened from. The factory picks the subclass from the path. browse lists the path's
 * items through the browse adapter and marks the page as browsed. The collection and
 * continue-watching hooks give empty answers here; the movie page overrides them.
 */
package com.torletro.powerplayer.ui.pages;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * A page of the main screen: the path it browses, and how its items are laid out.
 */
public abstract class PageState {
    private final String path;
    private final int layoutId;
    private final int columnCount;
    private final PageState parent;
    /**
     * Set by the first browse of the page's own path and never cleared.
     */
    private boolean browsed;

    protected PageState(String path, int layoutId, int columnCount, PageState parent) {
        this.path = path;
        this.layoutId = layoutId;
        this.columnCount = columnCount;
        this.parent = parent;
    }

    /** The page of a browse path; parent is the page it is opened from, or null for a root page. */
    public static PageState of(String path, PageState parent) {
        // The exact-path checks come before the prefix checks, so a path equal to one of these
        // constants gets its folder or playlist page even if it also starts with a later prefix.
        if (path.equals(Constants.PREFIX_MOVIE_COLLECTION)) {
            return new MoviePageState(path, parent);
        } else if (path.equals(Constants.PREFIX_PHOTO_FOLDER) || path.equals(Constants.PREFIX_VIDEO_FOLDER)
                || path.equals(Constants.PREFIX_MUSIC) || path.equals(Constants.PREFIX_MUSIC_ARTIST)
                || path.equals(Constants.PREFIX_TV_COLLECTION)) {
            return new FolderPageState(path, R.layout.item_browse_media_folder, 1, parent);
        } else if (path.startsWith(Constants.PREFIX_TV + "/")) {
            return new TvPageState(path, parent);
        } else if (path.equals(Constants.PREFIX_MUSIC_ALBUM)) {
            return new FolderPageState(path, R.layout.item_browse_music_album, 2, parent);
        } else if (path.equals(Constants.PREFIX_MUSIC_PLAYLIST)) {
            return new MusicPlayListPageState(path, parent);
        } else if (path.startsWith(Constants.PREFIX_MUSIC)) {
            return new MusicsPageState(path, parent);
        } else if (path.startsWith(Constants.PREFIX_PHOTO_PLAYLIST)) {
            return new PhotoPlayListPageState(path, parent);
        } else if (path.startsWith(Constants.PREFIX_PHOTO)) {
            return new PhotosPageState(path, parent);
        } else if (path.startsWith(Constants.PREFIX_VIDEO_PLAYLIST)) {
            return new VideoPlayListPageState(path, parent);
        } else {
            // Any path that matches nothing above, including an unknown one, becomes a video page.
            return new VideosPageState(path, parent);
        }
    }

    public void browse(MediaBrowseClientAdapter adapter, IBrowseClientListener listener) {
        // The listener hears onBrowse before the request starts, so it can reset before any result
        // arrives.
        listener.onBrowse();
        browsed = true;
        adapter.browse(path, listener);
    }

    public void browse(MediaBrowseClientAdapter adapter, Metadata collection, IBrowseClientListener listener) {
        // Browsing a collection's path does not mark the page as browsed.
        adapter.browse(collection.getPath(), listener);
    }

    /** The items to continue watching, at most max: a page without a movie library has none. */
    public void browseContinueWatching(MediaBrowseClientAdapter adapter, int max, IBrowseClientListener listener) {
        // The empty answer, with its end-of-browse flag set to 1, reaches the listener at once,
        // within this call.
        Bundle result = new Bundle();
        result.putInt(IBrowseClientListener.BUNDLE_KEY_END_OF_BROWSE, 1);
        listener.onBrowseResult(new ArrayList<Metadata>(), result);
    }

    public String getPath() {
        return path;
    }

    public PageState getParent() {
        return parent;
    }

    public boolean isSupportLongClick() {
        return true;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** True once the page has browsed, or when it opens inside the page of its parent. */
    public boolean hasBrowsed() {
        // A page with a parent counts as browsed even before its own browse runs.
        return browsed || parent != null;
    }

    public Metadata getAllCollection() {
        return null;
    }

    public boolean isAllCollection() {
        return false;
    }

    public Metadata getSelectedCollection() {
        return null;
    }

    public void setSelectedCollection(Metadata collection) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + path + ")";
    }
}
