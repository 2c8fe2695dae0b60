package com.torletro.powerplayer.mediacloud;

import android.content.Context;

/**
 * The cloud account. {@code get(null)} returns the instance the application created.
 */
public class CloudManager {
    public static final int USER_ID_NONE = 0;
    private static CloudManager sInstance;
    private final Context mContext;
    private int mUserId = USER_ID_NONE;

    public static synchronized CloudManager get(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new CloudManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private CloudManager(Context context) {
        mContext = context;
    }

    public int getUserID() {
        return mUserId;
    }
}
