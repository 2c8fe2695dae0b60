/*
 * Stand-in for the Android media provider (authority "media"), which Robolectric lacks; the start command
 * and the tests register it. It lists the real files of one folder as MediaStore rows computed from
 * those files: id (from the relative path), name, title, size, type, dates, folder (bucket), and for
 * audio the album (the file's folder) and artist (the folder above it, below the root); the duration of
 * audio and video, and a song's track number and year, are read from the file (standin/MediaFile), empty
 * where they can't be read. It opens and deletes the files, and gives the thumbnail of a photo (the photo)
 * and of a song (the picture embedded in it).
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.torletro.standin.MediaFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {
        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION,
        MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST,
        MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
    };

    private static File sRoot;

    /** The folder whose files the provider lists. */
    public static void setRoot(File root) {
        sRoot = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** "video", "audio" or "images", from content://media/external/KIND/media[/ID]. */
    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : "";
    }

    private static String kindOf(File file) {
        String mime = mime(file);
        if (mime == null) {
            return "";
        }
        return mime.startsWith("video/") ? "video" : mime.startsWith("audio/") ? "audio" : mime.startsWith("image/") ? "images" : "";
    }

    private static String mime(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    private static long id(File file) {
        String relative = sRoot.toURI().relativize(file.toURI()).getPath();
        return (relative.hashCode() & 0x7fffffffL) + 1;
    }

    private static void collect(File folder, String kind, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, kind, out);
            } else if (kind.equals(kindOf(child))) {
                out.add(child);
            }
        }
    }

    /** The files of the uri's kind, only the one with its id when the uri ends with one. */
    private List<File> files(Uri uri) {
        List<File> files = new ArrayList<>();
        if (sRoot != null) {
            collect(sRoot, kind(uri), files);
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            long id = ContentUris.parseId(uri);
            files.removeIf(file -> id(file) != id);
        }
        return files;
    }

    private static Object[] row(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File folder = file.getParentFile();
        File above = folder.equals(sRoot) || folder.getParentFile().equals(sRoot) ? null : folder.getParentFile();
        String kind = kindOf(file);
        boolean audio = "audio".equals(kind);
        // the duration of audio and video; a song's track number and year
        MediaFile media = audio || "video".equals(kind) ? new MediaFile(file) : null;
        return new Object[] {
            id(file), file.getAbsolutePath(), name, dot > 0 ? name.substring(0, dot) : name, file.length(), mime(file),
            file.lastModified() / 1000, file.lastModified() / 1000, folder.getName(), media == null ? null : media.duration,
            audio ? folder.getName() : null, audio && above != null ? above.getName() : null,
            audio ? media.track : null, audio ? media.year : null,
        };
    }

    private static int column(String name) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equalsIgnoreCase(name.trim())) {
                return i;
            }
        }
        throw new IllegalArgumentException("No column " + name);
    }

    /** Rows of the files that match a selection of "column = ?" terms joined by AND. */
    private List<Object[]> rows(Uri uri, String selection, String[] args) {
        List<Object[]> rows = new ArrayList<>();
        for (File file : files(uri)) {
            Object[] row = row(file);
            boolean match = true;
            if (selection != null) {
                String[] terms = selection.split("(?i) AND ");
                for (int i = 0; i < terms.length; i++) {
                    Object value = row[column(terms[i].substring(0, terms[i].indexOf('=')))];
                    match &= value != null && String.valueOf(value).equals(args[i]);
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) {
            // Glide asks for the thumbnails of the pages' photos here; none are kept, so it opens the photos themselves
            return new MatrixCursor(projection != null ? projection : new String[] {MediaStore.MediaColumns._ID});
        }
        List<Object[]> rows = rows(uri, selection, selectionArgs);
        if (sortOrder != null) {
            String[] sort = sortOrder.trim().split("\\s+");
            int index = column(sort[0]);
            Comparator<Object[]> order = Comparator.comparing(row -> String.valueOf(row[index]));
            Collections.sort(rows, sort.length > 1 && sort[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        String[] names = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[column(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Object[] row : rows(uri, selection, selectionArgs)) {
            if (new File((String) row[1]).delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = files(uri);
        if (files.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(0), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Thumbnails (asked for with a size): a photo is its own, a song's is the picture embedded in it (as
     * a pipe of its bytes); other media have none here.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        if (opts == null || !opts.containsKey(ContentResolver.EXTRA_SIZE)) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
        }
        if ("images".equals(kind(uri))) {
            return new AssetFileDescriptor(openFile(uri, "r"), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        }
        List<File> files = files(uri);
        byte[] artwork = "audio".equals(kind(uri)) && files.size() == 1 ? MediaFile.artwork(files.get(0)) : null;
        if (artwork == null) {
            throw new FileNotFoundException("No thumbnail for " + uri);
        }
        try {
            // written whole before it is read: Robolectric's pipe is a file
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
                out.write(artwork);
            }
            return new AssetFileDescriptor(pipe[0], 0, artwork.length);
        } catch (IOException e) {
            throw new FileNotFoundException("No thumbnail for " + uri + ": " + e);
        }
    }

    @Override
    public String getType(Uri uri) {
        List<File> files = files(uri);
        return files.size() == 1 ? mime(files.get(0)) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
