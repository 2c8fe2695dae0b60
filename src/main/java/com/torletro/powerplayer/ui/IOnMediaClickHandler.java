package com.torletro.powerplayer.ui;

import android.view.View;

import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;

/**
 * Opens what the user clicked: a container is browsed into (its content reaching the listener, when
 * given), a media file is played.
 */
public interface IOnMediaClickHandler {
    void onClick(View v, Metadata item, IBrowseClientListener listener);
}
