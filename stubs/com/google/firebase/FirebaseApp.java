/*
 * Stand-in for FirebaseApp of the Firebase SDK (com.google.firebase:firebase-common), with only the member
 * the app calls. This build talks to no Firebase service: the app is "initialised" when the project's
 * google_app_id string resource is there, as the SDK reads it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sDefault;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefault == null) {
            int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
            if (id == 0) {
                return null;
            }
            sDefault = new FirebaseApp();
        }
        return sDefault;
    }
}
