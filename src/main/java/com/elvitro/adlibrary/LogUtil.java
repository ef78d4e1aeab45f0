/*
 * Sends messages to Android's error log, under the fixed tag LogUtil or a tag the caller gives.
 */
package com.elvitro.adlibrary;

import android.util.Log;

/**
 * Error-level logging under one default tag.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
