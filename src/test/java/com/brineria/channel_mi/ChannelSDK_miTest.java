/*
 * Tests the Xiaomi channel and its payment controller under Robolectric, with the test class
 * itself acting as the game's IPaymentCallback. Each callback appends a "kind:payload" string to
 * calls, so one list comparison checks both the order and the content of what the game received.
 * setUp clears the controller's static init flag, builds an activity and starts a new channel in
 * sandbox mode. The manifest test instead checks the channel's log lines through ShadowLog.
 */
package com.brineria.channel_mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSDK_miTest implements IPaymentCallback {

	/**
	 * Records each payment callback in order of arrival; JUnit makes a new instance for every
	 * test, so each test starts with an empty list.
	 */
	private final List<String> calls = new ArrayList<>();
	private Activity activity;
	private ChannelSDK_mi channel;

	@Before
	public void setUp() throws Exception {
		// PaymentController initialises once per process; each test is a fresh game.
		Field isInit = PaymentController.class.getDeclaredField("isInit");
		// setBoolean takes a null target because the field is static; if the field were renamed,
		// getDeclaredField would throw and every test would fail in setUp.
		isInit.setAccessible(true);
		isInit.setBoolean(null, false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		channel = new ChannelSDK_mi();
		// Sandbox is on here; initalizeBindsTheFirstStoreManagerOnly later checks that it survives
		// a second Initalize.
		channel.Initalize(new ChannelStoreManager(activity, true));
	}

	@Test
	public void applicationStartReadsTheGameManifestIds() {
		Application app = RuntimeEnvironment.getApplication();
		// With no meta-data, the channel logs both ids as 0.
		new ChannelSDK_mi().onApplicationCreate(app);
		assertTrue(logged("Mi offline sdk:ID:0,KEY:0"));

		Bundle metaData = new Bundle();
		// The id carries a "string:" prefix that the channel is expected to strip, so "string:123"
		// logs as 123, while the plain key 456 logs unchanged.
		metaData.putString(ChannelSDK_mi.APP_ID, "string:123");
		metaData.putString(ChannelSDK_mi.APP_KEY, "456");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		// A new channel is used so the new meta-data is read by a fresh onApplicationCreate call.
		new ChannelSDK_mi().onApplicationCreate(app);
		assertTrue(logged("Mi offline sdk:ID:123,KEY:456"));
	}

	@Test
	public void initalizeBindsTheFirstStoreManagerOnly() {
		ChannelStoreManager first = channel.getStoreManager();
		BasePaymentController controller = channel.getPaymentController();
		// A second Initalize with a different activity and sandbox off must not replace anything
		// set up in setUp.
		channel.Initalize(new ChannelStoreManager(Robolectric.buildActivity(Activity.class).setup().get(), false));

		// Each getter must still reflect the first manager: the setUp activity and its intent, the
		// same controller pointing back to this channel, and sandbox on.
		assertSame(first, channel.getStoreManager());
		assertSame(activity, channel.getCurrentActivity());
		assertSame(activity.getIntent(), channel.getIntent());
		assertSame(controller, channel.getPaymentController());
		assertSame(channel, controller.getGameCenter());
		assertTrue(channel.isSandboxEnabled());
		assertEquals("mi", channel.getChannelName());
		assertEquals("3.4.1", channel.getChannelVersion());
	}

	@Test
	public void purchaseAnswersTheGameCallback() {
		BasePaymentController controller = channel.getPaymentController();
		controller.Initalize(this);
		// PurchaseItem answers at once through OnProcessPurchaseCallback, before the two Send
		// calls add their entries, so the three entries appear in call order.
		controller.PurchaseItem("gold", "Gold", "A bag of gold", true);
		assertEquals("gold", controller.getCurrentPurchaseID());
		controller.SendPurchaseFailed("gold", "cancelled");
		controller.SendRequestPurchase("T42", "gold", "6", "mipay");

		// The trade number is read through the concrete PaymentController type, since the base
		// class has no getter for it.
		assertEquals("T42", ((PaymentController) controller).getCurrentTradeNo());
		assertEquals(Arrays.asList("process:gold,4000,,", "failed:gold,cancelled", "request:T42,gold,6,mipay"), calls);
	}

	@Test
	public void purchaseWithoutCallbackThrowsNothing() {
		BasePaymentController controller = channel.getPaymentController();
		// With a null callback, every call must still return normally, and the purchase id is
		// recorded all the same.
		controller.Initalize(null);
		controller.PurchaseItem("gold", "Gold", "A bag of gold", true);
		controller.SendPurchaseFailed("gold", "cancelled");
		controller.SendRequestPurchase("T42", "gold", "6", "mipay");
		controller.RestorePurchase();
		assertEquals("gold", controller.getCurrentPurchaseID());
	}

	@Test
	public void restoreAndPriceTableAnswerEmpty() {
		BasePaymentController controller = channel.getPaymentController();
		controller.Initalize(this);
		controller.RestorePurchase();
		controller.GetPriceTable();
		// Both calls answer with an empty JSON object, restore first and then the price table, in
		// the order they were called.
		assertEquals(Arrays.asList("restore:{}", "price:{}"), calls);
	}

	@Test
	public void fakeDeviceCrcFollowsAndroidId() {
		BasePaymentController controller = channel.getPaymentController();
		// Robolectric lets the test set ANDROID_ID directly; the controller's value must equal
		// GWCoreUtils.getDeviceCRC, the CRC32 of the id's UTF-8 bytes in decimal.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		String crc = controller.GetFakeDeviceCRC();
		assertEquals(GWCoreUtils.getDeviceCRC(activity), crc);

		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "e5f6a7b8");
		// A changed id must give a different value, which shows the CRC is computed on each call
		// rather than cached.
		assertNotEquals(crc, controller.GetFakeDeviceCRC());
	}

	@Test
	public void backKeyEndsTheProcess() {
		// Menu is not handled and leaves the process running; back is handled, and ShadowProcess
		// records the kill of this pid without carrying it out.
		assertFalse(channel.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(channel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void homepageLinkOpensAViewIntent() {
		channel.openHPLink("https://example.com/mi/home");
		// The channel starts an ACTION_VIEW intent from the bound activity, with the URI passed
		// through unchanged.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/mi/home"), started.getData());
	}

	private boolean logged(String message) {
		// True if any line logged under the channel's DEBUG_TAG equals message exactly; lines
		// logged earlier in the same test also count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChannelSDK_mi.DEBUG_TAG)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each callback puts a kind before its payload, so entries from different callbacks can be
	 * told apart in calls.
	 */
	@Override
	public void OnProcessPurchaseCallback(String result) {
		calls.add("process:" + result);
	}

	@Override
	public void OnPurchaseFailedCallback(String result) {
		calls.add("failed:" + result);
	}

	@Override
	public void OnRestoreCallback(String products) {
		calls.add("restore:" + products);
	}

	@Override
	public void OnRequestPurchaseCallback(String result) {
		calls.add("request:" + result);
	}

	@Override
	public void OnPriceGetCallback(String priceTable) {
		calls.add("price:" + priceTable);
	}
}
