package com.torletro.powerplayer.mediasession.server.playlist;

import com.torletro.powerplayer.mediacloud.data.Metadata;

import java.util.List;

/**
 * Results of the playlist operations of the media service; errors are Constants.TASK_ERROR_CODE_*.
 */
public class PlaylistTaskCallback {
    public void onGetPlaylistNames(List<String> names) {
    }

    public void onPlaylistCreated(Metadata playlist) {
    }

    public void onTaskCompleted() {
    }

    public void onTaskError(int errorType) {
    }
}
