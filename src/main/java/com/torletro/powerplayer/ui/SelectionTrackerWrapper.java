package com.torletro.powerplayer.ui;

import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The selection of items on a page and the actions that may be applied to it. Action bits: 2
 * download, 4 delete, 16 share link, 32 upload, 64 share to other apps.
 * <p/>
 * A long press starts the selection; while it runs, taps and drags select. Observers hear when it
 * starts and stops and which action is chosen; the item notifier redraws the rows that change.
 */
public class SelectionTrackerWrapper {
    /** Kinds of change passed to {@link RViewItemChangedNotifier#onSelectionStatusChanged}. */
    public static final int SELECTION_CHANGED = 0;
    public static final int SELECTION_STARTED = 1;
    public static final int SELECTION_STOPPED = 2;

    public interface SelectionTrackerObserver {
        /** An action was chosen for the current selection. */
        default void onAction(SelectionTrackerWrapper trackerWrapper, int action) {
        }

        default void onStartSelection(SelectionTrackerWrapper trackerWrapper) {
        }

        default void onStopSelection(SelectionTrackerWrapper trackerWrapper) {
        }

        /** A long press selected the item (and started the selection if it was not running). */
        default void onItemSelectLongPressed(Metadata item) {
        }
    }

    private int supportedActions;
    private boolean skipMusicItem = false;
    private boolean selecting = false;
    private final Set<Metadata> selection = new LinkedHashSet<>();
    private final List<SelectionTrackerObserver> observers = new CopyOnWriteArrayList<>();
    private RViewItemChangedNotifier itemChangedNotifier = null;

    public SelectionTrackerWrapper(int supportedActions) {
        this.supportedActions = supportedActions;
    }

    public void addSelectionAction(int actions) {
        supportedActions |= actions;
    }

    public boolean hasAction(int action) {
        return (supportedActions & action) != 0;
    }

    /** With true, music items cannot be selected. */
    public void setSkipMusicItem(boolean skipMusicItem) {
        this.skipMusicItem = skipMusicItem;
    }

    public void registerObserver(SelectionTrackerObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void clearObserver() {
        observers.clear();
    }

    public void setItemChangedNotifier(RViewItemChangedNotifier notifier) {
        itemChangedNotifier = notifier;
    }

    public boolean isSelecting() {
        return selecting;
    }

    /** Containers and, when skipped, music items cannot be selected. */
    public boolean isItemSelectable(Metadata item) {
        if (item == null || item.isGroupItem()) {
            return false;
        }
        return !(skipMusicItem && item.getMediaType() == MediaType.Music);
    }

    public boolean isItemSelected(Metadata item) {
        return item != null && selection.contains(item);
    }

    /** A tap during the selection: selects the item, or unselects it when it was selected. */
    public void onItemSelect(Metadata item) {
        if (!selecting || !isItemSelectable(item)) {
            return;
        }
        setItemSelect(item, !selection.contains(item));
    }

    /** A long press: starts the selection when it is not running and selects the item. */
    public void onItemSelectLongPressed(Metadata item) {
        if (!isItemSelectable(item)) {
            return;
        }
        boolean started = !selecting;
        selecting = true;
        selection.add(item);
        if (started) {
            for (SelectionTrackerObserver observer : observers) {
                observer.onStartSelection(this);
            }
        }
        for (SelectionTrackerObserver observer : observers) {
            observer.onItemSelectLongPressed(item);
        }
        notifyItemChanged(null, started ? SELECTION_STARTED : SELECTION_CHANGED);
    }

    /** Selects or unselects one item, e.g. while dragging over it. */
    public void setItemSelect(Metadata item, boolean selected) {
        if (!selecting || !isItemSelectable(item)) {
            return;
        }
        boolean changed = selected ? selection.add(item) : selection.remove(item);
        if (changed) {
            notifyItemChanged(item, SELECTION_CHANGED);
        }
    }

    /** The selected items in the order they were selected. */
    public List<Metadata> getSelection() {
        return new ArrayList<>(selection);
    }

    public Collection<Metadata> getSelectionSet() {
        return new LinkedHashSet<>(selection);
    }

    /** Applies an action to the selection: the observers carry it out. */
    public void onAction(int action) {
        if (!hasAction(action)) {
            return;
        }
        for (SelectionTrackerObserver observer : observers) {
            observer.onAction(this, action);
        }
    }

    /** Ends the selection and unselects everything. */
    public void onStopSelection() {
        if (!selecting) {
            return;
        }
        selecting = false;
        selection.clear();
        for (SelectionTrackerObserver observer : observers) {
            observer.onStopSelection(this);
        }
        notifyItemChanged(null, SELECTION_STOPPED);
    }

    private void notifyItemChanged(Metadata item, int change) {
        if (itemChangedNotifier != null) {
            itemChangedNotifier.onSelectionStatusChanged(item, change);
        }
    }
}
