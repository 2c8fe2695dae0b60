package com.torletro.powerplayer.mediacloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.util.HttpUtil;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The cloud account: the signed-in user and session of the TorleTro Cloud, and the cloud's REST
 * address. {@code get(null)} returns the instance the application created; the session is kept in
 * the app's preferences ({@link Constants#PREF_NAME}) across runs.
 * <p>
 * The address is a setting: {@link #PREF_KEY_CLOUD_REST_URL} when set, else the REST address string
 * of the cloud version chosen under {@link Constants#PREF_KEY_CLOUD_VERSION_TYPE}
 * ({@link Constants.CloudVersionType}).
 * <p>
 * Sign-in here is a plain call with an account name ({@link #signIn}); the cloud answers with a
 * session token and the user id. No sign-in screen is part of the app.
 */
public class CloudManager {
    /** Signed out: no user. */
    public static final int USER_ID_NONE = 0;
    /** The cloud's REST address, overriding the one of the cloud version. */
    public static final String PREF_KEY_CLOUD_REST_URL = "PREF_KEY_CLOUD_REST_URL";
    private static final String PREF_KEY_CLOUD_USER_ID = "PREF_KEY_CLOUD_USER_ID";
    private static final String PREF_KEY_CLOUD_TOKEN = "PREF_KEY_CLOUD_TOKEN";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static CloudManager sInstance;
    private final Context mContext;
    private final OkHttpClient mClient = HttpUtil.getHttpClient(Constants.HTTP_CLIENT_SOCKET_TIMEOUT,
            Constants.HTTP_CLIENT_CONNECTION_TIMEOUT, true);
    private int mUserId;
    private String mToken;

    /** The account of the application: a new application (process) reads the kept session again. */
    public static synchronized CloudManager get(Context context) {
        if (context != null && (sInstance == null || sInstance.mContext != context.getApplicationContext())) {
            sInstance = new CloudManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private CloudManager(Context context) {
        mContext = context;
        SharedPreferences preferences = getPreferences();
        mUserId = preferences.getInt(PREF_KEY_CLOUD_USER_ID, USER_ID_NONE);
        mToken = preferences.getString(PREF_KEY_CLOUD_TOKEN, null);
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id, or {@link #USER_ID_NONE} when signed out. */
    public synchronized int getUserID() {
        return mUserId;
    }

    public synchronized boolean isSignedIn() {
        return mUserId != USER_ID_NONE && mToken != null;
    }

    /** The session's token for the cloud's requests, or null when signed out. */
    synchronized String getToken() {
        return mToken;
    }

    /** The cloud's REST address, ending with "/". */
    public String getRestUrl() {
        String url = getPreferences().getString(PREF_KEY_CLOUD_REST_URL, null);
        if (TextUtils.isEmpty(url)) {
            url = mContext.getString(isStaging(mContext) ? R.string.CLOUD_CPP365_REST_URL_STAGING : R.string.CLOUD_CPP365_REST_URL_PRODUCTION);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Whether the cloud version chosen is the staging one (Constants.CloudVersionType). */
    static boolean isStaging(Context context) {
        return context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getInt(Constants.PREF_KEY_CLOUD_VERSION_TYPE,
                Constants.CloudVersionType.PRODUCTION.getValue()) == Constants.CloudVersionType.STAGING.getValue();
    }

    /** Points the app at the cloud of this REST address (null: the one of the cloud version). */
    public void setRestUrl(String url) {
        getPreferences().edit().putString(PREF_KEY_CLOUD_REST_URL, url).apply();
    }

    /**
     * Signs the account in at the cloud and keeps the session; the user id comes from the cloud.
     * Runs the request on the calling thread.
     */
    public void signIn(String account) throws CloudException {
        JSONObject reply;
        try {
            JSONObject request = new JSONObject();
            request.put("account", account);
            Request httpRequest = new Request.Builder()
                    .url(getRestUrl() + "auth/signin")
                    .post(RequestBody.create(request.toString(), JSON))
                    .build();
            try (Response response = mClient.newCall(httpRequest).execute()) {
                reply = new JSONObject(response.body().string());
            }
        } catch (IOException e) {
            throw new CloudException(ErrorType.NETWORK, "Sign-in failed: " + e);
        } catch (JSONException e) {
            throw new CloudException(ErrorType.UNKNOWN, "Sign-in failed: " + e);
        }
        int result = reply.optInt(Constants.JSON_KEY_RESULT, Constants.ERROR_CODE_FAIL);
        if (result != Constants.ERROR_CODE_SUCCESS || reply.optInt("userId", USER_ID_NONE) == USER_ID_NONE) {
            throw CloudException.of(result, "Sign-in of " + account + " failed: " + reply.optString("message"));
        }
        synchronized (this) {
            mUserId = reply.optInt("userId");
            mToken = reply.optString("token");
            getPreferences().edit()
                    .putInt(PREF_KEY_CLOUD_USER_ID, mUserId)
                    .putString(PREF_KEY_CLOUD_TOKEN, mToken)
                    .apply();
        }
        LogUtility.getLogger().debug("Signed in to the cloud as " + account + " (" + mUserId + ")");
    }
}
