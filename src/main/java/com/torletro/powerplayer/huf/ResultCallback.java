package com.torletro.powerplayer.huf;

/**
 * The outcome of an asynchronous task: its result, or its error.
 */
public interface ResultCallback<R, E> {
    void complete(R result);

    default void error(E error) {
    }
}
