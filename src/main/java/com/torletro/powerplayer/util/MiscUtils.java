package com.torletro.powerplayer.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/**
 * Small stream, array and file-name helpers.
 */
public class MiscUtils {
    private MiscUtils() {
    }

    /** Closes the stream if there is one; a failure to close is only logged. */
    public static void closeIOStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            LogUtility.getLogger().warn("close failed: " + e);
        }
    }

    /** The bytes of buf from index from up to, not including, toExclusive. */
    public static byte[] getBytesOfRange(byte[] buf, int from, int toExclusive) {
        return Arrays.copyOfRange(buf, from, toExclusive);
    }

    /** The extension of a file name without its dot, or null when it has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
            return null;
        }
        return fileName.substring(dot + 1);
    }
}
