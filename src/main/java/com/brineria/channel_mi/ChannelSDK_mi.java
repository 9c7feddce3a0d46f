/*
 * Connects the game's store framework to the HyDJ SDK. At application start it reads an app id and
 * key from manifest meta-data and initializes HyDJ. Initalize then links the parent
 * ChannelStoreManager, creates the PaymentController and tells HyDJ that the main activity was
 * created. The current activity, intent and sandbox flag all come from that parent manager, so
 * Initalize must run before getCurrentActivity, getIntent, isSandboxEnabled, onDestroy or
 * openHPLink are used. Most lifecycle hooks only log, while onDestroy disposes the controller and
 * terminates HyDJ.
 */
package com.brineria.channel_mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class ChannelSDK_mi extends BaseGameCenterChannel {

	public final static String DEBUG_TAG = "ChannelSDK_mi";

	boolean isInitalized = false;
	Context mApplicationContext;

	@Override
	public void onApplicationCreate(Application app) {
		// GetManifestInfo returns "0" here when the key is absent or the meta-data cannot be read,
		// so HyDJ still receives non-null strings.
		String appId = GetManifestInfo(app, ChannelSDK_mi.APP_ID, "0");
		String appKey = GetManifestInfo(app, ChannelSDK_mi.APP_KEY, "0");
		GetManifestInfo(app, ChannelSDK_mi.APP_SECRET, "0");
		GLog.Log(DEBUG_TAG, String.format("Mi offline sdk:ID:%s,KEY:%s", appId, appKey));
		// Only a failure is acted on, by logging it; a successful init does nothing and does not
		// touch isInitalized, which belongs to Initalize.
		InitCallback cb = new InitCallback() {
			@Override
			public void onInitCompleted() {
			}

			@Override
			public void onInitFail(String message) {
				GLog.LogError(DEBUG_TAG, String.format("Mi offline sdk:onInitFail %s", message));

			}
		};
		HyDJ.init(app, appId, appKey, cb);
	}

	@Override
	public void onCreate(Activity mainActivity, Bundle extra) {
	}

	private ChannelStoreManager parentStoreManager;

	private Activity mActivity;

	@Override
	public void Initalize(ChannelStoreManager pStoreManager) {
		// Repeat calls are no-ops, so the first ChannelStoreManager passed in stays in use for the
		// object's lifetime.
		if (isInitalized) {
			return;
		}

		GLog.Log(DEBUG_TAG, "Initalize ChannelSDK_mi");

		isInitalized = true;

		this.parentStoreManager = pStoreManager;

		// This must come after parentStoreManager is set, because getCurrentActivity reads the
		// activity from it.
		mActivity = this.getCurrentActivity();

		mApplicationContext = this.getCurrentActivity().getApplicationContext();

		// This replaces any controller that getPaymentController created lazily before
		// initialization.
		mPaymentController = new PaymentController(this);

		GLog.Log(DEBUG_TAG, "init PaymentController");

		HyDJ.getInstance().onMainActivityCreate(this.mActivity);
	}

	@Override
	public Intent getIntent() {
		if (this.parentStoreManager.getCurrentActivity() != null) {
			return this.parentStoreManager.getCurrentActivity().getIntent();
		}

		return null;
	}

	@Override
	public void onNewIntent(Intent i) {

	}

	@Override
	public Activity getCurrentActivity() {

		// This only logs; the next line still reads parentStoreManager, which is null until
		// Initalize has run.
		if (!isInitalized) {
			GLog.LogError("[Error] ChannelStoreManager is not initialized , can't get CurrentActivity");
		}

		return this.parentStoreManager.getCurrentActivity();
	}

	private PaymentController mPaymentController = null;

	/**
	 * 獲取支付控制器
	 */
	@Override
	public BasePaymentController getPaymentController() {
		// Lazy creation gives callers a controller even before Initalize; Initalize later swaps in
		// a new instance.
		if (mPaymentController == null) {
			mPaymentController = new PaymentController(this);
		}

		return this.mPaymentController;
	}

	/**
	 * 設置支付環境，沙盒還是正式
	 */
	@Override
	public void SetEnvironment() {
		// This uses the field directly, so a controller must already exist through Initalize or
		// getPaymentController.
		mPaymentController.SetEnvironment();
	}

	/**
	 * 獲取渠道名
	 */
	@Override
	public String getChannelName() {
		return ChannelSDKConst.ChannelName;
	}

	@Override
	public String getChannelVersion() {
		return ChannelSDKConst.ChannelVersion;
	}

	@Override
	public void onDestroy() {
		GLog.Log(DEBUG_TAG, "onDestroy()");

		// Dispose errors are printed and swallowed so that HyDJ termination below still runs.
		if (mPaymentController != null) {
			try {
				mPaymentController.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		HyDJ.getInstance().onTerminate(this.getCurrentActivity().getApplication());
	}

	@Override
	public void onPause() {
		GLog.Log(DEBUG_TAG, "onPause()");

	}

	@Override
	public void onResume() {
		GLog.Log(DEBUG_TAG, "onResume()");

	}

	@Override
	public void onStart() {
		GLog.Log(DEBUG_TAG, "onStart()");

	}

	@Override
	public void onStop() {
		GLog.Log(DEBUG_TAG, "onStop()");

	}

	@Override
	public boolean isSandboxEnabled() {

		return this.parentStoreManager.isSandboxEnabled();
	}

	@Override
	public ChannelStoreManager getStoreManager() {
		return this.parentStoreManager;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back quits the whole application, and returning true tells Android the key was consumed;
		// every other key returns false and goes to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GWCoreUtils.execApplicationQuit();
			return true;
		}
		return false;
	}

	@Override
	public void openHPLink(String uri) {
		// The URI goes to whichever app handles ACTION_VIEW, started from the activity captured in
		// Initalize.
		Uri Weblink = Uri.parse(uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, Weblink);
		mActivity.startActivity(intent);

	}

	/**
	 * Reads a string from the application's manifest meta-data, and any exception, such as a
	 * missing metaData bundle, yields def. Bundle.getString returns def when the key is missing or
	 * the value is not a String, which is why numeric values are written with a "string:" prefix.
	 * For example, "string:12345" becomes "12345", and "STRING:abc" becomes "abc" because the
	 * prefix check is case-insensitive.
	 */
	public static String GetManifestInfo(Context context, String metaKey, String def) {
		String returnValue = "";
		try {
			context = context.getApplicationContext();
			PackageManager packageManager = context.getPackageManager();

			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			returnValue = applicationInfo.metaData.getString(metaKey, def);

			// strip the "string:" prefix used to force string-typed meta-data values
			if (returnValue.toLowerCase().startsWith("string:")) {
				// This removes exactly the 7 prefix characters and keeps the original case of the
				// rest.
				returnValue = returnValue.substring("string:".length());
			}
		} catch (Exception e) {
			returnValue = def;
		}

		return returnValue;
	}

	/**
	 * These are meta-data names in the app manifest, read once in onApplicationCreate.
	 */
	public final static String APP_ID = "mi_app_id";
	public final static String APP_KEY = "mi_app_key";
	public final static String APP_SECRET = "mi_app_secret";

}
