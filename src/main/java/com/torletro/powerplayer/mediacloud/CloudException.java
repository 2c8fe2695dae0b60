package com.torletro.powerplayer.mediacloud;

/**
 * A failed cloud request, with the kind of failure.
 */
public class CloudException extends Exception {
    public final ErrorType type;
    /** The cloud's result code (Constants.ERROR_CODE_*), ERROR_CODE_FAIL when the cloud gave none. */
    public int result = Constants.ERROR_CODE_FAIL;

    public CloudException(ErrorType type, String message) {
        super(message);
        this.type = type;
    }

    /** The failure of a cloud result code (Constants.ERROR_CODE_*). */
    static CloudException of(int result, String message) {
        ErrorType type = result == Constants.ERROR_CODE_CLOUD_SHARELINK_PATH_IS_NOT_EXIST
                || result == Constants.ERROR_CODE_SHARELINK_PATH_IS_NOT_EXIST ? ErrorType.PATH_NOT_EXISTED : ErrorType.UNKNOWN;
        CloudException exception = new CloudException(type, message + " (" + result + ")");
        exception.result = result;
        return exception;
    }
}
