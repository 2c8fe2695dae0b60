/*
 * Sets up shared managers when the app process starts, and offers static helpers for the context,
 * resources, main-thread dispatch, toasts, version data, service and orientation checks. onCreate
 * stores the static instance and a main-thread handler. Most static helpers read these two and
 * fall back to null, zero, false or doing nothing while they are unset. The private Preference
 * class loads a serialized string map from a file the first time it is touched and writes the
 * whole map back on every set. For the purchase token and subscription plan it also keeps
 * PreferenceHelper in step. The outer static getters and setters only forward to it.
 */
package com.torletro.powerplayer.huf4android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.fcm.CloudNotificationManager;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediasession.server.shareExtension.ShareExtensionManager;
import com.torletro.powerplayer.remoteLog.RemoteLogManager;
import com.torletro.powerplayer.spark.upload.UploadManager;
import com.torletro.powerplayer.ui.util.UiPageManager;
import com.torletro.powerplayer.util.ConfigUtility;
import com.torletro.powerplayer.util.LogUtility;
import com.torletro.powerplayer.utils.FirebaseUtils;
import com.torletro.powerplayer.wonton.PreferenceHelper;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends MultiDexApplication, and attachBaseContext also installs MultiDex, so classes beyond the
 * primary dex can load.
 */
public class App extends MultiDexApplication
{
    private final static boolean DEBUG = false;

    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FILE_SEPARATOR = File.separator;
    /**
     * Taken from the JVM's line.separator property, so it matches the platform line ending.
     */
    public static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Assigned in onCreate; before that, getContext, getRes and the helpers built on them return
     * their fallback values.
     */
    private static App instance;

    /**
     * Bound to the main looper in onCreate; until then runOnUiThread drops every runnable it is
     * given.
     */
    private static android.os.Handler mainHandler;

    /**
     * Looked up by name through getIdentifier rather than through a generated R field, so a build
     * without this string resource still compiles and getSRNumber returns an empty string.
     */
    private static final String CONFIG_SR_NUMBER = "CONFIG_SR_NUMBER";

    @Override
    public void onCreate()
    {
        super.onCreate();
    	LogUtility.getLogger().debug("onCreate");
        // Set before any manager is created, because later steps such as
        // UploadManager.getInstance(getContext()) need a non-null application context.
        instance = this;

        mainHandler = new android.os.Handler(getMainLooper());

        ConfigUtility.getInstance().setContext(instance);

        FirebaseUtils.initializeFirebaseSafely(instance);

        CloudManager.get(instance);
        CloudNotificationManager.getInstance(instance);
        LogUtility.getInstance().initialize(instance);
        // With readAgain false, the defaults from the XML are applied only once; later launches
        // keep values the user has changed.
        PreferenceManager.setDefaultValues(instance, R.xml.preference_setting_download, false);

        RemoteLogManager.getInstance().initialize(instance);
        UploadManager.getInstance(getContext());

        ShareExtensionManager.getInstance().deleteShareDirectory();
        UiPageManager.getInstance(this).loadUiPages();
    }

    public static App getInstance()
    {
        return instance;
    }

    public static Context getContext()
    {
    	if (instance == null) {
    		return null;
    	}
        return instance.getApplicationContext();
    }

    public static Resources getRes()
    {
        Context context = getContext();
    	if (context == null) {
    		return null;
    	}
        return context.getResources();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, because MultiDex.install needs the base context
        // that call attaches.
        MultiDex.install(this);
    }

    /**
     * Returns false when the application instance does not exist yet, so callers cannot tell that
     * case from a real false resource.
     */
    public static boolean getResBoolean(int id)
    {
        Resources resources = getRes();
        if(resources == null){
            return false;
        }
        return resources.getBoolean(id);
    }

    /**
     * Returns 0 in place of the resource value while no application instance exists.
     */
    public static int getResInteger(int id)
    {
        Resources resources = getRes();
        if(resources == null){
            return 0;
        }
        return resources.getInteger(id);
    }

    /**
     * Returns null when resources are unavailable; the format-argument overload below behaves the
     * same way.
     */
    public static String getResString(int id)
    {
        Resources resources = getRes();
        if(resources == null){
            return null;
        }
        return resources.getString(id);
    }

    public static String getResString(int id, Object... formatArgs) {
        Resources resources = getRes();
        if(resources == null){
            return null;
        }
        return resources.getString(id, formatArgs);
    }

    public static void runOnUiThread(Runnable run) {
        if(mainHandler == null) {
            return;
        }
        // Runs the task at once when already on the main thread, so its effects are visible before
        // this returns; from any other thread it is queued and runs later.
        if (Thread.currentThread() != mainHandler.getLooper().getThread()) {
            mainHandler.post(run);
        } else {
            run.run();
        }
    }

