package com.torletro.powerplayer.util;

import android.content.Context;

/**
 * Holds the application context for the product configuration (the CONFIG_* strings).
 */
public class ConfigUtility {
    private static final ConfigUtility sInstance = new ConfigUtility();
    private Context mContext;

    public static ConfigUtility getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }
}
