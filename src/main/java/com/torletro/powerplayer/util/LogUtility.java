/*
 * Hands out one shared Logger whose tag and verbose flag start as "PowerPlayer" and true, and are
 * overwritten by initialize. Both fields are volatile, so a call to initialize on one thread is
 * seen by code that logs on another.
 */
package com.torletro.powerplayer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's log. {@link #getLogger()} works before {@link #initialize(Context)}; initialize names the log
 * after the package and turns on the debug and trace levels for debuggable builds.
 */
public class LogUtility {
    private static final LogUtility sInstance = new LogUtility();
    private static final Logger sLogger = new Logger();

    public static LogUtility getInstance() {
        return sInstance;
    }

    public static Logger getLogger() {
        return sLogger;
    }

    /**
     * An IOException with the message "closed" gives "IOException: closed". A null message gives
     * "IOException: null", and a null exception gives an empty string.
     */
    public static String getExceptionMessage(Exception e) {
        return e == null ? "" : e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public void initialize(Context context) {
        sLogger.tag = context.getPackageName();
        // Release builds clear the debuggable flag, which turns trace and debug off.
        sLogger.verbose = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static class Logger {
        private volatile String tag = "PowerPlayer";
        private volatile boolean verbose = true;

        public void trace(String message) {
            if (verbose) {
                Log.v(tag, message);
            }
        }

        public void debug(String message) {
            if (verbose) {
                Log.d(tag, message);
            }
        }

        /**
         * Warnings and errors are written whatever the verbose flag is.
         */
        public void warn(String message) {
            Log.w(tag, message);
        }

        public void error(String message) {
            Log.e(tag, message);
        }
    }
}
