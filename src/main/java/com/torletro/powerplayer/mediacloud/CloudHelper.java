package com.torletro.powerplayer.mediacloud;

import android.content.Context;

import com.torletro.powerplayer.mediacloud.data.Metadata;

/**
 * Requests to the TorleTro Cloud. Placeholder until the cloud issue: there is no cloud account
 * here yet, so no cloud path exists.
 */
public class CloudHelper {
    private CloudHelper() {
    }

    /** The metadata of a cloud path. */
    public static Metadata getMetadata(Context context, String cloudPath) throws CloudException {
        throw new CloudException(ErrorType.PATH_NOT_EXISTED, "No cloud yet: " + cloudPath);
    }
}
