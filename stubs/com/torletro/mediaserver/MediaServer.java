/*
 * Stand-in for the PC media server ("PMS", a DLNA/UPnP digital media server with its own HTTP
 * commands) that the app browses as media source 1 and downloads from. The start command and the
 * tests run it on 127.0.0.1 over one real folder; the app reaches it only through the selected
 * MediaServerDevice (its USN and address). Everything it answers is computed from the folder:
 *  - POST /BrowseMedia with JSON {path, pageIndex, pageSize, sortFilter, ...} answers {result,
 *    totalSize, contents:[items]} for the /PDVD/... paths: Video and Photo (Folder: the folders that
 *    hold some, each with its files), Music (Songs, Albums, Artist: album = the file's folder, artist =
 *    the folder above it below the root), Movie (Collection: the folders of "Movies") and TV
 *    (Collection: the shows, the folders of "TV", with episode numbers from the file names); sorted by
 *    name, or by track number (sortFilter 4), containers first. Files are found by extension; folders
 *    and files starting with "." are not listed; a file's item has its duration when it can be read.
 *  - GET /<original url id>/<relative path>: the file's bytes, with Range (206 with Content-Range,
 *    416 past the end, Content-Length on full replies).
 *  - GET /<mp4 transcode url id>/<relative path>: a transcoded MP4 in the two-pass form a
 *    streaming muxer writes: the body, then the log of its later fix-ups (seek/write commands),
 *    then the log's length. Here the "transcode" keeps the file's bytes: the header bytes are
 *    written in the first pass as zeros and fixed by the log, and the tail is appended by the log.
 *  - Thumbnails: an entry X of a folder has the picture ".thumb/X.jpg" (or .png) of that folder
 *    when it exists (the served folder itself has none); a photo without one is its own picture.
 *  - PIN-locked movie collections: a collection folder holding a file ".pincode" (its PIN) is
 *    listed with a masked "pinCode"; browsing it needs that PIN as "pincode" in the request (else
 *    result 402), and POST /VerifyPincode with JSON {path, pincode} answers {result} 0 (right),
 *    402 (wrong) or 401 (the path has no PIN).
 * stop() makes the server gone. What it computes from the folder as the cloud stand-in does is in
 * standin/MediaFolder.
 */
package com.torletro.mediaserver;

