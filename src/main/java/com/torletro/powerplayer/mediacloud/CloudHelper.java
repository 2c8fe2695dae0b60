package com.torletro.powerplayer.mediacloud;

import android.content.Context;

import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Requests to the TorleTro Cloud REST service of the signed-in account ({@link CloudManager}): the
 * metadata and content of cloud paths ("/PDVD/..."), deletes, uploads, and the list of changes since a
 * revision. Each runs on the calling thread; a failure is a {@link CloudException}.
 */
public class CloudHelper {
    /** The share-link query, the one call that needs no session. */
    private static final String SHARE_LINK_QUERY = "sharedLink/query";
    /** Items asked for in one listing request. */
    private static final int LIST_PAGE_SIZE = 200;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    private static final OkHttpClient sClient = HttpUtil.getHttpClient(Constants.HTTP_CLIENT_SOCKET_TIMEOUT,
            Constants.HTTP_CLIENT_CONNECTION_TIMEOUT, true);

    private CloudHelper() {
    }

    /** The metadata of a cloud path; a path the cloud does not have ends in PATH_NOT_EXISTED. */
    public static Metadata getMetadata(Context context, String cloudPath) throws CloudException {
        JSONObject reply = get(context, "files/metadata?" + Constants.JSON_KEY_PATH + "=" + encode(cloudPath));
        try {
            return toMetadata(context, reply.getJSONObject(Constants.JSON_KEY_METADATA));
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, "Bad metadata of " + cloudPath + ": " + e);
        }
    }

    /** The content of a cloud path (folder or view), all pages of it. */
    public static List<Metadata> list(Context context, String cloudPath) throws CloudException {
        return pages(context, "files/list?" + Constants.JSON_KEY_PATH + "=" + encode(cloudPath), "Bad listing of " + cloudPath);
    }

    /** All pages of a paged call's contents, as metadata. */
    private static List<Metadata> pages(Context context, String call, String error) throws CloudException {
        List<Metadata> items = new ArrayList<>();
        int pageIndex = 0;
        int total;
        try {
            do {
                JSONObject reply = get(context, call
                        + "&" + Constants.CLOUD_KEY_INT_PAGE_INDEX + "=" + pageIndex
                        + "&" + Constants.CLOUD_KEY_INT_PAGE_SIZE + "=" + LIST_PAGE_SIZE);
                total = reply.optInt(Constants.JSON_KEY_TOTAL_SIZE);
                JSONArray contents = reply.getJSONArray(Constants.JSON_KEY_CONTENTS);
                for (int i = 0; i < contents.length(); i++) {
                    items.add(toMetadata(context, contents.getJSONObject(i)));
                }
                pageIndex++;
                if (contents.length() == 0) {
                    break;
                }
            } while (items.size() < total);
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, error + ": " + e);
        }
        return items;
    }

    /** Deletes the file or folder of a cloud path. */
    public static void delete(Context context, String cloudPath) throws CloudException {
        try {
            JSONObject request = new JSONObject();
            request.put(Constants.JSON_KEY_PATH, cloudPath);
            call(context, new Request.Builder().url(CloudManager.get(context).getRestUrl() + "files/delete")
                    .post(RequestBody.create(request.toString(), JSON)));
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, e.toString());
        }
    }

    /** Hears how many bytes of an upload have been sent. */
    public interface UploadProgressListener {
        void onProgress(long sentBytes);
    }

    /**
     * Uploads the bytes of the stream as the new file of a cloud path ("/PDVD/Photo/...", "/PDVD/Music/...", "/PDVD/Video/..." or "/PDVD/AllFile/..."); the cloud
     * refuses a path where a file is already. Returns the metadata of the file in the cloud.
     */
    public static Metadata upload(Context context, String cloudPath, InputStream in,
                                  UploadProgressListener listener) throws CloudException {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    if (listener != null) {
                        listener.onProgress(sent);
                    }
                }
            }
        };
        JSONObject reply = call(context, new Request.Builder().url(CloudManager.get(context).getRestUrl()
                + "files/upload?" + Constants.JSON_KEY_PATH + "=" + encode(cloudPath)).post(body));
        try {
            return toMetadata(context, reply.getJSONObject(Constants.JSON_KEY_METADATA));
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, "Bad metadata of " + cloudPath + ": " + e);
        }
    }

    /**
     * The changes of the cloud after a revision, at most pageSize of them, oldest first; without a
     * revision (a negative one) only the current revision.
     */
    public static Changes getChanges(Context context, int revisionId, int pageSize) throws CloudException {
        JSONObject reply = get(context, "files/changes?" + Constants.CLOUD_KEY_INT_PAGE_SIZE + "=" + pageSize
                + (revisionId < 0 ? "" : "&" + Constants.CLOUD_KEY_STRING_REVISION_ID + "=" + revisionId));
        Changes changes = new Changes();
        changes.revisionId = reply.optInt(Constants.JSON_KEY_REVISION_ID, revisionId);
        changes.hasMore = reply.optBoolean("hasMore");
        JSONArray list = reply.optJSONArray("changes");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject change = list.optJSONObject(i);
            if (change != null) {
                changes.paths.add(change.optString(Constants.JSON_KEY_PATH));
                changes.actions.add(change.optString("action"));
            }
        }
        return changes;
    }

    /** A page of the cloud's change list: the changed paths with their actions (add, modify, delete). */
    public static class Changes {
        public int revisionId;
        public boolean hasMore;
        public final List<String> paths = new ArrayList<>();
        public final List<String> actions = new ArrayList<>();
    }

    // Share links of the signed-in user's items; a link is {sharedId, path, sharedType,
    // pinCode, expiration (ms since the epoch, 0: none)}.

    /** The link of a cloud path, made when it has none. */
    public static JSONObject createShareLink(Context context, String cloudPath) throws CloudException {
        return post(context, "sharedLink/create", Constants.JSON_KEY_PATH, cloudPath);
    }

    /** Sets the PIN ("" clears it) and the expiry (0: none) of a link. */
    public static JSONObject updateShareLink(Context context, String sharedId, String pinCode, long expiration) throws CloudException {
        return post(context, "sharedLink/update", Constants.CLOUD_KEY_STRING_SHARED_ID, sharedId,
                Constants.CLOUD_KEY_STRING_PIN_CODE, pinCode, "expiration", expiration);
    }

    public static void deleteShareLink(Context context, String sharedId) throws CloudException {
        post(context, "sharedLink/delete", Constants.CLOUD_KEY_STRING_SHARED_ID, sharedId);
    }

    /** The user's links. */
    public static List<JSONObject> listShareLinks(Context context) throws CloudException {
        JSONArray links = get(context, "sharedLink/list").optJSONArray("links");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; links != null && i < links.length(); i++) {
            list.add(links.optJSONObject(i));
        }
        return list;
    }

    /**
     * The content shared through a link ({@link #SHARE_LINK_QUERY}), with the
     * link's PIN when it has one; a refused link fails with the cloud's code (601-607).
     */
    public static List<Metadata> queryShareLink(Context context, String sharedId, String pinCode) throws CloudException {
        return pages(context, SHARE_LINK_QUERY + "?" + Constants.CLOUD_KEY_STRING_SHARED_ID + "=" + encode(sharedId)
                + "&" + Constants.CLOUD_KEY_STRING_PIN_CODE + "=" + encode(pinCode == null ? "" : pinCode),
                "Bad content of share link " + sharedId);
    }

    /** Posts the name/value pairs as a JSON object. */
    private static JSONObject post(Context context, String call, Object... pairs) throws CloudException {
        try {
            JSONObject request = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                request.put((String) pairs[i], pairs[i + 1]);
            }
            return call(context, new Request.Builder().url(CloudManager.get(context).getRestUrl() + call)
                    .post(RequestBody.create(request.toString(), JSON)));
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, e.toString());
        }
    }

    private static Metadata toMetadata(Context context, JSONObject json) throws JSONException {
        Metadata metadata = new Metadata(json);
        String base = CloudManager.get(context).getRestUrl();
        metadata.setUrl(resolve(base, metadata.getUrl()));
        metadata.getTags().setThumbPath(resolve(base, metadata.getTags().getThumbPath()));
        return metadata;
    }

    /** An address that may be relative to base (which ends with "/"). */
    public static String resolve(String base, String address) {
        if (address == null || address.isEmpty() || address.startsWith("http:") || address.startsWith("https:")) {
            return address;
        }
        return base + (address.startsWith("/") ? address.substring(1) : address);
    }

    private static JSONObject get(Context context, String call) throws CloudException {
        return call(context, new Request.Builder().url(CloudManager.get(context).getRestUrl() + call).get());
    }

    /**
     * Sends the request with the session's token; any result but success is a CloudException. Only
     * the query of a share link by its key is open to everyone: it goes without a session too.
     */
    private static JSONObject call(Context context, Request.Builder request) throws CloudException {
        String token = CloudManager.get(context).getToken();
        if (token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        } else if (!request.build().url().encodedPath().endsWith("/" + SHARE_LINK_QUERY)) {
            throw new CloudException(ErrorType.UNAUTHORIZED, "Not signed in to the cloud");
        }
        JSONObject reply;
        try (Response response = sClient.newCall(request.build()).execute()) {
            if (response.code() == 401) {
                throw new CloudException(ErrorType.UNAUTHORIZED, "The cloud session is not valid");
            }
            reply = new JSONObject(response.body().string());
        } catch (IOException e) {
            throw new CloudException(ErrorType.NETWORK, e.toString());
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, "Bad reply: " + e);
        }
        int result = reply.optInt(Constants.JSON_KEY_RESULT, Constants.ERROR_CODE_FAIL);
        if (result != Constants.ERROR_CODE_SUCCESS) {
            throw CloudException.of(result, reply.optString("message"));
        }
        return reply;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
