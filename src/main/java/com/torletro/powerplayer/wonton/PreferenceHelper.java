/*
 * Provides static getters and setters. Each call looks the preferences up again through
 * App.getContext(), so App must already hold a context before any of them runs. A getter returns
 * null until its value has been set, and setting null removes the key, as
 * SharedPreferences.Editor.putString does with a null value.
 */
package com.torletro.powerplayer.wonton;

import android.content.Context;
import android.content.SharedPreferences;

import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.Constants;

/**
 * Purchase values kept in the app's shared preferences ({@link Constants#PREF_NAME}).
 */
public class PreferenceHelper {
    private static final String KEY_PURCHASE_TOKEN = "KEY_PURCHASE_TOKEN";
    private static final String KEY_SUBSCRIPTION_PLAN = "KEY_SUBSCRIPTION_PLAN";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPurchaseToken() {
        return prefs().getString(KEY_PURCHASE_TOKEN, null);
    }

    public static void setPurchaseToken(String value) {
        prefs().edit().putString(KEY_PURCHASE_TOKEN, value).apply();
    }

    public static String getSubscriptionPlan() {
        return prefs().getString(KEY_SUBSCRIPTION_PLAN, null);
    }

    public static void setSubscriptionPlan(String value) {
        prefs().edit().putString(KEY_SUBSCRIPTION_PLAN, value).apply();
    }
}
