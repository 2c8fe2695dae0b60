package com.torletro.powerplayer.ui;

import com.torletro.powerplayer.mediacloud.data.Metadata;

/**
 * Told when something shown for an item changes, so that its row is drawn again.
 */
public interface RViewItemChangedNotifier {
    /** The thumbnail of an item is ready; index is where it was when asked for, or null. */
    default void onThumbnailChanged(Metadata item, Integer index) {
    }

    /**
     * The selection state of an item changed, or of every item when item is null. action is
     * {@link SelectionTrackerWrapper#SELECTION_CHANGED} or one of the other SELECTION_* kinds.
     */
    default void onSelectionStatusChanged(Metadata item, int action) {
    }
}
