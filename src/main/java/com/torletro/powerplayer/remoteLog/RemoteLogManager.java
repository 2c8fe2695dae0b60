package com.torletro.powerplayer.remoteLog;

import android.content.Context;

/**
 * Remote logging. This build sends no logs anywhere: the log stays local ({@code LogUtility}).
 */
public class RemoteLogManager {
    private static final RemoteLogManager sInstance = new RemoteLogManager();

    public static RemoteLogManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
    }
}
