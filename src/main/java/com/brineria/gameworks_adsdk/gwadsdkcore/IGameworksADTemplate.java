/*
 * The contract a game, or its ad manager, uses to drive one ad plug-in. The usual order is: set
 * the listeners, call initComponents with the activity, call preloadAd, then check readiness for
 * each ad type before showing an ad or the banner. The host forwards activity lifecycle calls so
 * the plug-in can follow the activity's state. The preload listener is passed with each preloadAd
 * call, while the other listeners are set once.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * An ad plug-in as the game (or the framework's ad manager acting for it) drives it.
 */
public interface IGameworksADTemplate {

    void initComponents(Activity activity);

    String getPluginName();

    String getVersionCode();

    boolean isInstAdAvaliable();

    boolean isVideoAdAvaliable();

    boolean isBannerAdAvaliable();

    /**
     * Takes an ad type string, such as the "inst" or "video" passed to showAd.
     */
    int getPriority(String adtype);

    void enableTestMode();

    void preloadAd(Activity activity, IGameworksADPreloadListener pListener);

    void reloadAd(Activity activity);

    /**
     * adType picks the ad, e.g. "inst" or "video"; the MiMo plug-in test expects onShowFailed when
     * that ad is not loaded.
     */
    void showAd(Activity activity, String adType);

    void setBannerLayoutGravity(int gravity);

    void showBanner(Activity activity);

    void hideBanner(Activity activity);

    void reloadBanner(Activity activity);

    void showInstAd(Activity activity);

    void showVideoAd(Activity activity);

    void setBannerListener(IGameworksADBannerListener plistener);

    void setAdListener(IGameworksADShowListener plistener);

    void setAdRewardListener(IGameworksADRewardListener plistener);

    void setAdEventTrackListener(IGameworksAdEventTrackListener pListener);

    void onActivityStart(Activity pActivity);

    void onActivityStop(Activity pActivity);

    void onActivityPause(Activity pActivity);

    void onActivityResume(Activity pActivity);

    void onActivityDestroy(Activity pActivity);
}
