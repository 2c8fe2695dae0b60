/*
 * Copies media items' files into a share folder under the app's cache directory and hands other
 * apps content Uris for those copies. shareFiles wraps the items in a ShareTask and queues it on
 * one background thread, so shares run one after another in the order they were asked for.
 * cancelTask can reach only the newest task. A task reports the total, then a count after each
 * finished copy, and ends with onCompleted or onError. On error or cancel it deletes the copies it
 * made. fileName picks each copy's name, either from the media provider or from the item.
 */
package com.torletro.powerplayer.mediasession.server.shareExtension;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.util.LogUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares media files with other apps through copies in its share directory, which other apps read
 * through the app's FileProvider.
 */
public class ShareExtensionManager {
    /** The authority of the FileProvider in the manifest (paths in res/xml/provider_paths.xml). */
    public static final String FILE_PROVIDER_AUTHORITY = "com.torletro.powerplayer.fileprovider";
    /**
     * The cache subfolder that holds the copies; getUriForFile throws for a file outside the paths
     * FileProvider is configured with, and that exception ends the share in onError.
     */
    private static final String SHARE_DIRECTORY = "share";
    private static final ShareExtensionManager sInstance = new ShareExtensionManager();

    /** Progress and result of preparing files to share; called on a background thread. */
    public interface ShareExtensionCallback {
        void onGetTotalSharedCount(int count);

        void onGetSharedCount(int count);

        /** The content Uris of the copies, in the order of the items. */
        void onCompleted(ArrayList<Uri> outputUris);

        void onError(String errorMessage);
    }

    /**
     * One thread, so a second share waits until the first ends and two shares never write the
     * folder at the same time.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * The last task queued; a task clears it when it ends only if it is still the current one, so
     * a newer task stays cancellable.
     */
    private volatile ShareTask mCurrentTask;

    public static ShareExtensionManager getInstance() {
        return sInstance;
    }

    /**
     * Built on each call from the application's cache directory; nothing is created here.
     */
    File getShareDirectory() {
        return new File(App.getContext().getCacheDir(), SHARE_DIRECTORY);
    }

    /**
     * Removes the folder and every copy in it, whichever share made them.
     */
    public void deleteShareDirectory() {
        delete(getShareDirectory());
    }

    /** Copies the items' files into the share directory and hands back their content Uris. */
    public void shareFiles(Context context, List<Metadata> items, ShareExtensionCallback callback) {
        // The list is copied, so changes the caller makes afterwards do not reach the task; the
        // task keeps the application context, not the caller's.
        ShareTask task = new ShareTask(context.getApplicationContext(), new ArrayList<>(items), callback);
        mCurrentTask = task;
        mExecutor.execute(task);
    }

    /** Stops the running share; the files copied for it are removed and its callback gets onError. */
    public void cancelTask() {
        ShareTask task = mCurrentTask;
        if (task != null) {
            // Only sets a flag; the worker checks it before each item and between buffer reads, so
            // a copy in progress stops at the next 64 KiB chunk.
            task.cancelled = true;
        }
    }

    private class ShareTask implements Runnable {
        private final Context context;
        private final List<Metadata> items;
        private final ShareExtensionCallback callback;
        /**
         * Volatile, because it is set on the caller's thread and read on the executor thread.
         */
        volatile boolean cancelled = false;

        ShareTask(Context context, List<Metadata> items, ShareExtensionCallback callback) {
            this.context = context;
            this.items = items;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onGetTotalSharedCount(items.size());
            File directory = getShareDirectory();
            // The result of mkdirs is not checked; a folder that cannot be used surfaces as an
            // exception from copy and ends in onError.
            directory.mkdirs();
            List<File> copies = new ArrayList<>();
            ArrayList<Uri> uris = new ArrayList<>();
            try {
                for (Metadata item : items) {
                    if (cancelled) {
                        break;
                    }
                    // copies and uris grow together, so the uris keep the order of the items; the
                    // count passed on is the number of finished copies, e.g. 2 after the second
                    // item.
                    File copy = copy(item, directory, copies);
                    copies.add(copy);
                    uris.add(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, copy));
                    callback.onGetSharedCount(copies.size());
                }
            } catch (Exception e) {
                for (File copy : copies) {
                    copy.delete();
                }
                callback.onError("Sharing failed: " + LogUtility.getExceptionMessage(e));
                return;
            } finally {
                if (mCurrentTask == this) {
                    mCurrentTask = null;
                }
            }
            // A cancel seen mid-copy leaves that copy truncated but already listed, so it is
            // deleted along with the rest.
            if (cancelled) {
                for (File copy : copies) {
                    copy.delete();
                }
                callback.onError("Sharing cancelled");
                return;
            }
            callback.onCompleted(uris);
        }

        /** Copies the item's file under its file name, unique among the copies of this share. */
        private File copy(Metadata item, File directory, List<File> taken) throws IOException {
            String source = item.getUrl() != null ? item.getUrl() : item.getPath();
            Uri uri = Uri.parse(source);
            ContentResolver resolver = context.getContentResolver();
            File copy = new File(directory, fileName(resolver, uri, item));
            String base = copy.getName();
            // Names are made unique only among this share's copies: a second "a.jpg" becomes
            // "1_a.jpg" and a third "2_a.jpg". A same-named file left by an earlier share is
            // overwritten.
            for (int i = 1; taken.contains(copy); i++) {
                copy = new File(directory, i + "_" + base);
            }
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                // openInputStream can return null instead of throwing; turning that into an
                // IOException sends it down the error path.
                if (in == null) {
                    throw new IOException("Cannot open " + source);
                }
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            }
            return copy;
        }
    }

    /** The file's own name from the media provider, or the item's name with the extension of its type. */
    public static String fileName(ContentResolver resolver, Uri uri, Metadata item) {
        // Only content Uris are queried for DISPLAY_NAME; a failed query is logged, and the name
        // then comes from the item.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    // getName keeps only the last path part, so the copy stays directly inside the
                    // share folder.
                    return new File(cursor.getString(0)).getName();
                }
            } catch (RuntimeException e) {
                LogUtility.getLogger().warn("No file name for " + uri + ": " + LogUtility.getExceptionMessage(e));
            }
        }
        String name = item.getDisplayName() != null ? item.getDisplayName() : String.valueOf(uri.getLastPathSegment());
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // Slashes become underscores so the name stays a single file inside the folder.
        name = name.replace('/', '_');
        // The extension comes from the Uri's MIME type and is added only when missing: "Song" with
        // "mp3" gives "Song.mp3", "Song.mp3" stays as it is, and an unknown type leaves the name
        // unchanged.
        return extension == null || name.endsWith("." + extension) ? name : name + "." + extension;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; for a plain
     * or missing file listFiles gives null, and only the file itself is deleted.
     */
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
