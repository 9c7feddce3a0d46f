/*
 * Drives the Xiaomi channel and the MiMo ad plug-in the way a game would, inside a
 * Robolectric-hosted application, and prints each callback instead of checking it. The channel
 * half puts the ids into the package's manifest meta-data before onApplicationCreate reads them.
 * Initalize then binds an activity, and purchases, restore, the price table, the home-page link
 * and the back key go through the channel and its payment controller. The ad half sets the JSON
 * configuration and listeners, then calls initComponents, preloadAd and the show calls. The main
 * looper is idled after preloadAd and after the interstitial so that work posted there runs before
 * the next check.
 */
package com.brineria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brineria.channel_mi.ChannelSDK_mi;
import com.brineria.gameworks_adsdk.gwadsdk_mi.GWADSDK_mi;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The game's side of a run of both plug-ins, with Robolectric as the Android host. It prints what
 * comes back and asserts nothing: mvn -B test -Dtest=MiPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class MiPluginExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output from both plug-ins to standard output, so their log lines
        // appear in order with the printed callbacks.
        ShadowLog.stream = System.out;

        // The game's manifest meta-data, as the game's Application sees it.
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data must be in place before onApplicationCreate below, since that call reads
        // it; the channel test expects the "string:" prefix on the id to be dropped when it is
        // logged.
        Bundle metaData = new Bundle();
        metaData.putString("mi_app_id", "string:2882303761517");
        metaData.putString("mi_app_key", "5751751234517");
        metaData.putString("mi_app_secret", "game-secret");
        // Writes the Bundle into the package info kept by Robolectric's package manager, so later
        // meta-data lookups for this package see these values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        System.out.println("== Xiaomi channel");
        // onApplicationCreate comes first, as from a game's Application; Initalize waits until an
        // activity exists, because the ChannelStoreManager carries that activity and the sandbox
        // flag, off here.
        ChannelSDK_mi channel = new ChannelSDK_mi();
        channel.onApplicationCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.Initalize(new ChannelStoreManager(activity, false));
        // The sandbox value printed is the flag passed in the store manager, not something the
        // channel decides.
        System.out.println("channel " + channel.getChannelName() + " " + channel.getChannelVersion() + ", sandbox " + channel.isSandboxEnabled());

        BasePaymentController payment = channel.getPaymentController();
        // The callback is registered before PurchaseItem so that each result the controller sends
        // reaches the game.
        payment.Initalize(new IPaymentCallback() {
            public void OnProcessPurchaseCallback(String result) { System.out.println("game: OnProcessPurchaseCallback " + result); }
            public void OnPurchaseFailedCallback(String result) { System.out.println("game: OnPurchaseFailedCallback " + result); }
            public void OnRestoreCallback(String products) { System.out.println("game: OnRestoreCallback " + products); }
            public void OnRequestPurchaseCallback(String result) { System.out.println("game: OnRequestPurchaseCallback " + result); }
            public void OnPriceGetCallback(String priceTable) { System.out.println("game: OnPriceGetCallback " + priceTable); }
        });
        // The channel test expects a purchase to answer OnProcessPurchaseCallback at once, with
        // "coins_100,4000,," for this id, and to record the id as the current purchase.
        payment.PurchaseItem("coins_100", "100 coins", "A pile of coins", true);
        payment.PurchaseItem("no_ads", "No ads", "Removes the ads", false);
        // The channel test expects both restore and the price table to answer with the empty JSON
        // object "{}".
        payment.RestorePurchase();
        payment.GetPriceTable();
        // A CRC32 of the device's ANDROID_ID, in decimal; the channel test checks it against
        // GWCoreUtils.getDeviceCRC.
        System.out.println("device CRC " + payment.GetFakeDeviceCRC());
        channel.openHPLink("https://example.com/game/home");
        // Robolectric records the ACTION_VIEW intent started from the bound activity instead of
        // launching it, so it is read back here.
        android.content.Intent link = shadowOf(activity).getNextStartedActivity();
        System.out.println("started " + link.getAction() + " " + link.getData());
        // Back is reported as handled and ends the process; under Robolectric ShadowProcess only
        // records the kill, so the run continues.
        boolean handled = channel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("back key handled " + handled + ", process ended " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        channel.onDestroy();

        System.out.println("== MiMo ads");
        GWADSDK_mi ads = new GWADSDK_mi();
        // These values feed the BaseGameworksAdTemplate getters. The ad test expects an inst or
        // video priority above zero to start the SDK, and no banner with banner_priority 1, hence
        // 2 here.
        ads.setAdConfig(new JSONObject().put("mi", new JSONObject()
                .put("appid", "2882303761517").put("inst_id", "inst_4d2c").put("video_id", "video_9a1f").put("banner_id", "banner_77e0")
                .put("inst_priority", 1).put("video_priority", 1).put("banner_priority", 2)));
        // Each event carries the plug-in name, "mi" for this plug-in.
        ads.setAdListener(new IGameworksADShowListener() {
            public void onShowSuccess(String plugin) { System.out.println("game: onShowSuccess " + plugin); }
            public void onShowFailed(String plugin, String reason) { System.out.println("game: onShowFailed " + plugin + " " + reason); }
            public void onADClick(String plugin) { System.out.println("game: onADClick " + plugin); }
            public void onADClose(String plugin) { System.out.println("game: onADClose " + plugin); }
            public void onADComplete(String plugin) { System.out.println("game: onADComplete " + plugin); }
        });
        // The ad test expects one reward per finished video; a skipped video reports onShowFailed
        // instead.
        ads.setAdRewardListener(new IGameworksADRewardListener() {
            public void onADRewardSuccess(String plugin) { System.out.println("game: onADRewardSuccess " + plugin); }
        });
        ads.setBannerListener(new IGameworksADBannerListener() {
            public void onBannerError(String error) { System.out.println("game: onBannerError " + error); }
            public void onBannerClose(String plugin) { System.out.println("game: onBannerClose " + plugin); }
        });
        // This listener is passed with each preloadAd call, not set once like the others.
        IGameworksADPreloadListener preloadListener = new IGameworksADPreloadListener() {
            public void onPreloadSuccess(String plugin) { System.out.println("game: onPreloadSuccess " + plugin); }
            public void onPreloadFailed(String plugin, String reason) { System.out.println("game: onPreloadFailed " + plugin + " " + reason); }
        };
        // initComponents has to come before preloadAd.
        ads.initComponents(activity);
        ads.preloadAd(activity, preloadListener);
        // Lets the load results posted to the main looper run, so both ads report ready when
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("inst ready " + ads.isInstAdAvaliable() + ", video ready " + ads.isVideoAdAvaliable());
        // The interstitial reports shown, close and complete at once, then loads again; that load
        // lands only after the next idle.
        ads.showAd(activity, "inst");
        shadowOf(Looper.getMainLooper()).idle();
        // The video plays and rewards once; unlike the interstitial, it is not loaded again.
        ads.showAd(activity, "video");
        // showBanner adds a FrameLayout container as the content view's first child, pinned to the
        // bottom and centred horizontally by default. In portrait it is the screen width wide and
        // width*90/600 tall, e.g. 320 px wide gives 48 px.
        ads.showBanner(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        System.out.println("banner container " + banner.width + "x" + banner.height + ", at the bottom " + ((banner.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM));
        // hideBanner removes the container again, so the count printed is 0.
        ads.hideBanner(activity);
        System.out.println("views on the content view after hideBanner: " + content.getChildCount());
        // The plug-in loads no new video by itself: the game is told it is not ready.
        ads.showAd(activity, "video");
    }
}
