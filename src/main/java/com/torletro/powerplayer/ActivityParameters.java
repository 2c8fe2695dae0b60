package com.torletro.powerplayer;

import com.torletro.powerplayer.mediacloud.data.Metadata;

import java.util.List;

/**
 * Hands selected media over from one screen to the next in memory, e.g. songs just added to a playlist.
 */
public class ActivityParameters {
    private static final ActivityParameters sInstance = new ActivityParameters();

    private List<Metadata> mSelectedMetadata;

    public static ActivityParameters getInstance() {
        return sInstance;
    }

    /** The list last handed over, or null when none was. */
    public synchronized List<Metadata> getSelectedMetadata() {
        return mSelectedMetadata;
    }

    /** Replaces the list handed over. */
    public synchronized void setSelectedMetadata(List<Metadata> metadata) {
        mSelectedMetadata = metadata;
    }
}
