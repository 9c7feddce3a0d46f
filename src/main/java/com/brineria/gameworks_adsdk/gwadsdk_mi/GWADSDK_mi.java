/*
 * Adapts one ad mediation SDK to the host's ad-plugin template, serving full-screen interstitials,
 * rewarded videos and a banner from scene IDs and priorities looked up under the "mi" plugin name.
 * initComponents must run first and set isInitialized. After that, preloadAd loads an interstitial
 * and a rewarded video into fields whose paired availability flags the show methods check. Show
 * calls attach the SDK interaction listeners, which forward events to the host listeners set
 * through the setters and, for interstitials, start the next load at once. The banner is rebuilt
 * from scratch on every showBanner and torn down by hideBanner, with the view work run on the UI
 * thread.
 */
package com.brineria.gameworks_adsdk.gwadsdk_mi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Locale;

public class GWADSDK_mi extends BaseGameworksAdTemplate implements IGameworksADTemplate {
    /**
     * Passed as the source tag in every host listener callback and used as the plugin name for
     * every app ID, scene ID and priority lookup.
     */
    public static final String ADSRV_MARK = "mi";
    public static final String ADSRV_VERSION = "1.5.0";

    /**
     * Set only at the end of initComponents and cleared in onActivityDestroy; preload, showAd, the
     * banner methods and reloadAd all return early while it is false.
     */
    private boolean isInitialized = false;
    /**
     * Set by enableTestMode; it must be set before initComponents and the loads to swap in the
     * test app ID and the orientation-specific test scene IDs and to put the SDK into debug and
     * staging mode.
     */
    private boolean isDebug = false;
    /**
     * Paired with mInstAd: an interstitial counts as ready only when this flag is true and mInstAd
     * is non-null, which isInstAdAvaliable checks.
     */
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;
    /**
     * Shared budget for interstitial load-error retries, decremented before it is tested and never
     * reset here, so starting from 6 at most 5 retries are scheduled over the object's life,
     * counting every failed interstitial load.
     */
    private int retryTimes = 6;
    /**
     * Only Gravity.TOP or Gravity.BOTTOM is stored, since setBannerLayoutGravity ignores other
     * values.
     */
    private int view_gravity = Gravity.BOTTOM;

    /**
     * Activity given to initComponents; loads, layout metrics, orientation and the banner root all
     * use it rather than the activity passed to later calls.
     */
    private Activity currentActivity;
    private IGameworksADBannerListener bannerlistener;
    private IGameworksADShowListener videoListener;
    private IGameworksADRewardListener rewardListener;
    /**
     * Stored by preloadAd so that the reload started after an interstitial closes, and the delayed
     * retries, report to the same listener.
     */
    private IGameworksADPreloadListener preloadListener;

    /**
     * Banner host view added to the activity root through GWADBannerManager; replaced on each
     * loadBannerAdSlot and set to null by hideBanner.
     */
    private FrameLayout mBannerContainer;

    /**
     * Results of getCurrentOrientation; HORIZONTAL selects the horizontal test scene IDs and the
     * horizontal video orientation.
     */
    private static final int VERTICAL = 0;
    private static final int HORIZONTAL = 1;

    MMAdBanner mBannerAd;
    MMFullScreenInterstitialAd mInstAd = null;
    MMRewardVideoAd mRewardVideo = null;

