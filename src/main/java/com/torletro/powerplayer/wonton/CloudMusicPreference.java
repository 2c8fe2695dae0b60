/*
 * Keeps one instance that holds the shared preferences of the application context. The whole map
 * is stored as a single JSON string under one key. Every get builds a new map from that string, so
 * changes to a returned map are saved only when it is passed back to setMusicFolderPathMap.
 */
package com.torletro.powerplayer.wonton;

import android.content.Context;
import android.content.SharedPreferences;

import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local folders that downloaded cloud albums went to ("album title + artist" → folder path),
 * kept as JSON in the app's shared preferences ({@link Constants#PREF_NAME}).
 */
public class CloudMusicPreference {
    private static final String KEY_MUSIC_FOLDER_PATH_MAP = "KEY_CLOUD_MUSIC_FOLDER_PATH_MAP";
    private static CloudMusicPreference sInstance;
    private final SharedPreferences mPreferences;

    public static synchronized CloudMusicPreference getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            sInstance = new CloudMusicPreference(context.getApplicationContext());
        }
        return sInstance;
    }

    private CloudMusicPreference(Context context) {
        mPreferences = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setMusicFolderPathMap(ConcurrentHashMap<String, String> map) {
        // The stored map is replaced as a whole. apply updates the in-memory preferences at once,
        // so a get that follows in the same process already sees the new map.
        mPreferences.edit().putString(KEY_MUSIC_FOLDER_PATH_MAP, new JSONObject(map).toString()).apply();
    }

    /** The stored map; empty when none is stored. */
    public ConcurrentHashMap<String, String> getMusicFolderPathMap() {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        String stored = mPreferences.getString(KEY_MUSIC_FOLDER_PATH_MAP, null);
        if (stored == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(stored);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            LogUtility.getLogger().error("Bad music folder map: " + e);
        }
        return map;
    }
}
