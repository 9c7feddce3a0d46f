/*
 * Tests the MiMo ad plug-in under Robolectric, with the test class acting as every listener, so
 * each event lands in one ordered list as "kind:plugin". Tests build the plug-in from ALL_ADS or a
 * variant of it made by string replacement. They then call initComponents and preloadAd and idle
 * the main looper so the posted loads complete. The checks cover which priorities and ids enable
 * each ad type, reloading of interstitials, one reward per video, load retries, banner placement
 * and what a destroyed activity stops.
 */
package com.brineria.gameworks_adsdk.gwadsdk_mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_miTest implements IGameworksADShowListener, IGameworksADRewardListener,
        IGameworksADPreloadListener, IGameworksADBannerListener {

    /**
     * JSON text with single-quoted strings and unquoted keys, which Android's org.json parser
     * accepts. The tests switch single fields off with replace(), so each replaced substring must
     * appear here exactly as written.
     */
    private static final String ALL_ADS = "{appid:'2882303761', inst_id:'inst1', video_id:'video1', banner_id:'banner1',"
            + " inst_priority:1, video_priority:1, banner_priority:2}";

    /**
     * Shared by every listener callback; tests clear it between phases so that only the events of
     * the next calls are checked.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;
    private GWADSDK_mi sdk;
    /**
     * When set, the next onPreloadSuccess shows an interstitial once, to test showing from inside
     * the preload callback.
     */
    private boolean showInstOnPreload;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Banners are added to this view, so its child count tells whether a banner is showing.
        content = activity.findViewById(android.R.id.content);
    }

    /** Creates the plug-in as the game does, with its listeners and the given "mi" configuration. */
    private GWADSDK_mi create(String miConfig) throws Exception {
        sdk = new GWADSDK_mi();
        // Wraps the given text as the "mi" entry, the name under which the plug-in looks up its
        // configuration.
        sdk.setAdConfig(new JSONObject().put("mi", new JSONObject(miConfig)));
        sdk.setAdListener(this);
        sdk.setAdRewardListener(this);
        sdk.setBannerListener(this);
        return sdk;
    }

    /** create, initComponents and preloadAd, with the loads answered. */
    private GWADSDK_mi started(String miConfig) throws Exception {
        // Each call replaces sdk with a new instance, but keeps the same activity and event list.
        create(miConfig).initComponents(activity);
        sdk.preloadAd(activity, this);
        idle();
        return sdk;
    }

    private static void idle() {
        // Runs only the tasks on the main looper that are due now; delayed retries need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initComponentsStartsTheSdkForInstOrVideoPriority() throws Exception {
        // Inst priority 0 with video priority 1 still starts the SDK, and the video loads.
        started(ALL_ADS.replace("inst_priority:1", "inst_priority:0"));
        assertTrue(sdk.isVideoAdAvaliable());

        // With both priorities at 0 nothing starts, so the video and banner calls report nothing,
        // not even onShowFailed, and add no view.
        started(ALL_ADS.replace("inst_priority:1", "inst_priority:0").replace("video_priority:1", "video_priority:0"));
        sdk.showAd(activity, "video");
        sdk.showBanner(activity);
        idle();
        assertFalse(sdk.isVideoAdAvaliable());
        assertEquals(Collections.emptyList(), events);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void preloadAdLoadsEachConfiguredType() throws Exception {
        started(ALL_ADS);
        assertTrue(sdk.isInstAdAvaliable());
        assertTrue(sdk.isVideoAdAvaliable());
        // One preload reports a single success for the plug-in, not one per ad type.
        assertEquals(Arrays.asList("preload:mi"), events);

        // No inst_id means no interstitial, and video priority 0 means no video.
        started(ALL_ADS.replace("inst_id:'inst1'", "inst_id:''").replace("video_priority:1", "video_priority:0"));
        assertFalse(sdk.isInstAdAvaliable());
        assertFalse(sdk.isVideoAdAvaliable());
    }

    @Test
    public void interstitialPlaysThenReloads() throws Exception {
        started(ALL_ADS);
        events.clear();
        sdk.showAd(activity, "inst");
        // The show reports shown, close and complete at once and leaves no interstitial loaded;
        // the reload lands only after idle.
        assertEquals(Arrays.asList("shown:mi", "close:mi", "complete:mi"), events);
        assertFalse(sdk.isInstAdAvaliable());
        idle();
        assertTrue(sdk.isInstAdAvaliable());

        events.clear();
        showInstOnPreload = true;
        started(ALL_ADS);
        // Showing from inside onPreloadSuccess works: its events fall between the first preload
        // success and the reload's second one.
        assertEquals(Arrays.asList("preload:mi", "shown:mi", "close:mi", "complete:mi", "preload:mi"), events);
    }

    @Test
    public void rewardVideoRewardsOnceAndIsNotReloaded() throws Exception {
        started(ALL_ADS);
        events.clear();
        sdk.showAd(activity, "video");
        // The second show finds nothing loaded and fails; idling adds nothing, because the video
        // is not reloaded.
        sdk.showAd(activity, "video");
        idle();
        assertEquals(Arrays.asList("shown:mi", "close:mi", "reward:mi", "failed:mi"), events);

        started(ALL_ADS);
        events.clear();
        // Calls the SDK's reward listener directly with the loaded video to act out a skip: it
        // reports failure and no reward.
        sdk.reward_listener.onAdVideoSkipped(sdk.mRewardVideo);
        assertEquals(Arrays.asList("failed:mi"), events);
    }

    @Test
    public void showingWhatIsNotLoadedWithoutAShowListenerIsIgnored() throws Exception {
        // With no show listener and nothing preloaded, showing must neither throw nor load
        // anything.
        create(ALL_ADS).setAdListener(null);
        sdk.initComponents(activity);
        sdk.showAd(activity, "inst");
        sdk.showAd(activity, "video");
        assertFalse(sdk.isInstAdAvaliable());
        assertFalse(sdk.isVideoAdAvaliable());
    }

    @Test
    public void failedInterstitialLoadIsRetriedFiveTimes() throws Exception {
        // Without an appid the interstitial load fails.
        String noAppId = ALL_ADS.replace("'2882303761'", "''");
        started(noAppId);
        assertEquals(Arrays.asList("preloadFailed:mi"), events);
        // Ten idles of 75 s each let every delayed retry run: the first failure plus five retries
        // gives six reports, and no more follow.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        }
        assertEquals(6, Collections.frequency(events, "preloadFailed:mi"));

        events.clear();
        // Test mode lets the same configuration load: one success, and a ready video.
        create(noAppId).enableTestMode();
        sdk.initComponents(activity);
        sdk.preloadAd(activity, this);
        idle();
        assertEquals(Arrays.asList("preload:mi"), events);
        assertTrue(sdk.isVideoAdAvaliable());
    }

    @Test
    public void bannerIsPlacedOnTheContentView() throws Exception {
        started(ALL_ADS);
        assertTrue(sdk.isBannerAdAvaliable());
        sdk.showBanner(activity);
        assertEquals(1, content.getChildCount());
        FrameLayout container = (FrameLayout) content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The height rule is checked only for portrait, so the test requires a portrait screen
        // first.
        assertTrue(dm.widthPixels <= dm.heightPixels);
        assertEquals(dm.widthPixels, params.width);
        // For example, a screen 1080 px wide gives a container 162 px tall.
        assertEquals(dm.widthPixels * 90 / 600, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(1, container.getChildCount());

        sdk.hideBanner(activity);
        assertEquals(0, content.getChildCount());
        sdk.setBannerLayoutGravity(Gravity.TOP);
        // After TOP and then LEFT, the container sits at TOP|CENTER_HORIZONTAL: LEFT changes
        // neither the vertical choice nor the centring.
        sdk.setBannerLayoutGravity(Gravity.LEFT);
        sdk.showBanner(activity);
        params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        sdk.hideBanner(activity);

        // An empty, "0" or "null" banner_id, or banner_priority 1, each turns the banner off: it
        // is not available, and showBanner adds nothing.
        for (String off : new String[] {"banner_id:''", "banner_id:'0'", "banner_id:'null'", "banner_priority:1"}) {
            // Id cases replace the banner_id field, and the priority case replaces
            // banner_priority.
            started(ALL_ADS.replace(off.startsWith("banner_id") ? "banner_id:'banner1'" : "banner_priority:2", off));
            assertFalse(off, sdk.isBannerAdAvaliable());
            sdk.showBanner(activity);
            assertEquals(off, 0, content.getChildCount());
        }
    }

    @Test
    public void destroyedActivityStopsEveryCall() throws Exception {
        started(ALL_ADS);
        // After onActivityDestroy, preload, show and banner calls on that activity give no events
        // and no views, even after idle.
        sdk.onActivityDestroy(activity);
        events.clear();
        sdk.preloadAd(activity, this);
        sdk.showAd(activity, "inst");
        sdk.showBanner(activity);
        idle();
        assertEquals(Collections.emptyList(), events);
        assertEquals(0, content.getChildCount());
    }

    /**
     * Each listener method records a kind and the plug-in name; reasons are dropped, so
     * comparisons do not depend on their text.
     */
    @Override
    public void onShowSuccess(String plugin) {
        events.add("shown:" + plugin);
    }

    @Override
    public void onShowFailed(String plugin, String reason) {
        events.add("failed:" + plugin);
    }

    @Override
    public void onADClick(String plugin) {
        events.add("click:" + plugin);
    }

    @Override
    public void onADClose(String plugin) {
        events.add("close:" + plugin);
    }

    @Override
    public void onADComplete(String plugin) {
        events.add("complete:" + plugin);
    }

    @Override
    public void onADRewardSuccess(String plugin) {
        events.add("reward:" + plugin);
    }

    @Override
    public void onPreloadSuccess(String plugin) {
        events.add("preload:" + plugin);
        if (showInstOnPreload) {
            // The flag is cleared before showing, so the reload's own preload success does not
            // show a second time.
            showInstOnPreload = false;
            sdk.showAd(activity, "inst");
        }
    }

    @Override
    public void onPreloadFailed(String plugin, String reason) {
        events.add("preloadFailed:" + plugin);
    }

    @Override
    public void onBannerError(String error) {
        events.add("bannerError:" + error);
    }

    @Override
    public void onBannerClose(String plugin) {
        events.add("bannerClose:" + plugin);
    }
}
