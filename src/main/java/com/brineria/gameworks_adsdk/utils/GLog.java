/*
 * Logs at debug, warning and error levels under the one fixed tag "GameworksAD", so the output of
 * every ad plug-in can be filtered together.
 */
package com.brineria.gameworks_adsdk.utils;

import android.util.Log;

public class GLog {

    public static final String TAG = "GameworksAD";

    public static void Log(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }
}
