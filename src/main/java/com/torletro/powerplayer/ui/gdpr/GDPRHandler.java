package com.torletro.powerplayer.ui.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;

/**
 * Runs the GDPR flow: until the privacy policy is accepted, every launch starts
 * {@link GDPRConfirmActivity} over the calling screen, with the product values in its intent
 * extras. The consent and the debug mode are kept in the app's shared preferences
 * ({@link Constants#PREF_NAME}); the orientation and title position of the consent screen are set
 * here before the flow is launched.
 */
public class GDPRHandler {
    /** How the consent screen is oriented: fixed portrait (the default), sensor landscape or sensor. */
    public enum OrientationMode {
        Portrait, Landscape, Auto
    }

    /** Where the title of the consent screen sits in portrait. */
    public enum TitlePosition {
        Top, Center, Bottom
    }

    static final String EXTRA_PRODUCT_NAME_FOR_DISPLAY = "kDISPLAY_PRODUCT_NAME_FOR_DISPLAY";
    static final String EXTRA_PRODUCT_DESCRIPTION = "kDISPLAY_PRODUCT_DESCRIPTION";
    static final String EXTRA_PRODUCT_NAME_FOR_REQUEST = "kDISPLAY_PRODUCT_NAME_FOR_REQUEST";
    static final String EXTRA_BACKGROUND_LANDSCAPE = "kDISPLAY_PRODUCT_BACKGROUND_RESOURCE_ID_LANDSCAPE";
    static final String EXTRA_BACKGROUND_PORTRAIT = "kDISPLAY_PRODUCT_BACKGROUND_RESOURCE_ID_PORTRAIT";
    static final String EXTRA_IS_FIRST_LAUNCH = "kIS_FIRST_LAUNCH";

    private static final String PREF_KEY_GDPR_DEBUG_MODE = "PREF_KEY_GDPR_DEBUG_MODE";

    private static final OrientationMode sOrientationMode = OrientationMode.Portrait;
    private static final TitlePosition sTitlePosition = TitlePosition.Center;

    private GDPRHandler() {
    }

    /**
     * Starts the consent screen over the given activity unless the privacy policy has been accepted.
     */
    public static void showIfNeeded(Activity activity) {
        if (isGDPRAccepted(activity)) {
            return;
        }
        Intent intent = new Intent(activity, GDPRConfirmActivity.class);
        intent.putExtra(EXTRA_PRODUCT_NAME_FOR_DISPLAY, activity.getString(R.string.app_name));
        intent.putExtra(EXTRA_PRODUCT_DESCRIPTION, activity.getString(R.string.GDPR_Description));
        intent.putExtra(EXTRA_PRODUCT_NAME_FOR_REQUEST, activity.getString(R.string.CONFIG_PRODUCT_NAME));
        intent.putExtra(EXTRA_BACKGROUND_LANDSCAPE, R.color.main_black);
        intent.putExtra(EXTRA_BACKGROUND_PORTRAIT, R.color.main_black);
        // The consent is a single flag with no policy version, so the screen is only ever shown
        // before a first acceptance.
        intent.putExtra(EXTRA_IS_FIRST_LAUNCH, true);
        activity.startActivity(intent);
    }

    public static boolean isGDPRAccepted(Context context) {
        return prefs(context).getBoolean(Constants.PREF_KEY_GDPR_ACCEPTED, false);
    }

    public static void acceptGDPR(Context context) {
        prefs(context).edit().putBoolean(Constants.PREF_KEY_GDPR_ACCEPTED, true).apply();
    }

    public static boolean isGDPRDebugMode(Context context) {
        return prefs(context).getBoolean(PREF_KEY_GDPR_DEBUG_MODE, false);
    }

    public static void setGDPRDebugMode(boolean debugMode, Context context) {
        prefs(context).edit().putBoolean(PREF_KEY_GDPR_DEBUG_MODE, debugMode).apply();
    }

    public static OrientationMode getOrientationMode() {
        return sOrientationMode;
    }

    public static TitlePosition getTitlePosition() {
        return sTitlePosition;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }
}
