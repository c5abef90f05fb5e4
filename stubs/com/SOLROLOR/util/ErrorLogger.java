// Stand-in for the SOLROLOR SDK's error log: writes to logcat.
package com.SOLROLOR.util;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "SOLROLOR";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
