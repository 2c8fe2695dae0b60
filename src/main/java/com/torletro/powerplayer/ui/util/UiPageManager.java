package com.torletro.powerplayer.ui.util;

import android.content.Context;
import android.util.SparseArray;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;

import com.torletro.powerplayer.mediacloud.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of the bottom navigation that each media source offers.
 */
public class UiPageManager {
    private static UiPageManager sInstance;
    /** Per media source: the navigation item ids of its pages, in menu order, with the path each browses. */
    private final SparseArray<Map<Integer, String>> mPages = new SparseArray<>();

    public static synchronized UiPageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UiPageManager();
        }
        return sInstance;
    }

    public void loadUiPages() {
        Map<Integer, String> device = new LinkedHashMap<>();
        device.put(R.id.navigation_video, Constants.PREFIX_VIDEO_ALL);
        device.put(R.id.navigation_music, Constants.PREFIX_MUSIC);
        device.put(R.id.navigation_photo, Constants.PREFIX_PHOTO_FOLDER);
        mPages.put(MediaSourceManager.MEDIA_SOURCE_LOCAL, device);
        // A media server and the cloud offer the same pages.
        Map<Integer, String> library = new LinkedHashMap<>();
        library.put(R.id.navigation_movie, Constants.PREFIX_MOVIE_COLLECTION);
        library.put(R.id.navigation_video, Constants.PREFIX_VIDEO_FOLDER);
        library.put(R.id.navigation_tv, Constants.PREFIX_TV_COLLECTION);
        library.put(R.id.navigation_music, Constants.PREFIX_MUSIC);
        library.put(R.id.navigation_photo, Constants.PREFIX_PHOTO_FOLDER);
        mPages.put(MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER, library);
        mPages.put(MediaSourceManager.MEDIA_SOURCE_CLOUD, library);
    }

    /** The navigation item ids of the pages that the source offers, in menu order. */
    public List<Integer> getPages(int mediaSource) {
        Map<Integer, String> pages = mPages.get(mediaSource);
        return pages == null ? new ArrayList<Integer>() : new ArrayList<>(pages.keySet());
    }

    /** The path that a navigation item's page browses on the source. */
    public String getRootPath(int mediaSource, int navigationItemId) {
        return mPages.get(mediaSource).get(navigationItemId);
    }
}
