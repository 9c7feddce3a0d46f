package com.brineria.gameworks_payment_java;

import android.app.Activity;

/**
 * What the game hands to a channel's Initalize: its current activity and whether the sandbox is on.
 */
public class ChannelStoreManager {

	private final Activity mCurrentActivity;
	private final boolean mSandboxEnabled;

	public ChannelStoreManager(Activity currentActivity, boolean sandboxEnabled) {
		this.mCurrentActivity = currentActivity;
		this.mSandboxEnabled = sandboxEnabled;
	}

	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public boolean isSandboxEnabled() {
		return mSandboxEnabled;
	}
}
