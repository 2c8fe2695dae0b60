/*
 * Stand-in for the TorleTro Cloud REST service, the user's cloud drive that the app browses as media
 * source 2, downloads from and deletes in. The start command and the tests run it on 127.0.0.1 over
 * one real folder, which is the signed-in user's drive; the app reaches it only through the cloud
 * address setting (CloudManager). Everything it answers is computed from the folder. Under
 * getUrl() ("http://127.0.0.1:<port>/api/"):
 *  - POST auth/signin {account}: a session for the account name, {result, userId, token, account}.
 *    A plain stand-in: any non-empty name signs in, the user id is derived from the name. Every
 *    other call but a share link's query and the files it lists needs the session's token
 *    ("Authorization: Bearer <token>", or the query parameter access_token for file bytes); without
 *    one it answers HTTP 401 with result 1.
 *  - GET files/metadata?path=: {result, metadata} of a cloud path.
 *  - GET files/list?path=&pageIndex=&pageSize=: {result, totalSize, contents} of a cloud path.
 *  - POST files/delete {path}: deletes the file or folder of a "/PDVD/AllFile/..." path.
 *  - GET files/changes?revisionId=&pageSize=: the changes of the drive after that revision, oldest
 *    first, {result, revisionId, hasMore, changes:[{path, action (add, modify, delete), revisionId}]};
 *    without a revisionId only the current revision. A change is what differs between two looks at
 *    the folder, whoever made it.
 *  - GET files/content/<relative path>: the file's bytes, of its MIME type by extension, with Range
 *    (206 with Content-Range, 416 past the end, Content-Length on full replies).
 *  - POST files/upload?path=: stores the request body as a new file of the drive, {result, metadata}.
 *    The path is "/PDVD/AllFile/<relative path>", or "/PDVD/Photo|Music|Video/<relative path>", kept
 *    as "Photo|Music|Video/<relative path>" of the drive. It refuses with result 1 (ERROR_CODE_FAIL) a
 *    path outside the drive, of a hidden or non-media name, or where a file or folder of that name is.
 *  - sharedLink/create, update, delete, list and query: the share links of the user's paths, kept in
 *    memory (see "Share links" below).
 * A missing path answers result 202 ("path is not exist", Constants.ERROR_CODE_CLOUD_SHARELINK_PATH_IS_NOT_EXIST),
 * an unknown call 501 (ERROR_CODE_INVALID_API_URL).
 * Cloud paths: a file or folder of the drive is "/PDVD/AllFile/<relative path>" (the drive's root is
 * "/PDVD/AllFile", named ""). The media views are computed from the files, found by extension
 * (folders and files starting with "." are not listed): /PDVD/Video/Folder (the folders that hold
 * videos directly, each with its videos), the same for /PDVD/Photo/Folder, /PDVD/Music (All, Album,
 * Artist: album = the file's folder, artist = the folder above it), /PDVD/Movie/Collection (the
 * folders of "Movies") and /PDVD/TV/Collection (the shows, the folders of "TV"). An entry X of a folder
 * has the picture ".thumb/X.jpg" (or .png) of that folder when it exists (the drive's root has none); a
 * music file without one has its folder's picture, a photo is its own picture. A file's item has its
 * duration when it can be read.
 * What it computes from the folder as the media server stand-in does is in standin/MediaFolder.
 */
package com.torletro.cloud;