import static com.torletro.standin.MediaFolder.MOVIES_FOLDER;
import static com.torletro.standin.MediaFolder.MOVIE_VIEW;
import static com.torletro.standin.MediaFolder.MUSIC;
import static com.torletro.standin.MediaFolder.MUSIC_VIEW;
import static com.torletro.standin.MediaFolder.PHOTO;
import static com.torletro.standin.MediaFolder.PHOTO_VIEW;
import static com.torletro.standin.MediaFolder.TV_VIEW;
import static com.torletro.standin.MediaFolder.VIDEO;
import static com.torletro.standin.MediaFolder.VIDEO_VIEW;
import static com.torletro.standin.MediaFolder.extension;
import static com.torletro.standin.MediaFolder.hidden;
import static com.torletro.standin.MediaFolder.mime;
import static com.torletro.standin.MediaFolder.reply;
import static com.torletro.standin.MediaFolder.sendFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torletro.standin.MediaFolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaServer {
    public static final String URL_ID_ORIGINAL = "7db03606-ba8c-4e6c-aebb-b02ccef70e14";
    public static final String URL_ID_TRANSCODE_MP4 = "80239932-3dad-4053-9094-072ec21b7077";

    private static final String PINCODE_FILE = ".pincode";
    private static final int RESULT_PINCODE_IS_NOT_EXIST = 401;
    private static final int RESULT_PINCODE_IS_NOT_CORRECT = 402;
    private static final int HEADER_FIX_SIZE = 32;
    private static final int TAIL_APPEND_SIZE = 64;

    private final File mRoot;
    private final MediaFolder mFolder;
    private final HttpServer mServer;
    private final List<String> mRequests = new CopyOnWriteArrayList<>();

    public MediaServer(File root) throws IOException {
        mRoot = root.getCanonicalFile();
        mFolder = new MediaFolder(mRoot, "/" + URL_ID_ORIGINAL + "/", Comparator.naturalOrder());
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::handle);
    }

    public MediaServer start() {
        mServer.start();
        return this;
    }

    /** The server is gone: it stops answering and its port is closed. */
    public void stop() {
        mServer.stop(0);
    }

    /** The address its commands and files are served from. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The device's USN, with a UUID that stays the same for the folder. */
    public String getUSN() {
        UUID uuid = UUID.nameUUIDFromBytes(mRoot.getPath().getBytes(StandardCharsets.UTF_8));
        return "uuid:" + uuid + "::urn:schemas-upnp-org:device:MediaServer:1";
    }

    /** The requests it has answered: method, path and query, and the Range header if any. */
    public List<String> getRequests() {
        return mRequests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            mRequests.add(exchange.getRequestMethod() + " " + path
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery())
                    + (range == null ? "" : " Range: " + range));
            if (path.equals("/BrowseMedia") && exchange.getRequestMethod().equals("POST")) {
                browseMedia(exchange);
            } else if (path.equals("/VerifyPincode") && exchange.getRequestMethod().equals("POST")) {
                verifyPincode(exchange);
            } else if (path.startsWith("/" + URL_ID_ORIGINAL + "/")) {
                File file = file(path.substring(URL_ID_ORIGINAL.length() + 2));
                if (file == null) {
                    reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendFile(exchange, new MediaFolder.FileBody(file), mime(file.getName()));
                }
            } else if (path.startsWith("/" + URL_ID_TRANSCODE_MP4 + "/")) {
                File file = file(path.substring(URL_ID_TRANSCODE_MP4.length() + 2));
                if (file == null || !VIDEO.contains(extension(file.getName()))) {
                    reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendFile(exchange, new BytesBody(twoPassTranscode(Files.readAllBytes(file.toPath()))), "video/mp4");
                }
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            try {
                reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    // ---- Browsing ----

    private void browseMedia(HttpExchange exchange) throws IOException, JSONException {
        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = request.getString("path");
        JSONObject result = new JSONObject();
        String pincode = pincode(path);
        if (pincode != null && !pincode.equals(request.optString("pincode"))) {
            result.put("result", RESULT_PINCODE_IS_NOT_CORRECT);
            reply(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<JSONObject> items = list(path);
        if (items == null) {
            result.put("result", 1);
            reply(exchange, 404, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        sort(items, request.optInt("sortFilter", 0));
        int pageSize = request.optInt("pageSize", items.size());
        JSONArray contents = new JSONArray();
        for (JSONObject item : MediaFolder.page(items, request.optInt("pageIndex", 0), pageSize)) {
            contents.put(item);
        }
        result.put("result", 0);
        result.put("totalSize", items.size());
        result.put("contents", contents);
        reply(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void verifyPincode(HttpExchange exchange) throws IOException, JSONException {
        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String pincode = pincode(request.getString("path"));
        JSONObject result = new JSONObject();
        result.put("result", pincode == null ? RESULT_PINCODE_IS_NOT_EXIST
                : pincode.equals(request.optString("pincode")) ? 0 : RESULT_PINCODE_IS_NOT_CORRECT);
        reply(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The PIN of a movie collection path (its folder's ".pincode" file), or null when it has none. */
    private String pincode(String path) throws IOException {
        String prefix = MOVIE_VIEW + "/Collection/";
        if (!path.startsWith(prefix) || path.indexOf('/', prefix.length()) >= 0) {
            return null;
        }
        File file = new File(new File(new File(mRoot, MOVIES_FOLDER), path.substring(prefix.length())), PINCODE_FILE);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
    }

    /** The items of a browse path, or null for a path the server does not have. */
    private List<JSONObject> list(String path) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        if (path.equals(VIDEO_VIEW + "/Folder") || path.startsWith(VIDEO_VIEW + "/Folder/")) {
            return folder(path, VIDEO_VIEW + "/Folder", VIDEO, "Video");
        } else if (path.equals(PHOTO_VIEW + "/Folder") || path.startsWith(PHOTO_VIEW + "/Folder/")) {
            return folder(path, PHOTO_VIEW + "/Folder", PHOTO, "Photo");
        } else if (path.equals(MUSIC_VIEW)) {
            items.add(mFolder.container(MUSIC_VIEW + "/All", path, "Songs", "Folder", null));
            items.add(mFolder.container(MUSIC_VIEW + "/Album", path, "Albums", "Folder", null));
            items.add(mFolder.container(MUSIC_VIEW + "/Artist", path, "Artist", "Folder", null));
        } else if (path.equals(MUSIC_VIEW + "/All")) {
            for (File file : mFolder.files(mRoot, MUSIC)) {
                items.add(mFolder.fileItem(file, path, "Music"));
            }
        } else if (path.equals(MUSIC_VIEW + "/Album") || path.equals(MUSIC_VIEW + "/Artist")) {
            boolean byAlbum = path.endsWith("/Album");
            for (Map.Entry<String, File> group : mFolder.songGroups(byAlbum).entrySet()) {
                JSONObject item = mFolder.fileItem(group.getValue(), path, "Music");
                item.put("path", path + "/" + group.getKey());
                item.remove("url");
                item.remove("size");
                JSONObject tags = item.getJSONObject("tags");
                tags.put("name", group.getKey());
                tags.put("queryType", byAlbum ? "Album" : "Artist");
                for (String key : new String[] {"trackNumber", "year", "duration"}) {
                    tags.remove(key);
                }
                File folder = group.getValue().getParentFile();
                mFolder.putThumb(tags, byAlbum ? folder : null);
                items.add(item);
            }
        } else if (path.startsWith(MUSIC_VIEW + "/Album/") || path.startsWith(MUSIC_VIEW + "/Artist/")) {
            boolean byAlbum = path.startsWith(MUSIC_VIEW + "/Album/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            for (File file : mFolder.songs(byAlbum, name)) {
                items.add(mFolder.fileItem(file, path, "Music"));
            }
        } else if (path.equals(MOVIE_VIEW + "/Collection") || path.equals(TV_VIEW + "/Collection")) {
            boolean isTv = path.startsWith(TV_VIEW);
            for (File folder : mFolder.collections(isTv)) {
                JSONObject collection = mFolder.container(path + "/" + folder.getName(), path, folder.getName(),
                        isTv ? "TVGroup" : "Collection", folder);
                if (!isTv && new File(folder, PINCODE_FILE).isFile()) {
                    collection.put("pinCode", "****");
                }
                items.add(collection);
            }
        } else if (path.startsWith(MOVIE_VIEW + "/Collection/") || path.startsWith(TV_VIEW + "/Collection/")) {
            boolean isTv = path.startsWith(TV_VIEW);
            return MediaFolder.items(mFolder.collection(isTv, path.substring(path.lastIndexOf('/') + 1)),
                    file -> isTv ? episode(file, path) : mFolder.fileItem(file, path, "Movie"));
        } else {
            return null;
        }
        return items;
    }

    /**
     * The folders of one kind of media: at the prefix every folder that holds some directly (the
     * served folder itself as "."), below it the files of that folder.
     */
    private List<JSONObject> folder(String path, String prefix, List<String> kind, String mediaType) throws JSONException {
        if (path.equals(prefix)) {
            return mFolder.folders(path, kind, mRoot.getName());
        }
        String relative = path.substring(prefix.length() + 1);
        File folder = relative.equals(".") ? mRoot : new File(mRoot, relative);
        if (!folder.isDirectory() || !inside(folder) || (folder != mRoot && hidden(folder))) {
            return null;
        }
        return MediaFolder.items(mFolder.filesIn(folder, kind), file -> mFolder.fileItem(file, path, mediaType));
    }

    /** An episode of a show: its number from "S01E02", "E02" or "Episode 2" in the file name. */
    private JSONObject episode(File file, String parentPath) throws JSONException {
        JSONObject item = mFolder.fileItem(file, parentPath, "TV");
        JSONObject tags = item.getJSONObject("tags");
        String name = file.getName();
        Matcher season = Pattern.compile("(?i)S(\\d+)\\s*E(\\d+)").matcher(name);
        Matcher number = Pattern.compile("(?i)(?:E|Ep|Episode)\\s*(\\d+)").matcher(name);
        if (season.find()) {
            tags.put("seasonNumber", Integer.parseInt(season.group(1)));
            tags.put("episodeNumber", Integer.parseInt(season.group(2)));
        } else if (number.find()) {
            tags.put("episodeNumber", Integer.parseInt(number.group(1)));
        }
        return item;
    }

    /** Containers before files, then by track number for sortFilter 4 (MediaServerSource's for songs), then by name. */
    private static void sort(List<JSONObject> items, int sortFilter) {
        Comparator<JSONObject> order = Comparator.comparingInt(item -> item.has("url") ? 1 : 0);
        if (sortFilter == 4) {
            order = order.thenComparingInt(item -> item.optJSONObject("tags").optInt("trackNumber"));
        }
        Collections.sort(items, order.thenComparing(item -> item.optJSONObject("tags").optString("name").toLowerCase(Locale.ROOT)));
    }

    // ---- Files ----

    /** The served file at a relative path (URL-encoded), or null when there is none. */
    private File file(String encodedRelative) throws IOException {
        File file = new File(mRoot, URLDecoder.decode(encodedRelative, StandardCharsets.UTF_8)).getCanonicalFile();
        return file.isFile() && inside(file) ? file : null;
    }

    /** Whether the file is the served folder or in it (by canonical paths). */
    private boolean inside(File file) {
        try {
            return file.getCanonicalFile().toPath().startsWith(mRoot.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The two-pass form of an MP4 transcode: the first pass (header still zero, tail not yet
     * written), then the log of fix-ups, each command on a line of its own ("seek:origin,offset",
     * "write:N" followed by N bytes), then the log's length in decimal.
     */
    static byte[] twoPassTranscode(byte[] mp4) throws IOException {
        int header = Math.min(HEADER_FIX_SIZE, mp4.length / 2);
        int tail = Math.min(TAIL_APPEND_SIZE, mp4.length - header);
        int firstPassLength = mp4.length - tail;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[header]);
        out.write(mp4, header, firstPassLength - header);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        log.write(("seek:0,0\r\nwrite:" + header + "\r\n").getBytes(StandardCharsets.US_ASCII));
        log.write(mp4, 0, header);
        log.write(("\r\nseek:" + firstPassLength + ",0\r\nwrite:" + tail + "\r\n").getBytes(StandardCharsets.US_ASCII));
        log.write(mp4, firstPassLength, tail);
        log.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        out.write(log.toByteArray());
        out.write(String.valueOf(log.size()).getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    // ---- Replies ----

    private static final class BytesBody implements MediaFolder.Body {
        private final byte[] mBytes;

        BytesBody(byte[] bytes) {
            mBytes = bytes;
        }

        @Override
        public long length() {
            return mBytes.length;
        }

        @Override
        public void write(OutputStream out, long from, long count) throws IOException {
            out.write(mBytes, (int) from, (int) count);
        }
    }
}
