/*
 * Writes debug and error messages to the Android log under the tag "AN"; a null message is logged
 * as "null".
 */
package com.quavoro.core.utility;

import android.util.Log;

public class AN_Logger {

    private static final String TAG = "AN";

    public static void Log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void LogError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
