package com.torletro.powerplayer.mediacloud.data;

/**
 * A media server on the network: its USN ("uuid:&lt;id&gt;::urn:...") and the address its commands and
 * files are served from.
 */
public class MediaServerDevice {
    private final String mUSN;
    private final String mUrl;

    public MediaServerDevice(String usn, String url) {
        mUSN = usn;
        mUrl = url;
    }

    public String getUSN() {
        return mUSN;
    }

    public String getUUID() {
        if (mUSN == null) {
            return null;
        }
        String uuid = mUSN.startsWith("uuid:") ? mUSN.substring(5) : mUSN;
        int end = uuid.indexOf("::");
        return end >= 0 ? uuid.substring(0, end) : uuid;
    }

    public String getUrl() {
        return mUrl;
    }
}
