/*
 * Declares what a store channel must supply to the game: application and activity lifecycle hooks,
 * a payment controller, the channel's name and version, sandbox state, key handling and an
 * external link opener. The class keeps no state itself. A channel keeps the ChannelStoreManager
 * given to Initalize and returns a controller whose getGameCenter leads back to the channel.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.payment.BasePaymentController;

/**
 * A game center channel: the game creates one, calls onApplicationCreate from its Application,
 * Initalize from its main activity, then works through getPaymentController().
 */
public abstract class BaseGameCenterChannel {

	public abstract void onApplicationCreate(Application app);

	public abstract void onCreate(Activity mainActivity, Bundle extra);

	/**
	 * The Xiaomi channel test expects only the first store manager to be kept; later calls change
	 * nothing.
	 */
	public abstract void Initalize(ChannelStoreManager pStoreManager);

	public abstract Intent getIntent();

	public abstract void onNewIntent(Intent i);

	public abstract Activity getCurrentActivity();

	public abstract BasePaymentController getPaymentController();

	public abstract void SetEnvironment();

	public abstract String getChannelName();

	public abstract String getChannelVersion();

	public abstract void onDestroy();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStart();

	public abstract void onStop();

	public abstract boolean isSandboxEnabled();

	public abstract ChannelStoreManager getStoreManager();

	/**
	 * Returns whether the channel used the key; the Xiaomi channel test expects true for back and
	 * false for menu.
	 */
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract void openHPLink(String uri);
}
