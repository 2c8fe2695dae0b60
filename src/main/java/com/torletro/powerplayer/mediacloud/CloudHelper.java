package com.torletro.powerplayer.mediacloud;

import android.content.Context;

import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the TorleTro Cloud REST service of the signed-in account ({@link CloudManager}): the
 * metadata and content of cloud paths ("/PDVD/..."), deletes, and the list of changes since a
 * revision. Each runs on the calling thread; a failure is a {@link CloudException}.
 */
public class CloudHelper {
    /** Items asked for in one listing request. */
    private static final int LIST_PAGE_SIZE = 200;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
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
        List<Metadata> items = new ArrayList<>();
        int pageIndex = 0;
        int total;
        try {
            do {
                JSONObject reply = get(context, "files/list?" + Constants.JSON_KEY_PATH + "=" + encode(cloudPath)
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
            throw new CloudException(ErrorType.UNKNOWN, "Bad listing of " + cloudPath + ": " + e);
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

    private static Metadata toMetadata(Context context, JSONObject json) throws JSONException {
        Metadata metadata = new Metadata(json);
        String base = CloudManager.get(context).getRestUrl();
        metadata.setUrl(resolve(base, metadata.getUrl()));
        metadata.getTags().setThumbPath(resolve(base, metadata.getTags().getThumbPath()));
        return metadata;
    }

    /** The cloud's addresses may be relative to its REST address. */
    private static String resolve(String base, String address) {
        if (address == null || address.isEmpty() || address.startsWith("http:") || address.startsWith("https:")) {
            return address;
        }
        return base + (address.startsWith("/") ? address.substring(1) : address);
    }

    private static JSONObject get(Context context, String call) throws CloudException {
        return call(context, new Request.Builder().url(CloudManager.get(context).getRestUrl() + call).get());
    }

    /** Sends the request with the session's token; any result but success is a CloudException. */
    private static JSONObject call(Context context, Request.Builder request) throws CloudException {
        String token = CloudManager.get(context).getToken();
        if (token == null) {
            throw new CloudException(ErrorType.UNAUTHORIZED, "Not signed in to the cloud");
        }
        JSONObject reply;
        try (Response response = sClient.newCall(request.addHeader("Authorization", "Bearer " + token).build()).execute()) {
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
