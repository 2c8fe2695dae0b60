/*
 * A helper shared by the two server stand-ins, mediaserver/MediaServer and cloud/CloudServer; not part
 * of the app. Both serve one real folder, each with its own protocol; this is what they compute from the
 * folder alike, and the replies they send alike. Files are of a kind (and MIME type) by their extension
 * (VIDEO, MUSIC, PHOTO); names starting with "." are hidden. A song's album is its folder and its artist
 * the folder above it, below the root ("Unknown" without one); movie collections are the folders of
 * "Movies", TV shows those of "TV". An entry X of a folder has the picture ".thumb/X.jpg" (or .png) of
 * that folder when it exists (the root, whose folder is not served, has none). The items are the JSON
 * both servers answer for the /PDVD paths: a file's path is "/PDVD/AllFile/<relative path>", its address
 * the server's prefix and the encoded relative path; the duration of audio and video and a song's track
 * number and year are read from the file (MediaFile). sendFile serves a file (or bytes) with Range.
 */
package com.torletro.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaFolder {
    /** The paths both servers answer: the files of the folder and the views of its media. */
    public static final String ROOT = "/PDVD";
    public static final String ALL_FILE = ROOT + "/AllFile";
    public static final String VIDEO_VIEW = ROOT + "/Video";
    public static final String PHOTO_VIEW = ROOT + "/Photo";
    public static final String MUSIC_VIEW = ROOT + "/Music";
    public static final String MOVIE_VIEW = ROOT + "/Movie";
    public static final String TV_VIEW = ROOT + "/TV";
    /** The movie library: "Movies/<collection>/" and "TV/<show>/". */
    public static final String MOVIES_FOLDER = "Movies";
    public static final String TV_FOLDER = "TV";
    public static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "mkv", "avi", "mov", "wmv", "mpg", "mpeg", "ts", "webm", "3gp");
    public static final List<String> MUSIC = Arrays.asList("mp3", "m4a", "aac", "flac", "wav", "ogg", "wma");
    public static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private final File mRoot;
    private final String mUrl;
    private final Comparator<File> mOrder;

    /**
     * root: the served folder (canonical); url: what a file's address has before its encoded relative
     * path; order: the order of a folder's entries.
     */
    public MediaFolder(File root, String url, Comparator<File> order) {
        mRoot = root;
        mUrl = url;
        mOrder = order;
    }

    // ---- Items ----

    /** A folder or view: its path, parent path, media type, name and picture, and the folder's time. */
    public JSONObject container(String path, String parentPath, String name, String mediaType, File folder) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("path", path);
        item.put("parentPath", parentPath);
        item.put("mediaType", mediaType);
        JSONObject tags = new JSONObject();
        tags.put("name", name);
        putThumb(tags, folder);
        item.put("tags", tags);
        if (folder != null) {
            item.put("modified", folder.lastModified());
        }
        return item;
    }

    /**
     * The folders that hold files of the kind directly, in the order of their first file, as the items
     * of the view at path: each is path + "/" + its relative path (the root "." named rootName).
     */
    public List<JSONObject> folders(String path, List<String> kind, String rootName) throws JSONException {
        List<File> folders = new ArrayList<>();
        for (File file : files(mRoot, kind)) {
            if (!folders.contains(file.getParentFile())) {
                folders.add(file.getParentFile());
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (File folder : folders) {
            boolean root = folder.equals(mRoot);
            items.add(container(path + "/" + (root ? "." : relative(folder)), path, root ? rootName : folder.getName(), "Folder", folder));
        }
        return items;
    }

    /** Makes the item of a file. */
    public interface Item {
        JSONObject of(File file) throws JSONException;
    }

    /** The items of the files, or null when the files are null. */
    public static List<JSONObject> items(List<File> files, Item item) throws JSONException {
        if (files == null) {
            return null;
        }
        List<JSONObject> items = new ArrayList<>();
        for (File file : files) {
            items.add(item.of(file));
        }
        return items;
    }

    /** The page of the items from pageIndex pages of pageSize (all of them when pageSize is 0 or less). */
    public static <T> List<T> page(List<T> items, int pageIndex, int pageSize) {
        int from = Math.min(items.size(), pageIndex * Math.max(pageSize, 0));
        int to = pageSize <= 0 ? items.size() : Math.min(items.size(), from + pageSize);
        return items.subList(from, to);
    }

    /**
     * A file: its path, address, size, time, name and picture, and the duration of audio and video. A
     * photo is its own picture; a song has its album, artist, track number (its tag's, else the name's
     * leading digits) and year, and its folder's picture.
     */
    public JSONObject fileItem(File file, String parentPath, String mediaType) throws JSONException {
        JSONObject item = new JSONObject();
        String relative = relative(file);
        item.put("path", ALL_FILE + "/" + relative);
        item.put("parentPath", parentPath);
        item.put("mediaType", mediaType);
        item.put("url", mUrl + encode(relative));
        item.put("size", file.length());
        item.put("modified", file.lastModified());
        JSONObject tags = new JSONObject();
        tags.put("name", baseName(file.getName()));
        putThumb(tags, file);
        String kind = kind(file.getName());
        MediaFile media = "Video".equals(kind) || "Music".equals(kind) ? new MediaFile(file) : null;
        if (media != null) {
            tags.putOpt("duration", media.duration);
        }
        if ("Photo".equals(kind) && !tags.has("thumbPath")) {
            tags.put("thumbPath", item.getString("url"));
        } else if ("Music".equals(kind)) {
            tags.put("album", album(file));
            tags.put("albumTitle", album(file));
            tags.put("artist", artist(file));
            Matcher digits = Pattern.compile("^(\\d+)").matcher(file.getName());
            Integer track = media.track != null ? media.track : digits.find() ? Integer.valueOf(digits.group(1)) : null;
            tags.putOpt("trackNumber", track);
            tags.putOpt("year", media.year);
            if (!tags.has("thumbPath")) {
                putThumb(tags, file.getParentFile());
            }
        }
        item.put("tags", tags);
        return item;
    }

    /** Puts the address of the entry's picture as "thumbPath" when it has one (the root has none). */
    public void putThumb(JSONObject tags, File entry) throws JSONException {
        if (entry == null || entry.equals(mRoot)) {
            return;
        }
        File thumbs = new File(entry.getParentFile(), ".thumb");
        for (String extension : new String[] {".jpg", ".png"}) {
            File thumb = new File(thumbs, entry.getName() + extension);
            if (thumb.isFile()) {
                tags.put("thumbPath", mUrl + encode(relative(thumb)));
                return;
            }
        }
    }

    // ---- Songs and the movie library ----

    /** The albums (or artists) of the songs, each name with its first song. */
    public Map<String, File> songGroups(boolean byAlbum) {
        Map<String, File> groups = new LinkedHashMap<>();
        for (File file : files(mRoot, MUSIC)) {
            groups.putIfAbsent(byAlbum ? album(file) : artist(file), file);
        }
        return groups;
    }

    /** The songs of the album (or artist) of that name. */
    public List<File> songs(boolean byAlbum, String name) {
        List<File> songs = new ArrayList<>();
        for (File file : files(mRoot, MUSIC)) {
            if (name.equals(byAlbum ? album(file) : artist(file))) {
                songs.add(file);
            }
        }
        return songs;
    }

    /** The movie collections (or TV shows): the folders of "Movies" (or "TV") that hold videos. */
    public List<File> collections(boolean tv) {
        List<File> collections = new ArrayList<>();
        for (File folder : children(new File(mRoot, tv ? TV_FOLDER : MOVIES_FOLDER))) {
            if (folder.isDirectory() && !files(folder, VIDEO).isEmpty()) {
                collections.add(folder);
            }
        }
        return collections;
    }

    /** The videos of the movie collection (or TV show) of that name, or null when there is no such folder. */
    public List<File> collection(boolean tv, String name) {
        File folder = new File(new File(mRoot, tv ? TV_FOLDER : MOVIES_FOLDER), name);
        return !folder.isDirectory() || hidden(folder) ? null : files(folder, VIDEO);
    }

    // ---- Files ----

    /** The entries of a folder that are not hidden, in the order. */
    public List<File> children(File folder) {
        List<File> children = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            for (File child : list) {
                if (!hidden(child)) {
                    children.add(child);
                }
            }
        }
        children.sort(mOrder);
        return children;
    }

    /** Every file of the kind (null: every file) under the folder, in the order. */
    public List<File> files(File folder, List<String> kind) {
        List<File> found = new ArrayList<>();
        for (File child : children(folder)) {
            if (child.isDirectory()) {
                found.addAll(files(child, kind));
            } else if (kind == null || kind.contains(extension(child.getName()))) {
                found.add(child);
            }
        }
        return found;
    }

    /** The files of the kind in the folder itself. */
    public List<File> filesIn(File folder, List<String> kind) {
        List<File> found = new ArrayList<>();
        for (File child : children(folder)) {
            if (child.isFile() && kind.contains(extension(child.getName()))) {
                found.add(child);
            }
        }
        return found;
    }

    private String album(File file) {
        File folder = file.getParentFile();
        return folder.equals(mRoot) ? "Unknown" : folder.getName();
    }

    private String artist(File file) {
        File folder = file.getParentFile();
        if (folder.equals(mRoot) || folder.getParentFile().equals(mRoot)) {
            return "Unknown";
        }
        return folder.getParentFile().getName();
    }

    public static boolean hidden(File file) {
        return file.getName().startsWith(".");
    }

    public String relative(File file) {
        return mRoot.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    /** The relative path with each part URL-encoded (spaces as %20). */
    private static String encode(String relative) {
        StringBuilder out = new StringBuilder();
        for (String part : relative.split("/")) {
            if (out.length() > 0) {
                out.append('/');
            }
            out.append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return out.toString();
    }

    /** "Video", "Music" or "Photo" by the name's extension, or null for other files. */
    public static String kind(String name) {
        String extension = extension(name);
        return VIDEO.contains(extension) ? "Video" : MUSIC.contains(extension) ? "Music" : PHOTO.contains(extension) ? "Photo" : null;
    }

    /** The MIME type by the name's extension. */
    public static String mime(String name) {
        String extension = extension(name);
        if (VIDEO.contains(extension)) {
            return "video/" + (extension.equals("mkv") ? "x-matroska" : extension);
        } else if (MUSIC.contains(extension)) {
            return "audio/" + (extension.equals("mp3") ? "mpeg" : extension);
        } else if (PHOTO.contains(extension)) {
            return "image/" + (extension.equals("jpg") ? "jpeg" : extension);
        }
        return "application/octet-stream";
    }

    public static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    // ---- Replies ----

    /** What sendFile serves: its length, and its bytes from an offset. */
    public interface Body {
        long length();

        void write(OutputStream out, long from, long count) throws IOException;
    }

    public static final class FileBody implements Body {
        private final File mFile;

        public FileBody(File file) {
            mFile = file;
        }

        @Override
        public long length() {
            return mFile.length();
        }

        @Override
        public void write(OutputStream out, long from, long count) throws IOException {
            try (RandomAccessFile in = new RandomAccessFile(mFile, "r")) {
                in.seek(from);
                byte[] buffer = new byte[8192];
                while (count > 0) {
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    count -= read;
                }
            }
        }
    }

    /** The body whole (200) or from the start of a "bytes=N-" or "bytes=N-M" range (206); 416 past its end. */
    public static void sendFile(HttpExchange exchange, Body body, String mime) throws IOException {
        long total = body.length();
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", mime);
        long from = 0;
        long to = total - 1;
        int code = 200;
        if (range != null) {
            Matcher matcher = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
            if (matcher.matches()) {
                from = Long.parseLong(matcher.group(1));
                if (!matcher.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(matcher.group(2)));
                }
                if (from >= total || from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + total);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
            }
        }
        long count = to - from + 1;
        if (exchange.getRequestMethod().equals("HEAD") || count <= 0) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(Math.max(count, 0)));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, count);
        try (OutputStream out = exchange.getResponseBody()) {
            body.write(out, from, count);
        }
    }

    /** The reply with its Content-Type, and the body unless it is empty. */
    public static void reply(HttpExchange exchange, int code, String mime, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", mime);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
