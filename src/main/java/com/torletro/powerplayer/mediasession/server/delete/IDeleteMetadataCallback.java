/*
 * Only onCompleted has to be implemented; the default methods let a caller handle the totals, the
 * progress and the errors only when it needs them.
 */
package com.torletro.powerplayer.mediasession.server.delete;

import com.torletro.powerplayer.mediacloud.data.Metadata;

import java.util.Set;

/**
 * Progress and result of deleting media items.
 */
public interface IDeleteMetadataCallback {
    default void onGetTotalDeleteCount(int count, boolean isDeletingFile) {
    }

    default void onGetDeletedCount(int count) {
    }

    void onCompleted(Set<Metadata> deletedMetadata);

    default void onError(String errorMessage) {
    }
}
