/*
 * Lists a path from the selected media server by POSTing JSON commands to the server's URL and
 * turning each returned content object into Metadata. browse asks page after page, with the PIN
 * stored for the path if there is one, until the reported total is reached or a page comes back
 * empty; verifyPincode sends a single check and returns the server's result code. Relative stream
 * and thumbnail addresses are resolved against the server's URL, and non-group items already
 * downloaded for the container are marked completed.
 */
package com.torletro.powerplayer.mediasession.server;

import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.MediaServerDevice;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.spark.download.DownloadTaskHelper;
import com.torletro.powerplayer.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The media server selected on the network (source 1). A path is listed with the server's
 * BrowseMedia command, page by page; the items of the reply become Metadata, with their stream
 * and thumbnail addresses on the server. Items already on the device show as downloaded.
 */
class MediaServerSource {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Thirty seconds, passed to the HTTP client for both of its first two timeouts.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    private final MediaSourceManager mSourceManager;
    private final MediaManager mMediaManager;
    private final OkHttpClient mClient = HttpUtil.getHttpClient(TIMEOUT_MS, TIMEOUT_MS, true);

    MediaServerSource(MediaSourceManager sourceManager, MediaManager mediaManager) {
        mSourceManager = sourceManager;
        mMediaManager = mediaManager;
    }

    List<Metadata> browse(String path) throws IOException, JSONException {
        MediaServerDevice device = mSourceManager.getMediaServerSelected();
        if (device == null) {
            throw new IllegalStateException("No media server selected");
        }
        // The container's metadata is fetched once, before paging, and serves every item's
        // download check.
        Metadata container = mMediaManager.getMetadata(path, false);
        List<Metadata> items = new ArrayList<>();
        int pageIndex = 0;
        int total;
        do {
            JSONObject request = new JSONObject();
            request.put(Constants.MS_KEY_PATH, path);
            request.put(Constants.MS_KEY_UUID, MediaSourceManager.getUniquePseudoID());
            request.put(Constants.MS_KEY_PAGE_INDEX, pageIndex);
            request.put(Constants.MS_KEY_PAGE_SIZE, MediaService.BROWSE_BATCH_SIZE);
            request.put(Constants.MS_KEY_SORT_FILTER, sortFilter(path).getValue());
            request.put(Constants.MS_KEY_SORT_FILTER_ORDER, Constants.SortFilterOrder.ASC.getValue());
            request.put(Constants.MS_KEY_QUERY_FILTER, Constants.QueryFilter.UNKNOWN.getValue());
            // putOpt leaves the key out when no PIN is stored for the path.
            request.putOpt(Constants.MS_KEY_PINCODE, PinCodeManager.getInstance().get(path));
            JSONObject reply = command(device, Constants.PMS_API_BROWSE_MEDIA, request);
            // A reply with no result code counts as FAIL, so it also throws.
            if (reply.optInt(Constants.JSON_KEY_RESULT, Constants.ErrorCode.FAIL.getValue()) != Constants.ErrorCode.SUCCESS.getValue()) {
                throw new IOException("BrowseMedia of " + path + " failed: " + reply);
            }
            // With page size 50 and a total of 120, pages 0, 1 and 2 bring 50, 50 and 20 items and
            // the loop stops at 120; a reply without a total gives 0 and ends after the first
            // page.
            total = reply.optInt(Constants.JSON_KEY_TOTAL_SIZE);
            JSONArray contents = reply.getJSONArray(Constants.JSON_KEY_CONTENTS);
            for (int i = 0; i < contents.length(); i++) {
                items.add(toMetadata(device, contents.getJSONObject(i), container));
            }
            pageIndex++;
            // An empty page ends the loop even when the total is not reached, so a server
            // reporting more items than it sends cannot keep it asking.
            if (contents.length() == 0) {
                break;
            }
        } while (items.size() < total);
        return items;
    }

    /**
     * Checks the PIN of a locked collection with the server's VerifyPincode: its result code,
     * Constants.ErrorCode.SUCCESS when the PIN is right.
     */
    int verifyPincode(String path, String pincode) throws IOException, JSONException {
        MediaServerDevice device = mSourceManager.getMediaServerSelected();
        if (device == null) {
            throw new IllegalStateException("No media server selected");
        }
        JSONObject request = new JSONObject();
        request.put(Constants.MS_KEY_PATH, path);
        request.put(Constants.MS_KEY_UUID, MediaSourceManager.getUniquePseudoID());
        request.put(Constants.MS_KEY_PINCODE, pincode);
        // A wrong PIN is not an exception: the server's code is returned as is, and FAIL when the
        // reply has none.
        return command(device, Constants.PMS_API_VERIFY_PIN_CODE, request)
                .optInt(Constants.JSON_KEY_RESULT, Constants.ErrorCode.FAIL.getValue());
    }

    /** Songs of an album or artist in track order, the rest by name. */
    private static Constants.SortFilter sortFilter(String path) {
        // Only the contents of an album or an artist are sorted by track number; all other paths
        // are sorted by name or title.
        if (path.startsWith(Constants.PREFIX_MUSIC_ALBUM + "/") || path.startsWith(Constants.PREFIX_MUSIC_ARTIST + "/")) {
            return Constants.SortFilter.TrackNumber;
        }
        return Constants.SortFilter.NameOrTitle;
    }

    /**
     * The address is the server's URL, "/", then the API name; the HTTP status is not checked, and
     * a body that is not JSON throws JSONException.
     */
    private JSONObject command(MediaServerDevice device, String api, JSONObject parameters) throws IOException, JSONException {
        Request request = new Request.Builder()
                .url(device.getUrl() + "/" + api)
                .post(RequestBody.create(parameters.toString(), JSON))
                .build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = mClient.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static Metadata toMetadata(MediaServerDevice device, JSONObject json, Metadata container) throws JSONException {
        Metadata metadata = new Metadata(json);
        // Both addresses are resolved against the server's URL with a trailing slash, so the
        // player and the thumbnail loader get addresses on that server.
        metadata.setUrl(CloudHelper.resolve(device.getUrl() + "/", metadata.getUrl()));
        metadata.getTags().setThumbPath(CloudHelper.resolve(device.getUrl() + "/", metadata.getTags().getThumbPath()));
        // Group items such as folders are never marked as downloaded.
        if (!metadata.isGroupItem() && DownloadTaskHelper.isDownloaded(metadata, container)) {
            metadata.setDownloadStatus(Constants.DOWNLOAD_STATUS_COMPLETED);
        }
        return metadata;
    }
}
