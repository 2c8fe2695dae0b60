package com.torletro.powerplayer.spark.upload;

import android.content.Context;

/**
 * The queue of uploads to the cloud.
 */
public class UploadManager {
    private static UploadManager sInstance;
    private final Context mContext;

    public static synchronized UploadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private UploadManager(Context context) {
        mContext = context;
    }
}