    /**
     * Attached to each loaded interstitial just before it is shown; forwards shown, click and
     * close events to videoListener.
     */
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener inst_listener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        // A close is reported to the host as both a close and a completion. Clearing the flag and
        // the ad first is what lets loadFullScreenAdSlot pass its already-available check and
        // start loading the next interstitial with the stored preload listener.
        @Override
        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }
            if (videoListener != null) {
                videoListener.onADComplete(ADSRV_MARK);
            }
            instAdAvaliable = false;
            mInstAd = null;
            loadFullScreenAdSlot(preloadListener);
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {

        }
    };

    /**
     * Attached to each loaded rewarded video just before it is shown; the reward is granted from
     * the video-complete callback, not from onAdReward, which does nothing.
     */
    MMRewardVideoAd.RewardVideoAdInteractionListener reward_listener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            GLog.Log("GWADSDK_mi::onAdShow - onShowAd");
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onAdClicked(final MMRewardVideoAd mmRewardVideoAd) {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            if (videoListener != null) {
                videoListener.onShowFailed(ADSRV_MARK, "VIDEO ERROR"+mmAdError.toString());
            }
        }

        // Finishing the video reports a close and then a reward success; clearing the flag makes
        // isVideoAdAvaliable false even though mRewardVideo still holds the played ad.
        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }
            if(rewardListener != null) {
                rewardListener.onADRewardSuccess(ADSRV_MARK);
            }
            videoAdAvaliable = false;
            GLog.LogError("GWADSDK_mi::onAdShow - onVideoComplete");

        }

        // reloadAd only checks isInitialized, so after this close the next rewarded video is
        // requested only by a later preloadAd call or an interstitial retry, which runs a full
        // preload.
        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            videoAdAvaliable = false;
            reloadAd(currentActivity);
        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

        }

        // A skipped video is reported as a show failure and no reward callback is made.
        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            if (videoListener != null) {
                videoListener.onShowFailed(ADSRV_MARK,"跳过了广告");
            }
            GLog.LogError("GWADSDK_mi::onAdShow - onSkippedVideo");
        }
    };

    /**
     * Only load errors and dismissal reach bannerlistener; load, show and click events are not
     * forwarded.
     */
    private MMAdBanner.BannerAdInteractionListener banner_listener = new MMAdBanner.BannerAdInteractionListener() {
        @Override
        public void onAdLoad() {

        }

        @Override
        public void onError(MMAdError mmAdError) {
            if (bannerlistener != null) {
                bannerlistener.onBannerError(mmAdError.toString());
            }
            GLog.LogError("[GWADSDK_mi]"+mmAdError.toString());
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismissed() {
            GLog.LogWarning("[GWADSDK_mi]BANNER广告关闭");
            if (bannerlistener != null) {
                bannerlistener.onBannerClose(ADSRV_MARK);
            }
        }
    };


    /**
     * Resolves the app label through its string resource ID; any exception gives an empty string
     * instead. Example: a labelRes of 0 makes getString throw a not-found exception, so the method
     * returns "".
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the activity before anything else, so it is set even when the method returns early.
     * The SDK is started, and isInitialized set, only when the interstitial or the video priority
     * is at least 1; the banner priority is not consulted, so with both below 1 the banner also
     * stays off.
     */
    @Override
    public void initComponents(Activity activity) {
        currentActivity = activity;
        String appName = getAppName(activity);
        if (getPriority("inst") < 1 && getPriority("video") < 1) {
            return;
        }
        // The ID is logged before the test-mode swap below, so the log shows the configured app ID
        // even in test mode.
        String appId = getAppid(getPluginName());
        GLog.Log(String.format("[GWADSDK_mi]initComponents: Init mimo ad using appid:%s",appId));
        GLog.Log(String.format("[GWADSDK_mi]当前米盟广告版本号:%s",ADSRV_VERSION));

        if (isDebug) {
            appId = "YOUR_MIMO_TEST_APP_ID";
        }

        // Debug and staging both follow isDebug, so enableTestMode affects the SDK setup only when
        // called before this method.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(isDebug)
                .build();

        MiMoNewSdk.init(currentActivity.getApplicationContext(),appId,appName,config);
        isInitialized = true;
    }

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    /**
     * True only when a load has succeeded and the ad has not yet been closed; both the flag and
     * the object are required.
     */
    @Override
    public boolean isInstAdAvaliable() {
        if(!instAdAvaliable)
        {
            return false;
        }
        else
        {
            if(mInstAd == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * Same two-part check for the rewarded video; after a completed or closed video the flag is
     * false while mRewardVideo may still be set.
     */
    @Override
    public boolean isVideoAdAvaliable() {
        if(!videoAdAvaliable)
        {
            return false;
        }
        else
        {
            if(mRewardVideo == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * A banner is offered only when its priority is above 1 and a banner scene ID exists; for
     * example priority 1 returns false here, while the same priority is enough for an interstitial
     * or video load, which need only 1.
     */
    @Override
    public boolean isBannerAdAvaliable() {
        boolean result = false;
        int bannerpriority = getPriority("banner");
        if(bannerpriority <= 1)
        {
            return result;
        }
        String bannerid = getBannerSceneID(getPluginName());
        if(TextUtils.isEmpty(bannerid))
        {
            return result;
        }
        result = true;
        return result;
    }

    /**
     * Inst and video priorities come straight from the base-class lookups. A banner scene ID that
     * is "0", the text "null", or empty forces priority 0 before the lookup runs, which then fails
     * the checks in isBannerAdAvaliable and loadBannerAdSlot. Unknown ad types give 0.
     */
    @Override
    public int getPriority(String adtype) {
        if (adtype.equals("inst")) {
            return getInstAdPriority(getPluginName(), 10);
        } else if (adtype.equals("video")) {
            return getVideoAdPriority(getPluginName(), 10);
        } else if (adtype.equals("banner")) {
            if (TextUtils.equals(getBannerSceneID(getPluginName()), "0") || TextUtils.equals(getBannerSceneID(getPluginName()),"null"))
            {

                return 0;
            }
            else if(TextUtils.isEmpty(getBannerSceneID(getPluginName())))
            {
                return 0;
            }

            return getBannerAdPriority(getPluginName(), 10);
        }
        return 0;
    }

    @Override
    public void enableTestMode() {
        isDebug = true;
    }

    /**
     * Only the four portrait requests return VERTICAL; every other requested value, including
     * SCREEN_ORIENTATION_UNSPECIFIED, falls through to HORIZONTAL.
     */
    private int getCurrentOrientation() {
        int retVaule = VERTICAL;
        int sysOrientationInfo = currentActivity.getRequestedOrientation();
        if (sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            retVaule = VERTICAL;
        } else if (sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                sysOrientationInfo == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            retVaule = HORIZONTAL;
        } else {
            retVaule = HORIZONTAL;
        }
        return retVaule;
    }

    /**
     * The listener is kept in a field as well as passed on, so later automatic reloads use it.
     */
    @Override
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener pListener) {

        preloadListener = pListener;
        preload_internal(activity,preloadListener);
    }

    /**
     * Does nothing before initComponents. Each ad type loads only when its scene ID is non-empty
     * and its priority is at least 1; otherwise the reason is logged and the other type is still
     * tried. The loaders read the scene IDs again themselves.
     */
    private void preload_internal(final Activity activity , final IGameworksADPreloadListener preloadListener) {
        if (!isInitialized) {
            return;
        }

        GLog.LogWarning("GWADSDK_mi::preloadAd，广告加载中");
        String tad = getInstSceneID(getPluginName());
        if (!TextUtils.isEmpty(tad) && getPriority("inst") >= 1) {
            loadFullScreenAdSlot(preloadListener);
        } else {
            GLog.LogError(String.format(Locale.getDefault(), "GWADSDK_mi::preloadAd，loadFullScreenAdSlot fail , inst id: %s  priority: %d", getInstSceneID(getPluginName()), getPriority("inst")));
        }
        tad = getVideoSceneID(getPluginName());
        if (!TextUtils.isEmpty(tad) && getPriority("video") >= 1)
        {
            loadRewardVideoAdSlot(preloadListener);
        }
        else
        {
            GLog.LogError(String.format(Locale.getDefault(), "GWADSDK_mi::preloadAd，loadRewardVideoAdSlot fail , video id: %s  priority: %d", getVideoSceneID(getPluginName()), getPriority("video")));
        }
    }

    /**
     * Builds a new loader on each call and stores the loaded ad in mInstAd. In test mode the scene
     * ID is replaced by an orientation-specific test ID. The call returns without loading when an
     * interstitial is already ready, so repeated preloads do not replace an unshown ad.
     */
    private void loadFullScreenAdSlot(final IGameworksADPreloadListener preloadListener) {
        String tad = getInstSceneID(getPluginName());

        boolean isHorizontal = getCurrentOrientation() == HORIZONTAL;
        if (isDebug) {
            tad = isHorizontal?"YOUR_MIMO_TEST_INST_HORIZONTAL_ID":"YOUR_MIMO_TEST_INST_VERTICAL_ID";
        }

        if (isInstAdAvaliable()) {
            GLog.LogError("GWADSDK_mi::loadFullScreenAdSlot inst ad is available, skip loading");
            return;
        }

        try {
            MMAdFullScreenInterstitial mInstAdLoader = new MMAdFullScreenInterstitial(currentActivity.getApplicationContext(), tad);
            MMAdConfig mmAdConfig = new MMAdConfig();
            // The requested image size is 1080 wide by 1920 high whatever the orientation; only
            // videoOrientation follows getCurrentOrientation, read when this load starts.
            mmAdConfig.supportDeeplink = true;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.setInsertActivity(currentActivity);
            mmAdConfig.videoOrientation = isHorizontal ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mInstAdLoader.onCreate();
            // Success stores the ad, marks it ready and reports preload success. Failure reports
            // the SDK error message and schedules a full preloadAd after 75000 ms, 75 seconds, as
            // long as retryTimes stays positive after its decrement.
            mInstAdLoader.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    GLog.Log("GWADSDK_mi::loadFullScreenAdSlot inst onAdLoaded");
                    mInstAd = mmFullScreenInterstitialAd;
                    if (mInstAd == null) {
                        instAdAvaliable = false;
                    } else {
                        instAdAvaliable = true;
                    }
                    if ( preloadListener != null )
                    {
                        preloadListener.onPreloadSuccess(GWADSDK_mi.ADSRV_MARK);
                    }

                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    GLog.LogError("GWADSDK_mi::loadFullScreenAdSlot inst onAdFailed, ERROR :" + mmAdError.toString());
                    instAdAvaliable = false;
                    if ( preloadListener != null )
                    {
                        preloadListener.onPreloadFailed(GWADSDK_mi.ADSRV_MARK, mmAdError.errorMessage);
                    }
                    // new Handler() binds to the looper of the thread running this callback, so
                    // the retry runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryTimes--;
                            if(retryTimes > 0)
                            {
                                preloadAd(currentActivity,preloadListener);
                            }
                        }
                    }, 75000);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the loader are only printed; the
            // preload listener gets no call in that case.
            e.printStackTrace();
        }
    }

    /**
     * Follows the interstitial loader: a new loader per call, a test-mode ID chosen by
     * orientation, and no load while a rewarded video is ready. Load results only update
     * mRewardVideo and videoAdAvaliable, which isVideoAdAvaliable reads.
     */
    private void loadRewardVideoAdSlot(final IGameworksADPreloadListener preloadListener) {
        String tad = getVideoSceneID(getPluginName());

        boolean isHorizontal = getCurrentOrientation() == HORIZONTAL;
        if (isDebug) {
            tad = isHorizontal?"YOUR_MIMO_TEST_VIDEO_HORIZONTAL_ID":"YOUR_MIMO_TEST_VIDEO_VERTICAL_ID";
        }

        if (isVideoAdAvaliable()) {
            GLog.LogError("GWADSDK_mi::loadRewardVideoAdSlot video ad is available, skip loading");
            return;
        }

        try {
            MMAdRewardVideo mRewardVideoAdLoader = new MMAdRewardVideo(currentActivity.getApplicationContext(),tad);
            MMAdConfig mmAdConfig = new MMAdConfig();
            mmAdConfig.supportDeeplink = true;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            // One reward unit under a fixed name, and the device CRC from GWCoreUtils as user ID,
            // are sent with every request.
            mmAdConfig.rewardCount = 1;
            mmAdConfig.rewardName = "奖励";
            mmAdConfig.userId = GWCoreUtils.getDeviceCRC(currentActivity);
            mmAdConfig.setRewardVideoActivity(currentActivity);
            mmAdConfig.videoOrientation = isHorizontal ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mRewardVideoAdLoader.onCreate();
            mRewardVideoAdLoader.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener(){
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd)
                {
                    mRewardVideo = mmRewardVideoAd;
                    videoAdAvaliable = true;
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError)
                {
                    mRewardVideo = null;
                    videoAdAvaliable = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared exceptions go to showBanner, which catches them. Tears down any previous banner ad
     * and container, then builds, sizes and attaches a new container and creates a new MMAdBanner
     * for it. Nothing happens before initialization, or when the banner scene ID is empty or its
     * priority is not above 1.
     */
    private void loadBannerAdSlot(boolean showDefault) throws Exception
    {
        if (!isInitialized) {
            return;
        }

        String tad = getBannerSceneID(getPluginName());
        if (isDebug) {
            tad = "YOUR_MIMO_TEST_BANNER_ID";
        }

        if (!TextUtils.isEmpty(tad) && getPriority("banner") > 1)
        {
            if (mBannerAd != null)
            {
                mBannerAd.destroy();
            }
            if (mBannerContainer != null)
            {
                mBannerContainer.removeAllViews();
                GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
            }
            // Any stored gravity other than TOP gives BOTTOM.
            int kGravity = Gravity.BOTTOM;
            if (view_gravity == Gravity.TOP)
            {
                kGravity = Gravity.TOP;
            }

            DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
            int systemWidth = dm.widthPixels;
            int systemHeight = dm.heightPixels;

            int vituralWidth = 600;
            int vituralHeight = 90;
            int mainWidth, mainHeight;

            // The banner keeps a 600:90 ratio. Portrait, where width is not greater than height,
            // fills the screen width: 1080x1920 gives 1080 by 162. Landscape scales height from
            // the width against a 1136 base: 1920x1080 gives height (int)(90/1136*1920) = 152 and
            // width 152*600/90 = 1013.
            if (systemWidth <= systemHeight)
            {
                mainWidth = systemWidth;
                mainHeight = (int)((float)mainWidth * vituralHeight / vituralWidth);
            }
            else
            {
                mainHeight = (int)(vituralHeight / 1136.0f * systemWidth);
                mainWidth = (int)((float)mainHeight * vituralWidth / vituralHeight);
            }
            // A new container and a new MMAdBanner are built on every call; the ones held before
            // were destroyed and detached above.
            mBannerContainer = new FrameLayout(currentActivity.getApplicationContext());
            mBannerContainer.setBackgroundColor(Color.GRAY);// 背景色

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainWidth, mainHeight);
            params.width = mainWidth;
            params.height = mainHeight;
            // Centred horizontally against the chosen top or bottom edge.
            params.gravity = kGravity | Gravity.CENTER_HORIZONTAL;
            GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, params);

            // The ad object must exist before banner_ld_and_show, which calls loadAndShow on it.
            mBannerAd = new MMAdBanner(currentActivity,tad);
            mBannerAd.onCreate();
            // showBanner, the only caller here, passes true, so the container is shown and the ad
            // loaded at once.
            if(showDefault)
            {
                mBannerContainer.setVisibility(View.VISIBLE);
                mBannerContainer.bringToFront();
                banner_ld_and_show();
            }
            else
            {
                mBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void reloadAd(Activity activity) {
        if (!isInitialized) {
            return;
        }
        /* no reload in mimo */
    }
    /**
     * Needs both a stored activity and initialization; adType "inst" and "video" go to their show
     * methods, and any other value is ignored with no listener call.
     */
    @Override
    public void showAd(Activity activity, String adType) {
        if (currentActivity == null || !isInitialized) {
            return;
        }
        if (adType.equals("inst")) {
            showInstAd(activity);
        } else if (adType.equals("video")) {
            showVideoAd(activity);
        }
    }


    /**
     * Takes effect on the next showBanner, since the gravity is read only when the container is
     * built.
     */
    @Override
    public void setBannerLayoutGravity(int gravity) {
        if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP)
        {
            view_gravity = gravity;
        }
    }

    /**
     * Runs the rebuild on the UI thread because it creates and attaches views; each call replaces
     * the current banner with a freshly loaded one.
     */
    @Override
    public void showBanner(final Activity activity) {
        if (currentActivity == null || !isInitialized) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadBannerAdSlot(true);
                    GLog.Log("GWADSDK_mi::BannerView Reload and show");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing without a container; it relies on mBannerAd having been created for that
     * container by loadBannerAdSlot. The 600 by 90 view size matches the ratio used to size the
     * container.
     */
    private void banner_ld_and_show()
    {
        if (mBannerContainer != null)
        {
            MMAdConfig mmAdConfig = new MMAdConfig();
            mmAdConfig.supportDeeplink = true;
            mmAdConfig.imageWidth = 640;
            mmAdConfig.imageHeight = 320;
            mmAdConfig.viewWidth = 600;
            mmAdConfig.viewHeight = 90;
            mmAdConfig.setBannerContainer(mBannerContainer);
            mmAdConfig.setBannerActivity(currentActivity);
            mBannerAd.loadAndShow(mmAdConfig,banner_listener);
            GLog.Log("GWADSDK_mi::BannerView SetVisible");
            mBannerContainer.setForegroundGravity(view_gravity);
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerContainer.bringToFront();
        }
    }

    /**
     * Teardown runs on the UI thread and leaves both mBannerAd and mBannerContainer null, so a
     * later loadBannerAdSlot skips its own teardown step.
     */
    @Override
    public void hideBanner(final Activity activity) {
        if (currentActivity == null || !isInitialized) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBannerAd != null)
                    {
                        mBannerAd.destroy();
                    }
                    if (mBannerContainer != null)
                    {
                        mBannerContainer.removeAllViews();
                    }
                    mBannerAd = null;
                    if (mBannerContainer != null)
                    {
                        GWADBannerManager.GetInstance().removeViewFromRoot(activity, mBannerContainer);
                        mBannerContainer = null;
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reloadBanner(Activity activity)
    {

    }

    /**
     * Can be called directly, bypassing the initialization check in showAd; the interaction
     * listener is attached just before showing, and if no interstitial is ready the failure goes
     * to videoListener.
     */
    @Override
    public void showInstAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInstAdAvaliable())
                {
                    mInstAd.setInteractionListener(inst_listener);
                    mInstAd.showAd(activity);
                }
                else if (videoListener != null)
                {
                    videoListener.onShowFailed(ADSRV_MARK,"mi inst ad not ready");
                }
            }
        });
    }

    /**
     * Same flow for the rewarded video, with reward_listener attached before showing.
     */
    @Override
    public void showVideoAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVideoAdAvaliable())
                {
                    mRewardVideo.setInteractionListener(reward_listener);
                    mRewardVideo.showAd(activity);
                }
                else if (videoListener != null)
                {
                    videoListener.onShowFailed(ADSRV_MARK,"mi inst ad not ready");
                }

            }
        });
    }

    /**
     * The setters only store the listener; every callback tests for null when it fires, so each
     * listener may be set, replaced or cleared at any time.
     */
    @Override
    public void setBannerListener(IGameworksADBannerListener plistener) {
        bannerlistener = plistener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener plistener) {
        videoListener = plistener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener plistener) {
        rewardListener = plistener;
    }

    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener pListener) {

    }

    @Override
    public void onActivityStart(Activity pActivity) {

    }

    @Override
    public void onActivityStop(Activity pActivity) {

    }

    @Override
    public void onActivityPause(Activity pActivity) {


    }

    @Override
    public void onActivityResume(Activity pActivity) {

    }

    /**
     * Clearing isInitialized makes later preload, show and banner calls return early until
     * initComponents runs again. The banner goes through hideBanner, which needs isInitialized still
     * set, and the interstitial is destroyed here.
     */
    @Override
    public void onActivityDestroy(Activity pActivity) {
        // runOnUiThread runs the banner teardown at once when called on the UI thread and
        // otherwise posts it, in which case it may run after isInitialized is cleared below.
        hideBanner(pActivity);
        isInitialized = false;
        if(mInstAd != null)
        {
            mInstAd.onDestroy();
        }
    }
}
