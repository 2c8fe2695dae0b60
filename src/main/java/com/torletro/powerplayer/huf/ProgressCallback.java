package com.torletro.powerplayer.huf;

/**
 * The outcome of an asynchronous task, and its progress on the way.
 */
public interface ProgressCallback<R, E, P> extends ResultCallback<R, E> {
    void progress(P progress);
}
