package com.torletro.powerplayer.util;

import android.content.Context;

/**
 * The product configuration (the CONFIG_* strings); nothing is read from the context here.
 */
public class ConfigUtility {
    private static final ConfigUtility sInstance = new ConfigUtility();

    public static ConfigUtility getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
    }
}
