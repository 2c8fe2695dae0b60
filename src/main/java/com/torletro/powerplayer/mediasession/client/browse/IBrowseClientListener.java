package com.torletro.powerplayer.mediasession.client.browse;

import android.os.Bundle;

import com.torletro.powerplayer.mediacloud.data.Metadata;

import java.util.List;

/**
 * Receives the results of a browse. A listener overrides either {@link #onBrowseResult} or the
 * finer callbacks that its default bridges to.
 */
public interface IBrowseClientListener {
    /** int: the error that stopped the browse. */
    String BUNDLE_KEY_ERROR_CODE = "powerplayer.media.browse.bundle.ERROR_CODE";
    /** int: 1 on the last batch. */
    String BUNDLE_KEY_END_OF_BROWSE = "powerplayer.media.browse.bundle.END_OF_BROWSE";

    default void onBrowse() {
    }

    default void onGetBrowseResult(List<Metadata> items, int totalSize) {
    }

    default void onEndOfBrowse() {
    }

    default void onStopBrowse() {
    }

    default void onBrowseResult(List<Metadata> items, Bundle result) {
        if (result.containsKey(BUNDLE_KEY_ERROR_CODE)) {
            onStopBrowse();
            return;
        }
        onGetBrowseResult(items, items.size());
        if (result.getInt(BUNDLE_KEY_END_OF_BROWSE) == 1) {
            onEndOfBrowse();
        }
    }
}
