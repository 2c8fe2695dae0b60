package com.torletro.powerplayer.mediacloud;

/**
 * A failed cloud request, with the kind of failure.
 */
public class CloudException extends Exception {
    public final ErrorType type;

    public CloudException(ErrorType type, String message) {
        super(message);
        this.type = type;
    }
}
