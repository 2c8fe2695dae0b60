package com.torletro.powerplayer.mediasession.server.shareExtension;

import com.torletro.powerplayer.huf4android.App;

import java.io.File;

/**
 * Shares media files with other apps through copies in its share directory.
 */
public class ShareExtensionManager {
    private static final String SHARE_DIRECTORY = "share";
    private static final ShareExtensionManager sInstance = new ShareExtensionManager();

    public static ShareExtensionManager getInstance() {
        return sInstance;
    }

    File getShareDirectory() {
        return new File(App.getContext().getCacheDir(), SHARE_DIRECTORY);
    }

    public void deleteShareDirectory() {
        delete(getShareDirectory());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