    public static LayoutInflater getLayoutInflater() {
        Context context = getContext();
        if (context == null) {
            return null;
        } else {
            return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public static boolean isDebuggable()
    {
        // Masks the application flags with FLAG_DEBUGGABLE; any non-zero result means the build is
        // marked debuggable.
        return 0 !=  (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static boolean isTestingMode() {
        // The marker path is the external storage root plus "/torletro/" plus getVersionNumber().
        // For version "1.0.322 132" that is <root>/torletro/1.0.322.
        return isDebuggable() || new File(Environment.getExternalStorageDirectory() + "/torletro/" + getVersionNumber()).exists();
    }

    public static void showToast(int stringId) { showToast(getResString(stringId)); }

    public static void showToast(int stringId, Object... formatArgs) { showToast(getResString(stringId, formatArgs)); }

    /**
     * The public String and resource-id overloads all end in the private helper, with a short or
     * long duration.
     */
    public static void showToast(final String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(final String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    private static void showToast(final String message, final int toastLen) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is read again inside the runnable because the runnable may run
                // later, after being posted from another thread.
                Context context = App.getContext();
                if(context == null){
                    return;
                }
                Toast toast = Toast.makeText(context, message, toastLen);
                // Pins the toast to the top edge, with no horizontal offset and 200 pixels down.
                toast.setGravity(Gravity.TOP, 0, 200);
                toast.show();
            }
        });
    }

    public static void showToast(String message, String resString) {
    }

    /**
     * Any Throwable yields an empty string, including a null context or resources, or a resource
     * id of 0 when the name is not defined (getString then throws).
     */
    public static String getSRNumber() {
        try {
            Context context = App.getContext();
            Resources resources = App.getRes();
            int resId = resources.getIdentifier(CONFIG_SR_NUMBER, "string", context.getPackageName());
            return resources.getString(resId);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Null when there is no context or the package lookup fails; getAppVersionName returns an
     * empty string in the same failure case.
     */
    public static String getVersionName()
    {
        Context context = getContext();
        if (context == null) {
            return null;
        } else {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    /**
     * Returns 0 when there is no context or the package cannot be found.
     */
    public static int getVersionCode()
    {
        Context context = getContext();
        if (context == null) {
            return 0;
        } else {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }

    /**
     * Returns the version name up to the first space.
     */
    public static String getVersionNumber() {
        String version = App.getVersionName();

        if (TextUtils.isEmpty(version)) {
            return "";
        }

        // 1.0.322 132
        // Extract 1.0.322
        String versionNumber = version;
        // With no space, indexOf gives -1 and the whole name is returned, so "2.1" stays "2.1".
        int index = version.indexOf(" ");
        if (index >= 0) {
            versionNumber = version.substring(0, index);
        }

        return versionNumber;
    }

    /**
     * Store some activities into the map for later retrieval at some UI parts.
     */
    static final HashMap<ActivityType, Activity> mActivityMap = new HashMap<ActivityType, Activity>();

    /**
     * put replaces any activity already stored under the same key, and the map keeps a strong
     * reference to it until it is replaced.
     */
    public static void setActivity(final ActivityType key, final Activity value) {
        mActivityMap.put(key, value);
    }

    public static Activity getActivity(final ActivityType key) {
        return mActivityMap.get(key);
    }

    /**
     * Keys for mActivityMap; Notice is the only constant.
     */
    public enum ActivityType {
        Notice,
    }

    /**
     * Unlike getVersionName, this calls getInstance() directly, so it needs onCreate to have run
     * first.
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = App.getInstance().getApplicationContext().getPackageManager().getPackageInfo(App.getInstance().getApplicationContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Compares fully qualified class names against each running service returned by
     * ActivityManager, with the list size capped at Integer.MAX_VALUE.
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        if (null == instance) {
            return false;
        }

        ActivityManager manager = (ActivityManager) instance.getSystemService(Activity.ACTIVITY_SERVICE);
        if (null != manager) {
            for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares against Configuration.orientation, so callers pass constants such as
     * Configuration.ORIENTATION_LANDSCAPE; missing resources give false.
     */
    public static boolean isOrientationOf(int orientationType) {
        Resources resources = getRes();
        if (null == resources
            || null == resources.getConfiguration()) {
            return false;
        }

        if (orientationType == resources.getConfiguration().orientation) {
            return true;
        }

        return false;
    }

    /**
     * Its static fields are set up the first time one of the outer forwarders touches this class,
     * so the file is read on whichever thread makes that first call.
     */
    private static class Preference {
        private static final String TAG = "Preference";

        /**
         * Holds the result of init(); when false, every getter returns null or its default, and
         * every setter does nothing.
         */
        private static boolean isInitDone = init();
        /**
         * Static fields are initialized in textual order, and isInitDone runs init() first. This
         * field and preference have no initializers, so the values init() assigns survive; giving
         * them initializers would overwrite those values afterwards.
         */
        private static boolean isReloadPrefNeeded;

        private static HashMap<String, String> preference;
        private static final String KEY_PURCHASE_TOKEN = "KEY_PURCHASE_TOKEN";
        private static final String KEY_SUBSCRIPTION_PLAN = "KEY_SUBSCRIPTION_PLAN";
        private static final String KEY_SUBSCRIPTION_TYPE = "KEY_SUBSCRIPTION_TYPE";
        private static boolean init() {
            File rootPrefFile = new File("aa");
            if (!rootPrefFile.exists()) {
                // If the directory cannot be made, preference stays null and init reports failure,
                // which turns off every later read and write.
                if (rootPrefFile.mkdirs() == false) {
                    isReloadPrefNeeded = true;
                    return false;
                }
            }
            File prefInfo = new File("aa");
            if (!prefInfo.exists()) {
                try {
                    prefInfo.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    isReloadPrefNeeded = true;
                    return false;
                }
            }

            // A null result means the file could not be read for a reason other than being empty.
            // Init still succeeds with an empty map and marks a reload as needed.
            preference = loadPreference();
            if (preference == null) {
                preference = new HashMap<String, String>();
                isReloadPrefNeeded = true;
            }
            return true;
        }

        /**
         * Retries the same directory, file and load steps as init, and does nothing unless an
         * earlier load was marked as failed.
         */
        private static void reLoadPrefIfNeed() {
            if (isReloadPrefNeeded == false) {
                return;
            }

            File rootPrefFile = new File("aa");
            if (!rootPrefFile.exists()) {
                if (rootPrefFile.mkdirs() == false) {
                    return;
                }
            }
            File prefInfo = new File("aa");
            if (!prefInfo.exists()) {
                try {
                    prefInfo.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }

            Map<String, String> reloadPreference = loadPreference();
            if (reloadPreference == null) {
                return;
            }

            // Loaded values overwrite in-memory entries with the same key, keys held only in
            // memory are kept, and the flag clears only after a successful merge.
            for (String key : reloadPreference.keySet()) {
                preference.put(key, reloadPreference.get(key));
            }
            isReloadPrefNeeded = false;
        }

        @SuppressWarnings({ "unchecked" })
        private static HashMap loadPreference() {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            HashMap map;
            try {
                try {
                    fileInputStream = new FileInputStream("aa");
                    objectInputStream = new ObjectInputStream(fileInputStream);
                    map = (HashMap) objectInputStream.readObject();
                } catch (Throwable e) {
                    // Close whatever was opened before passing the failure on
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    throw e;
                }
                // The object stream is closed before the file stream it wraps, in the same order
                // as the failure path.
                objectInputStream.close();
                fileInputStream.close();
                return map;
            } catch (EOFException e) {
                // The .preference file exists but has no contents
                Log.e(TAG, "EOFException happened: .preference file exists but has no contents.");
                return new HashMap();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                return null;
            }
        }

        /**
         * Rewrites the whole map on each call. Failures are only logged, so the in-memory map can
         * hold values the file does not.
         */
        private static void savePreference() {
			FileOutputStream fileOutputStream = null;
			ObjectOutputStream objectOutputStream = null;
			try {
				try {
					fileOutputStream = new FileOutputStream("aa");
					objectOutputStream = new ObjectOutputStream(fileOutputStream);
					objectOutputStream.writeObject(preference);
				} catch (Throwable e) {
					// Close whatever was opened before passing the failure on
					if (objectOutputStream != null) {
						objectOutputStream.close();
					}
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					throw e;
				}
				objectOutputStream.close();
				fileOutputStream.close();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}

        /**
         * Null means either that the key is absent or that initialization failed; callers cannot
         * tell these apart.
         */
        private static String getStringValue(String key) {
            if (isInitDone == false) {
                return null;
            }

            String value = null;
            if (preference.containsKey(key)) {
                value = preference.get(key);
            }
            return value;
        }

        private static void setStringValue(String key, String value) {
            if (isInitDone == false) {
                return;
            }

            preference.put(key, value);
            savePreference();
        }

        private static long getLongValue(String key, long defaultValue) {
            if (isInitDone == false) {
                return defaultValue;
            }

            String strValue = null;
            if (preference.containsKey(key)) {
                strValue = preference.get(key);
            }

            long longValue = defaultValue;
            if (strValue != null) {
                // Stored values are decimal strings, so "42" gives 42. A missing key gives
                // defaultValue, and a non-numeric string makes Long.valueOf throw
                // NumberFormatException.
                longValue = Long.valueOf(strValue);
            }
            return longValue;
        }

        private static void setLongValue(String key, long value) {
            if (isInitDone == false) {
                return;
            }

            // Kept as a decimal string, so long values share the same string map and file as the
            // string values.
            preference.put(key, String.valueOf(value));
            savePreference();
        }

        /**
         * Looks first in this store, then in PreferenceHelper. If both are null, the default is
         * written to both and returned; if only the helper has a value, for example "abc", it is
         * copied here and "abc" is returned.
         */
        public static String getPurchaseToken(String defaultValue) {
            String purchaseToken = getStringValue(KEY_PURCHASE_TOKEN);
            if (purchaseToken == null) {
                // Fall back to the value kept by PreferenceHelper
                purchaseToken = PreferenceHelper.getPurchaseToken();
                if (purchaseToken == null) {
                    setPurchaseToken(defaultValue);
                    return defaultValue;
                } else {
                    setStringValue(KEY_PURCHASE_TOKEN, purchaseToken);
                }
            } else {
                // Keep the value in PreferenceHelper in sync with the current one
                if (purchaseToken.equals(PreferenceHelper.getPurchaseToken()) == false) {
                    PreferenceHelper.setPurchaseToken(purchaseToken);
                }
            }
            return purchaseToken;
        }

        /**
         * Writes both stores, so the next get finds them equal and skips the sync step.
         */
        public static void setPurchaseToken(String value) {
        	setStringValue(KEY_PURCHASE_TOKEN, value);
            PreferenceHelper.setPurchaseToken(value);
        }
        
        /**
         * Uses the same lookup order and two-way sync as getPurchaseToken, but for the
         * subscription plan key.
         */
        public static String getSubscriptionPlan(String defaultValue) {
            String subscriptionPlan = getStringValue(KEY_SUBSCRIPTION_PLAN);
            if (subscriptionPlan == null) {
                // Fall back to the value kept by PreferenceHelper
                subscriptionPlan = PreferenceHelper.getSubscriptionPlan();
                if (subscriptionPlan == null) {
                    setSubscriptionPlan(defaultValue);
                    return defaultValue;
                } else {
                    setStringValue(KEY_SUBSCRIPTION_PLAN, subscriptionPlan);
                }
            } else {
                if (subscriptionPlan.equals(PreferenceHelper.getSubscriptionPlan()) == false) {
                    PreferenceHelper.setSubscriptionPlan(subscriptionPlan);
                }
            }
            return subscriptionPlan;
        }

        public static void setSubscriptionPlan(String value) {
            setStringValue(KEY_SUBSCRIPTION_PLAN, value);
            PreferenceHelper.setSubscriptionPlan(value);
        }

        /**
         * Returns the stored type, or null when it is absent or the store failed to initialize.
         */
        public static String getSubscriptionType(String defaultValue) {
            return getStringValue(KEY_SUBSCRIPTION_TYPE);
        }

        /**
         * Written only to this store; unlike the token and plan, it is not mirrored to
         * PreferenceHelper.
         */
        public static void setSubscriptionType(String value) {
            setStringValue(KEY_SUBSCRIPTION_TYPE, value);
        }
    }

    /**
     * The first call through any of these forwarders sets up Preference, which includes the file
     * read.
     */
    public static String getPurchaseToken(String defaultValue) {
        return Preference.getPurchaseToken(defaultValue);
    }

    public static void setPurchaseToken(String value) {
        Preference.setPurchaseToken(value);
    }

    public static String getSubscriptionPlan(String defaultValue) {
        return Preference.getSubscriptionPlan(defaultValue);
    }

    public static void setSubscriptionPlan(String value) {
        Preference.setSubscriptionPlan(value);
    }

    public static String getSubscriptionType(String defaultValue) {
        return Preference.getSubscriptionType(defaultValue);
    }

    public static void setSubscriptionType(String value) {
        Preference.setSubscriptionType(value);
    }

    /**
     * An instance method, because it uses this application's own getSystemService. It is true only
     * when the current UI mode type is television.
     */
    public boolean isRunOnTv() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager == null) {
            LogUtility.getLogger().error("Cannot get system service UI_MODE_SERVICE");
            return false;
        }
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Not persisted, so every new process starts with it set to true.
     */
    public static boolean IsEnablePushNotification = true;
}
