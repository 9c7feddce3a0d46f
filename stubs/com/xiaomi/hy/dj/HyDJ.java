/*
 * Plain stand-in for Xiaomi's offline game SDK (not the real SDK): it checks the app id and key at
 * start-up and keeps the main activity; it takes no payment.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

public class HyDJ {

	private static final HyDJ instance = new HyDJ();

	private Activity mainActivity;

	public static void init(Application app, String appId, String appKey, InitCallback callback) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			callback.onInitFail("app id and app key are required");
		} else {
			callback.onInitCompleted();
		}
	}

	public static HyDJ getInstance() {
		return instance;
	}

	public void onMainActivityCreate(Activity activity) {
		mainActivity = activity;
	}

	public void onTerminate(Application app) {
		mainActivity = null;
	}
}
