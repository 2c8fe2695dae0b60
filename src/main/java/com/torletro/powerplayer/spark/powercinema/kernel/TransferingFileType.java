package com.torletro.powerplayer.spark.powercinema.kernel;

/**
 * Where a transferred file comes from: a media server on the network (DLNA DMS) or the cloud. The
 * name starts every ticket of that kind.
 */
public enum TransferingFileType {
    DLNA_DMS, CL_ClOUD;

    public String getName() {
        return name();
    }
}
