/*
 * Logs at debug and error levels, under the caller's tag or the default "GameworksPayment". The
 * one-argument overloads pass the default tag to the tagged ones.
 */
package com.brineria.gameworks_payment_java.utility;

import android.util.Log;

public class GLog {

	public final static String DEFAULT_TAG = "GameworksPayment";

	public static void Log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void Log(String msg) {
		Log(DEFAULT_TAG, msg);
	}

	public static void LogError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogError(String msg) {
		LogError(DEFAULT_TAG, msg);
	}
}
