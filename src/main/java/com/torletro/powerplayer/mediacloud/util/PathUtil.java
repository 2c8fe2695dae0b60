package com.torletro.powerplayer.mediacloud.util;

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.spark.download.DownloadTaskHelper;

import java.io.File;

/**
 * Where downloaded media goes on the device: the public folder of its kind (pictures, movies,
 * music), then the app's folder for the kind (Constants.DOWNLOAD_FOLDER_*), then the item's
 * album (music) or the folder it was listed in, so that the tracks of one album, the episodes of
 * one show and the files of one folder stay together.
 */
public class PathUtil {
    private PathUtil() {
    }

    /** The folder part of a path: "/PDVD/Photo/a/b.jpg" gives "/PDVD/Photo/a". */
    public static String getFolderPath(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    /** The item's file in the given folder. */
    public static File getLocalFileWithPath(Metadata item, String localFolderPath) {
        return new File(localFolderPath, getFileName(item));
    }

    /** The item's file on the device; parent is the folder it was listed in, or null. */
    public static File getLocalFile(Metadata item, Metadata parent) {
        return getLocalFileWithPath(item, getLocalFolderPath(item, parent));
    }

    public static String getLocalFolderPath(Metadata item, Metadata parent) {
        String subFolder = parent == null ? null : parent.getDisplayName();
        String name;
        switch (item.getMediaType()) {
            case Photo:
                name = Constants.DOWNLOAD_FOLDER_PHOTO;
                break;
            case Music:
                name = Constants.DOWNLOAD_FOLDER_MUSIC;
                String album = item.getTags().getAlbumTitle() != null ? item.getTags().getAlbumTitle() : item.getTags().getAlbum();
                if (album != null && !album.isEmpty()) {
                    subFolder = album;
                }
                break;
            case Movie:
                name = Constants.DOWNLOAD_FOLDER_MOVIE;
                break;
            case Tv:
                name = Constants.DOWNLOAD_FOLDER_TV;
                break;
            case Video:
                name = Constants.DOWNLOAD_FOLDER_VIDEO;
                break;
            default:
                name = Constants.DOWNLOAD_FOLDER_POWER_PLAYER;
                break;
        }
        File folder = new File(DownloadTaskHelper.getExternalDownloadFolder(DownloadTaskHelper.getMediaType(item)), name);
        if (subFolder != null && !subFolder.isEmpty()) {
            folder = new File(folder, safeName(subFolder));
        }
        return folder.getAbsolutePath();
    }

    /** A music item's cover beside its tracks, or null when the item has no picture. */
    public static File getLocalCoverFile(Metadata item, Metadata parent) {
        if (item.getTags().getThumbPath() == null || item.getTags().getThumbPath().isEmpty()) {
            return null;
        }
        return new File(getLocalFolderPath(item, parent), "cover.jpg");
    }

    /** The last part of the item's path, which names the file on its source. */
    private static String getFileName(Metadata item) {
        String path = item.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return safeName(name.isEmpty() ? item.getDisplayName() : name);
    }

    private static String safeName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
