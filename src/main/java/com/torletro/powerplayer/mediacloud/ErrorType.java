package com.torletro.powerplayer.mediacloud;

/**
 * Why a cloud request failed.
 */
public enum ErrorType {
    UNKNOWN, NETWORK, PATH_NOT_EXISTED
}
