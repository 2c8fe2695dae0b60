/*
 * Holds which kind of media source is current and, for media servers, the selected device, with
 * every accessor synchronized on the instance. getMediaSourceId turns the current source into an
 * identifier string: a device-derived UUID for local, the server's UUID for a media server, the
 * user id for cloud, and fixed labels for the two share kinds. Any other value gives an empty
 * string and an error log.
 */
package com.torletro.powerplayer.mediasession.server;

import android.os.Build;

import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.data.MediaServerDevice;
import com.torletro.powerplayer.util.LogUtility;

import java.util.UUID;

public class MediaSourceManager {
    /**
     * addMediaList treats this as "leave the source unchanged", and getMediaSourceId yields an
     * empty id for it.
     */
    public static final int MEDIA_SOURCE_UNKNOWN = -1;
    public static final int MEDIA_SOURCE_LOCAL = 0;
    public static final int MEDIA_SOURCE_MEDIA_SERVER = 1;
    public static final int MEDIA_SOURCE_CLOUD = 2;
    public static final int MEDIA_SOURCE_SHARE_LOCAL = 3;
    public static final int MEDIA_SOURCE_SHARE_URL = 4;

    /**
     * Starts as local, so getMediaSourceId gives the device-derived id until another source is
     * set.
     */
    private int mediaSource = MEDIA_SOURCE_LOCAL;
    private MediaServerDevice mediaServerSelected = null;

    public synchronized int getMediaSource() {
        return mediaSource;
    }

    public synchronized void setMediaSource(int mediaSource) {
        this.mediaSource = mediaSource;
    }

    public synchronized MediaServerDevice getMediaServerSelected() {
        return mediaServerSelected;
    }

    public synchronized void setMediaServerSelected(MediaServerDevice mediaServerSelected) {
        this.mediaServerSelected = mediaServerSelected;
    }

    /**
     * The whole switch runs under the instance lock, so the source and the selected server are
     * read as one consistent pair.
     */
    public synchronized String getMediaSourceId() {
        String ret = "";
        switch (mediaSource) {
            case MEDIA_SOURCE_LOCAL:
                ret = getUniquePseudoID();
                break;
            case MEDIA_SOURCE_MEDIA_SERVER:
                // The selected server's UUID is used only when a server is chosen and its USN is
                // non-null; otherwise the id stays empty.
                if (mediaServerSelected != null && mediaServerSelected.getUSN() != null) {
                    ret = mediaServerSelected.getUUID();
                }
                break;
            case MEDIA_SOURCE_CLOUD:
                ret = Integer.toString(CloudManager.get(null).getUserID());
                break;
            case MEDIA_SOURCE_SHARE_LOCAL:
                ret = "MEDIA_SOURCE_SHARE_LOCAL";
                break;
            case MEDIA_SOURCE_SHARE_URL:
                ret = "MEDIA_SOURCE_SHARE_URL";
                break;
            default:
                break;
        }
        // Empty means no id could be derived; it is logged and still returned, so callers must
        // check for it.
        if (ret.compareTo("") == 0) {
            LogUtility.getLogger().error("Cannot get valid mediaSourceId");

        } else {
            LogUtility.getLogger().debug("getMediaSourceId:" + ret);
        }
        return ret;
    }

    /**
     * Recomputed on each call from Build fields alone, so it is stable as long as those fields
     * are.
     */
    public static String getUniquePseudoID() {
        // Device fingerprint built from the lengths of the Build fields
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 digits

        String serial = null;
        // SERIAL is read by reflection; any exception, including a null value whose toString
        // throws, falls through to the fixed fallback, which makes the id depend on the
        // fingerprint alone.
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();

            // The fingerprint's hash fills the UUID's high 64 bits and the serial's hash the low
            // 64 bits, each an int widened to long.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Fallback value when SERIAL is unavailable
            serial = "serial";
        }

        // Combine the fingerprint and serial into a UUID
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
