package com.torletro.powerplayer.mediasession.server;

import android.content.Context;

import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ErrorType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.util.PathUtil;
import com.torletro.powerplayer.spark.download.DownloadTaskHelper;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's TorleTro Cloud (source 2). A path is listed from the cloud once and then kept;
 * {@link #syncChanges()} fetches the cloud's changes since the revision of those listings and drops
 * them when something changed, so the next browse lists the cloud again. Signed out there is no
 * cloud to list: every path is empty. Items already on the device show as downloaded.
 */
class CloudSource {
    private static final String ACTION_DELETE = "delete";

    private final Context mContext;
    private final MediaManager mMediaManager;
    /** Listings and folders of the user below, as of the revision. */
    private final Map<String, List<Metadata>> mListings = new HashMap<>();
    private final Map<String, Metadata> mFolders = new HashMap<>();
    private int mUserId = CloudManager.USER_ID_NONE;
    private int mRevisionId = -1;

    CloudSource(Context context, MediaManager mediaManager) {
        mContext = context;
        mMediaManager = mediaManager;
    }

    synchronized List<Metadata> browse(String path) throws CloudException {
        if (!checkAccount()) {
            LogUtility.getLogger().debug("Not signed in to the cloud: nothing in " + path);
            return new ArrayList<>();
        }
        if (mRevisionId < 0) {
            mRevisionId = CloudHelper.getChanges(mContext, -1, Constants.NUMBER_OF_RECORDS_PER_SYNC).revisionId;
        }
        List<Metadata> listing = mListings.get(path);
        if (listing == null) {
            listing = CloudHelper.list(mContext, path);
            mListings.put(path, listing);
        }
        List<Metadata> items = new ArrayList<>();
        for (Metadata cached : listing) {
            Metadata item = (Metadata) cached.clone();
            if (!item.isGroupItem() && DownloadTaskHelper.isDownloaded(item, folder(item.getPath()))) {
                item.setDownloadStatus(Constants.DOWNLOAD_STATUS_COMPLETED);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Fetches the cloud's changes since the last revision, page by page; when there are any, the kept
     * listings go (the next browse lists the cloud again) and deleted items leave the media manager.
     * Returns the changed paths.
     */
    synchronized List<String> syncChanges() throws CloudException {
        List<String> changed = new ArrayList<>();
        if (!checkAccount() || mRevisionId < 0) {
            return changed;
        }
        CloudHelper.Changes changes;
        do {
            changes = CloudHelper.getChanges(mContext, mRevisionId, Constants.NUMBER_OF_RECORDS_PER_SYNC);
            for (int i = 0; i < changes.paths.size(); i++) {
                changed.add(changes.paths.get(i));
                if (ACTION_DELETE.equals(changes.actions.get(i))) {
                    mMediaManager.removeMedia(changes.paths.get(i));
                }
            }
            mRevisionId = changes.revisionId;
        } while (changes.hasMore);
        if (!changed.isEmpty()) {
            forgetListings();
        }
        return changed;
    }

    /** Something changed in the cloud from here: the next browse lists it again. */
    synchronized void forgetListings() {
        mListings.clear();
        mFolders.clear();
    }

    /** The folder of a cloud file, or null when the cloud has none. */
    private Metadata folder(String path) throws CloudException {
        String folderPath = PathUtil.getFolderPath(path);
        if (!mFolders.containsKey(folderPath)) {
            Metadata folder = null;
            try {
                folder = CloudHelper.getMetadata(mContext, folderPath);
            } catch (CloudException e) {
                if (e.type != ErrorType.PATH_NOT_EXISTED) {
                    throw e;
                }
            }
            mFolders.put(folderPath, folder);
        }
        return mFolders.get(folderPath);
    }

    /** True when signed in; what is kept belongs to the signed-in user. */
    private boolean checkAccount() {
        CloudManager account = CloudManager.get(mContext);
        int userId = account.isSignedIn() ? account.getUserID() : CloudManager.USER_ID_NONE;
        if (userId != mUserId) {
            mUserId = userId;
            mRevisionId = -1;
            forgetListings();
        }
        return userId != CloudManager.USER_ID_NONE;
    }
}
