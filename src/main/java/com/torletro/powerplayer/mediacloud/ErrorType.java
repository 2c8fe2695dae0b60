package com.torletro.powerplayer.mediacloud;

/**
 * Why a cloud request failed: no answer (NETWORK), no session (UNAUTHORIZED), the path is not in
 * the cloud (PATH_NOT_EXISTED, the cloud's result 202 or 605), or anything else the cloud answered (UNKNOWN).
 */
public enum ErrorType {
    UNKNOWN, NETWORK, UNAUTHORIZED, PATH_NOT_EXISTED
}