import static com.torletro.standin.MediaFolder.ALL_FILE;
import static com.torletro.standin.MediaFolder.MOVIES_FOLDER;
import static com.torletro.standin.MediaFolder.MOVIE_VIEW;
import static com.torletro.standin.MediaFolder.MUSIC;
import static com.torletro.standin.MediaFolder.MUSIC_VIEW;
import static com.torletro.standin.MediaFolder.PHOTO;
import static com.torletro.standin.MediaFolder.PHOTO_VIEW;
import static com.torletro.standin.MediaFolder.ROOT;
import static com.torletro.standin.MediaFolder.TV_FOLDER;
import static com.torletro.standin.MediaFolder.TV_VIEW;
import static com.torletro.standin.MediaFolder.VIDEO;
import static com.torletro.standin.MediaFolder.VIDEO_VIEW;
import static com.torletro.standin.MediaFolder.hidden;
import static com.torletro.standin.MediaFolder.kind;
import static com.torletro.standin.MediaFolder.mime;
import static com.torletro.standin.MediaFolder.reply;
import static com.torletro.standin.MediaFolder.sendFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torletro.standin.MediaFolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudServer {
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_PATH_NOT_EXIST = 202;
    private static final int RESULT_INVALID_API_URL = 501;

    private static final String API = "/api/";
    /** The order of a folder's entries: folders first, then by name. */
    private static final Comparator<File> FOLDERS_FIRST = Comparator.comparing((File f) -> f.isDirectory() ? 0 : 1)
            .thenComparing(f -> f.getName().toLowerCase(Locale.ROOT));

    private final File mRoot;
    private final MediaFolder mFolder;
    private final HttpServer mServer;
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    /** token → account name */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();
    /** The drive's changes, revision i+1 at index i; the folder as last looked at. */
    private final List<JSONObject> mChanges = new ArrayList<>();
    private Map<String, String> mSnapshot;

    public CloudServer(File root) throws IOException {
        mRoot = root.getCanonicalFile();
        mFolder = new MediaFolder(mRoot, "files/content/", FOLDERS_FIRST);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::handle);
        mSnapshot = snapshot();
    }

    public CloudServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The REST address the app is pointed at (ends with "/"). */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + API;
    }

    /** The requests it has answered: method, path and query, and the Range header if any. */
    public List<String> getRequests() {
        return mRequests;
    }

    /** The user id the stand-in gives an account name: the same for the same name, positive. */
    public static int userId(String account) {
        return (account.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffff) % 1000000000 + 1;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String range = exchange.getRequestHeaders().getFirst("Range");
            mRequests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + (range == null ? "" : " Range: " + range));
            Map<String, String> parameters = parameters(query);
            if (!path.startsWith(API)) {
                error(exchange, 404, RESULT_INVALID_API_URL, "invalid api url");
                return;
            }
            String call = path.substring(API.length());
            if (call.equals("auth/signin") && exchange.getRequestMethod().equals("POST")) {
                signIn(exchange);
                return;
            }
            String token = token(exchange, parameters);
            String account = token == null ? null : mSessions.get(token);
            // A link's query by its key, and the files of the content it lists (with its key and PIN), are public.
            boolean byLink = call.equals("sharedLink/query") || call.startsWith("files/content/") && sharesFile(parameters, call);
            if (account == null && !byLink) {
                error(exchange, 401, RESULT_FAIL, "not signed in");
                return;
            }
            if (call.equals("files/metadata")) {
                JSONObject item = metadata(parameters.getOrDefault("path", ""));
                if (item == null) {
                    error(exchange, 200, RESULT_PATH_NOT_EXIST, "path is not exist");
                } else {
                    JSONObject reply = result(RESULT_SUCCESS);
                    reply.put("metadata", withToken(item, token));
                    json(exchange, 200, reply);
                }
            } else if (call.equals("files/list")) {
                listFiles(exchange, parameters, token);
            } else if (call.equals("files/delete") && exchange.getRequestMethod().equals("POST")) {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                File file = driveFile(request.optString("path"));
                if (file == null || file.equals(mRoot)) {
                    error(exchange, 200, RESULT_PATH_NOT_EXIST, "path is not exist");
                } else {
                    delete(file);
                    json(exchange, 200, result(RESULT_SUCCESS));
                }
            } else if (call.equals("files/changes")) {
                changes(exchange, parameters);
            } else if (call.startsWith("sharedLink/")) {
                sharedLink(exchange, call.substring("sharedLink/".length()), parameters, token, account);
            } else if (call.equals("files/upload") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange, parameters.getOrDefault("path", ""), token);
            } else if (call.startsWith("files/content/")) {
                File file = driveFile(ALL_FILE + "/" + URLDecoder.decode(call.substring("files/content/".length()), StandardCharsets.UTF_8), true);
                if (file == null || !file.isFile()) {
                    error(exchange, 404, RESULT_PATH_NOT_EXIST, "path is not exist");
                } else {
                    sendFile(exchange, new MediaFolder.FileBody(file), mime(file.getName()));
                }
            } else {
                error(exchange, 404, RESULT_INVALID_API_URL, "invalid api url");
            }
        } catch (Exception e) {
            try {
                error(exchange, 500, RESULT_FAIL, e.toString());
            } catch (IOException | JSONException ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    // ---- Accounts ----

    private void signIn(HttpExchange exchange) throws IOException, JSONException {
        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String account = request.optString("account", "").trim();
        if (account.isEmpty()) {
            error(exchange, 200, RESULT_FAIL, "no account");
            return;
        }
        String token = UUID.randomUUID().toString();
        mSessions.put(token, account);
        JSONObject reply = result(RESULT_SUCCESS);
        reply.put("userId", userId(account));
        reply.put("token", token);
        reply.put("account", account);
        json(exchange, 200, reply);
    }

    private static String token(HttpExchange exchange, Map<String, String> parameters) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            return authorization.substring("Bearer ".length()).trim();
        }
        return parameters.get("access_token");
    }

    // ---- Changes ----

    /** Every file of the drive, relative path → size and modified time. */
    private Map<String, String> snapshot() {
        Map<String, String> files = new LinkedHashMap<>();
        for (File file : mFolder.files(mRoot, null)) {
            files.put(mFolder.relative(file), file.length() + "@" + file.lastModified());
        }
        return files;
    }

    /** Looks at the folder again and records what differs since the last look. */
    private synchronized void updateChanges() throws JSONException {
        Map<String, String> now = snapshot();
        for (Map.Entry<String, String> entry : now.entrySet()) {
            String before = mSnapshot.get(entry.getKey());
            if (before == null) {
                addChange(entry.getKey(), "add");
            } else if (!before.equals(entry.getValue())) {
                addChange(entry.getKey(), "modify");
            }
        }
        for (String relative : mSnapshot.keySet()) {
            if (!now.containsKey(relative)) {
                addChange(relative, "delete");
            }
        }
        mSnapshot = now;
    }

    private void addChange(String relative, String action) throws JSONException {
        JSONObject change = new JSONObject();
        change.put("path", ALL_FILE + "/" + relative);
        change.put("action", action);
        change.put("revisionId", mChanges.size() + 1);
        mChanges.add(change);
    }

    private void changes(HttpExchange exchange, Map<String, String> parameters) throws IOException, JSONException {
        JSONObject reply = result(RESULT_SUCCESS);
        synchronized (this) {
            updateChanges();
            String revision = parameters.get("revisionId");
            JSONArray changes = new JSONArray();
            int to = mChanges.size();
            if (revision != null && !revision.isEmpty()) {
                int from = Math.max(0, Math.min(mChanges.size(), Integer.parseInt(revision)));
                int pageSize = Integer.parseInt(parameters.getOrDefault("pageSize", "0"));
                to = pageSize > 0 ? Math.min(mChanges.size(), from + pageSize) : mChanges.size();
                for (JSONObject change : mChanges.subList(from, to)) {
                    changes.put(change);
                }
            }
            reply.put("revisionId", to);
            reply.put("hasMore", to < mChanges.size());
            reply.put("changes", changes);
        }
        json(exchange, 200, reply);
    }

    // ---- Listing ----

    private void listFiles(HttpExchange exchange, Map<String, String> parameters, String token) throws IOException, JSONException {
        List<JSONObject> items = list(parameters.getOrDefault("path", ""));
        if (items == null) {
            error(exchange, 200, RESULT_PATH_NOT_EXIST, "path is not exist");
            return;
        }
        sendPage(exchange, result(RESULT_SUCCESS), items, parameters, "access_token=" + token, null);
    }

    /**
     * Sends the reply with the items' "totalSize" and, as "contents", the page of them ("pageIndex", and
     * "pageSize", 0 for all) with the query that grants access to their files, each with the sharedType
     * when there is one.
     */
    private void sendPage(HttpExchange exchange, JSONObject reply, List<JSONObject> items, Map<String, String> parameters,
            String access, Integer sharedType) throws IOException, JSONException {
        int pageSize = Integer.parseInt(parameters.getOrDefault("pageSize", "0"));
        JSONArray contents = new JSONArray();
        for (JSONObject item : MediaFolder.page(items, Integer.parseInt(parameters.getOrDefault("pageIndex", "0")), pageSize)) {
            contents.put(sharedType == null ? withAccess(item, access) : withAccess(item, access).put("sharedType", sharedType));
        }
        reply.put("totalSize", items.size());
        reply.put("contents", contents);
        json(exchange, 200, reply);
    }

    /** The metadata of a path: a file or folder of the drive, or an entry of a view. */
    private JSONObject metadata(String path) throws JSONException {
        File file = driveFile(path);
        if (file != null && file.equals(mRoot)) {
            return folderItem(mRoot, "");
        } else if (file != null) {
            String parentPath = ALL_FILE + (file.getParentFile().equals(mRoot) ? "" : "/" + mFolder.relative(file.getParentFile()));
            return file.isDirectory() ? folderItem(file, parentPath) : fileItem(file, parentPath);
        }
        int slash = path.lastIndexOf('/');
        List<JSONObject> siblings = slash <= 0 || path.startsWith(ALL_FILE) ? null : list(path.substring(0, slash));
        if (siblings != null) {
            for (JSONObject item : siblings) {
                if (item.getString("path").equals(path)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The items of a path, or null for a path the drive does not have. */
    private List<JSONObject> list(String path) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        File drive = driveFile(path);
        if (drive != null) {
            if (!drive.isDirectory()) {
                return null;
            }
            for (File child : mFolder.children(drive)) {
                if (child.isDirectory()) {
                    items.add(folderItem(child, path));
                } else if (kind(child.getName()) != null) {
                    items.add(fileItem(child, path));
                }
            }
        } else if (path.equals(MUSIC_VIEW + "/All")) {
            for (File file : mFolder.files(mRoot, MUSIC)) {
                items.add(fileItem(file, path));
            }
        } else if (path.equals(VIDEO_VIEW + "/Folder") || path.startsWith(VIDEO_VIEW + "/Folder/")) {
            return folder(path, VIDEO_VIEW + "/Folder", VIDEO);
        } else if (path.equals(PHOTO_VIEW + "/Folder") || path.startsWith(PHOTO_VIEW + "/Folder/")) {
            return folder(path, PHOTO_VIEW + "/Folder", PHOTO);
        } else if (path.equals(MUSIC_VIEW)) {
            items.add(mFolder.container(MUSIC_VIEW + "/All", path, "Songs", "Folder", null));
            items.add(mFolder.container(MUSIC_VIEW + "/Album", path, "Albums", "Folder", null));
            items.add(mFolder.container(MUSIC_VIEW + "/Artist", path, "Artist", "Folder", null));
        } else if (path.equals(MUSIC_VIEW + "/Album") || path.equals(MUSIC_VIEW + "/Artist")) {
            boolean byAlbum = path.endsWith("/Album");
            for (Map.Entry<String, File> group : mFolder.songGroups(byAlbum).entrySet()) {
                JSONObject item = mFolder.container(path + "/" + group.getKey(), path, group.getKey(), "Music",
                        byAlbum ? group.getValue().getParentFile() : null);
                item.getJSONObject("tags").put("queryType", byAlbum ? "Album" : "Artist");
                items.add(item);
            }
        } else if (path.startsWith(MUSIC_VIEW + "/Album/") || path.startsWith(MUSIC_VIEW + "/Artist/")) {
            boolean byAlbum = path.startsWith(MUSIC_VIEW + "/Album/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            for (File file : mFolder.songs(byAlbum, name)) {
                items.add(fileItem(file, path));
            }
            if (items.isEmpty()) {
                return null;
            }
        } else if (path.equals(MOVIE_VIEW + "/Collection") || path.equals(TV_VIEW + "/Collection")) {
            boolean isTv = path.startsWith(TV_VIEW);
            for (File folder : mFolder.collections(isTv)) {
                items.add(mFolder.container(path + "/" + folder.getName(), path, folder.getName(),
                        isTv ? "TVGroup" : "Collection", folder));
            }
        } else if (path.startsWith(MOVIE_VIEW + "/Collection/") || path.startsWith(TV_VIEW + "/Collection/")) {
            return MediaFolder.items(mFolder.collection(path.startsWith(TV_VIEW), path.substring(path.lastIndexOf('/') + 1)),
                    file -> fileItem(file, path));
        } else {
            return null;
        }
        return items;
    }

    /** At the prefix every folder that holds files of the kind directly, below it those files. */
    private List<JSONObject> folder(String path, String prefix, List<String> kind) throws JSONException {
        if (path.equals(prefix)) {
            return mFolder.folders(path, kind, ".");
        }
        String relative = path.substring(prefix.length() + 1);
        File folder = relative.equals(".") ? mRoot : driveFile(ALL_FILE + "/" + relative);
        if (folder == null || !folder.isDirectory()) {
            return null;
        }
        return MediaFolder.items(mFolder.filesIn(folder, kind), file -> fileItem(file, path));
    }

    private JSONObject folderItem(File folder, String parentPath) throws JSONException {
        return mFolder.container(folder.equals(mRoot) ? ALL_FILE : ALL_FILE + "/" + mFolder.relative(folder), parentPath,
                folder.equals(mRoot) ? "" : folder.getName(), "Folder", folder);
    }

    /** A media file, its kind by extension (videos of "Movies" and "TV" are movies and episodes). */
    private JSONObject fileItem(File file, String parentPath) throws JSONException {
        String relative = mFolder.relative(file);
        String kind = kind(file.getName());
        if ("Video".equals(kind) && relative.startsWith(MOVIES_FOLDER + "/")) {
            kind = "Movie";
        } else if ("Video".equals(kind) && relative.startsWith(TV_FOLDER + "/")) {
            kind = "TV";
        }
        JSONObject item = mFolder.fileItem(file, parentPath, kind == null ? "Unknown" : kind);
        Matcher season = Pattern.compile("(?i)S(\\d+)\\s*E(\\d+)").matcher(file.getName());
        if ("TV".equals(kind) && season.find()) {
            JSONObject tags = item.getJSONObject("tags");
            tags.put("seasonNumber", Integer.parseInt(season.group(1)));
            tags.put("episodeNumber", Integer.parseInt(season.group(2)));
        }
        return item;
    }

    /** The item's addresses, absolute and with the session's token, as the client gets them. */
    private JSONObject withToken(JSONObject item, String token) throws JSONException {
        return withAccess(item, "access_token=" + token);
    }

    /** The item's addresses, absolute and with the query that grants access to them. */
    private JSONObject withAccess(JSONObject item, String access) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        if (copy.has("url")) {
            copy.put("url", getUrl() + copy.getString("url") + "?" + access);
        }
        JSONObject tags = copy.getJSONObject("tags");
        if (tags.has("thumbPath")) {
            tags.put("thumbPath", getUrl() + tags.getString("thumbPath") + "?" + access);
        }
        return copy;
    }

    // ---- Files ----

    /** The file or folder of a "/PDVD/AllFile" path, or null when there is none (or it is hidden). */
    private File driveFile(String path) {
        return driveFile(path, false);
    }

    /** The same, hidden ones (thumbnails) too when asked. */
    private File driveFile(String path, boolean hiddenToo) {
        if (!path.equals(ALL_FILE) && !path.startsWith(ALL_FILE + "/")) {
            return null;
        }
        try {
            File file = path.equals(ALL_FILE) ? mRoot : new File(mRoot, path.substring(ALL_FILE.length() + 1)).getCanonicalFile();
            if (!file.exists() || !file.toPath().startsWith(mRoot.toPath())) {
                return null;
            }
            for (File f = file; !hiddenToo && !f.equals(mRoot); f = f.getParentFile()) {
                if (hidden(f)) {
                    return null;
                }
            }
            return file;
        } catch (IOException e) {
            return null;
        }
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

    private static Map<String, String> parameters(String rawQuery) throws IOException {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                parameters.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    // ---- Replies ----

    private static JSONObject result(int code) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("result", code);
        return reply;
    }

    private static void error(HttpExchange exchange, int httpCode, int result, String message) throws IOException, JSONException {
        JSONObject reply = result(result);
        reply.put("message", message);
        json(exchange, httpCode, reply);
    }

    private static void json(HttpExchange exchange, int code, JSONObject reply) throws IOException {
        reply(exchange, code, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- Share links ----
    // The links are kept in memory (id, owner, path, PIN, expiry):
    //  - POST sharedLink/create {path}: the link of the owner's path (the one it has, else a new one),
    //    {result, sharedId, path, sharedType, pinCode, expiration}; a missing path answers 202.
    //  - POST sharedLink/update {sharedId, pinCode ("" clears it), expiration (ms since the epoch, 0 none)}.
    //  - POST sharedLink/delete {sharedId}. An unknown link of the owner answers 222.
    //  - GET sharedLink/list: {result, links:[...]} of the signed-in account.
    //  - GET sharedLink/query?sharedId=&pinCode=&pageIndex=&pageSize= (the app's cpp.sharedLink.query):
    //    the link's content as files/list gives it, each item with the link's sharedType, or 602 (no
    //    id), 601 (unknown id), 606 "expired", 603 (PIN needed, none given), 604 (wrong PIN), 605 (the
    //    path is gone). It needs no session: without one, the items' addresses carry the link's key
    //    and PIN (sharedId, pinCode) instead of a token, and files/content serves what the link lists.

    private static final class SharedLink {
        String id;
        String owner;
        String path;
        String pin = "";
        long expiration;
        int type;

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("sharedId", id);
            json.put("path", path);
            json.put("sharedType", type);
            json.put("pinCode", pin);
            json.put("expiration", expiration);
            return json;
        }
    }

    private final Map<String, SharedLink> mLinks = new ConcurrentHashMap<>();

    private void sharedLink(HttpExchange exchange, String call, Map<String, String> parameters, String token, String account)
            throws IOException, JSONException {
        boolean post = exchange.getRequestMethod().equals("POST");
        JSONObject request = post ? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
        if (call.equals("create") && post) {
            String path = request.optString("path");
            JSONObject item = metadata(path);
            if (item == null) {
                error(exchange, 200, RESULT_PATH_NOT_EXIST, "path is not exist");
                return;
            }
            SharedLink link = null;
            for (SharedLink each : mLinks.values()) {
                if (each.owner.equals(account) && each.path.equals(path)) {
                    link = each;
                }
            }
            if (link == null) {
                link = new SharedLink();
                link.id = UUID.randomUUID().toString().replace("-", "");
                link.owner = account;
                link.path = path;
                link.type = sharedType(path, item);
                mLinks.put(link.id, link);
            }
            JSONObject reply = link.toJson();
            reply.put("result", RESULT_SUCCESS);
            json(exchange, 200, reply);
        } else if ((call.equals("update") || call.equals("delete")) && post) {
            SharedLink link = mLinks.get(request.optString("sharedId"));
            if (link == null || !link.owner.equals(account)) {
                error(exchange, 200, 222, "share link is not found");
                return;
            }
            if (call.equals("delete")) {
                mLinks.remove(link.id);
                json(exchange, 200, result(RESULT_SUCCESS));
                return;
            }
            if (request.has("pinCode")) {
                link.pin = request.optString("pinCode");
            }
            if (request.has("expiration")) {
                link.expiration = request.optLong("expiration");
            }
            JSONObject reply = link.toJson();
            reply.put("result", RESULT_SUCCESS);
            json(exchange, 200, reply);
        } else if (call.equals("list")) {
            JSONArray links = new JSONArray();
            for (SharedLink link : mLinks.values()) {
                if (link.owner.equals(account)) {
                    links.put(link.toJson());
                }
            }
            JSONObject reply = result(RESULT_SUCCESS);
            reply.put("links", links);
            json(exchange, 200, reply);
        } else if (call.equals("query")) {
            String id = parameters.getOrDefault("sharedId", "");
            String pin = parameters.getOrDefault("pinCode", "");
            SharedLink link = mLinks.get(id);
            int refusal = id.isEmpty() ? 602 : refusal(link, pin);
            List<JSONObject> items = refusal == 0 ? linkItems(link) : null;
            if (refusal != 0 || items == null) {
                error(exchange, 200, refusal != 0 ? refusal : 605, "share link refused");
            } else {
                String access = account != null ? "access_token=" + token
                        : "sharedId=" + URLEncoder.encode(id, StandardCharsets.UTF_8) + "&pinCode=" + URLEncoder.encode(pin, StandardCharsets.UTF_8);
                sendPage(exchange, result(RESULT_SUCCESS), items, parameters, access, link.type);
            }
        } else {
            error(exchange, 404, RESULT_INVALID_API_URL, "invalid api url");
        }
    }

    /** Why the link can't be opened with the PIN: 601 unknown, 606 expired, 603 no PIN, 604 wrong PIN; 0 when it can. */
    private static int refusal(SharedLink link, String pin) {
        if (link == null) {
            return 601;
        } else if (link.expiration > 0 && link.expiration <= System.currentTimeMillis()) {
            return 606;
        } else if (!link.pin.isEmpty() && pin.isEmpty()) {
            return 603;
        }
        return !link.pin.isEmpty() && !link.pin.equals(pin) ? 604 : 0;
    }

    /** The items a link shows: its folder's content, or the one file it shares; null when its path is gone. */
    private List<JSONObject> linkItems(SharedLink link) throws JSONException {
        List<JSONObject> items = list(link.path);
        if (items == null) {
            JSONObject item = metadata(link.path);
            String kind = item == null ? "" : item.optString("mediaType");
            items = item == null || kind.equals("Folder") || kind.equals("Collection") || kind.equals("TVGroup")
                    ? null : Arrays.asList(item);
        }
        return items;
    }

    /** Whether the link of the parameters (its key and PIN) opens and lists the file of this files/content call. */
    private boolean sharesFile(Map<String, String> parameters, String call) throws JSONException {
        SharedLink link = mLinks.get(parameters.getOrDefault("sharedId", ""));
        List<JSONObject> items = link == null || refusal(link, parameters.getOrDefault("pinCode", "")) != 0 ? null : linkItems(link);
        for (JSONObject item : items == null ? new ArrayList<JSONObject>() : items) {
            if (call.equals(item.optString("url")) || call.equals(item.getJSONObject("tags").optString("thumbPath"))) {
                return true;
            }
        }
        return false;
    }

    /** The kind of a shared path (Constants.SHARE_TYPE_*): hundreds 1 movie, 2 TV, 3 music, 4 video, 5 photo. */
    private static int sharedType(String path, JSONObject item) {
        String kind = item.optString("mediaType");
        boolean folder = "Folder".equals(kind) || "Collection".equals(kind) || "TVGroup".equals(kind);
        if (folder) {
            return path.startsWith(ROOT + "/Movie") ? 101 : path.startsWith(ROOT + "/TV") ? 201
                    : path.startsWith(ROOT + "/Music/Album") ? 303 : path.startsWith(ROOT + "/Music/Artist") ? 304
                    : path.startsWith(ROOT + "/Music") ? 301 : path.startsWith(ROOT + "/Photo") ? 501 : 401;
        }
        switch (kind) {
            case "Movie":
                return 102;
            case "Music":
                return 302;
            case "Photo":
                return 502;
            default:
                return 402;
        }
    }

    // ---- Uploads ----

    /** Stores the body as the new file of the cloud path; see the upload call above for the refusals. */
    private void upload(HttpExchange exchange, String path, String token) throws IOException, JSONException {
        String relative = null;
        if (path.startsWith(ALL_FILE + "/")) {
            relative = path.substring(ALL_FILE.length() + 1);
        } else {
            for (String view : new String[] {"Photo", "Music", "Video"}) {
                if (path.startsWith(ROOT + "/" + view + "/")) {
                    relative = path.substring(ROOT.length() + 1);
                }
            }
        }
        File file = relative == null || relative.isEmpty() ? null : new File(mRoot, relative).getCanonicalFile();
        String refusal = null;
        if (file == null || !file.getPath().startsWith(mRoot.getPath() + File.separator)) {
            refusal = "path is outside the drive";
        } else if (kind(file.getName()) == null || mFolder.relative(file).startsWith(".") || mFolder.relative(file).contains("/.")) {
            refusal = "not a media file name";
        } else {
            file.getParentFile().mkdirs();
            if (!file.createNewFile()) {
                refusal = "a file of that name exists";
            }
        }
        if (refusal != null) {
            exchange.getRequestBody().readAllBytes();
            error(exchange, 200, RESULT_FAIL, refusal + ": " + path);
            return;
        }
        try (InputStream in = exchange.getRequestBody(); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        JSONObject reply = result(RESULT_SUCCESS);
        reply.put("metadata", withToken(fileItem(file, ALL_FILE + "/" + mFolder.relative(file.getParentFile())), token));
        json(exchange, 200, reply);
    }
}
