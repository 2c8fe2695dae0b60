/*
 * Wraps FirebaseApp.initializeApp so that a null return, meaning no Firebase configuration was
 * found, is logged as a warning. Any Throwable thrown, errors included, is logged instead of
 * propagating.
 */
package com.torletro.powerplayer.utils;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.torletro.powerplayer.util.LogUtility;

public class FirebaseUtils {
    /** Starts Firebase; a Firebase that fails never stops the app. */
    public static void initializeFirebaseSafely(Context context) {
        try {
            if (FirebaseApp.initializeApp(context) == null) {
                LogUtility.getLogger().warn("Firebase is not configured");
            }
        } catch (Throwable e) {
            LogUtility.getLogger().error("Firebase failed to start: " + e);
        }
    }
}
