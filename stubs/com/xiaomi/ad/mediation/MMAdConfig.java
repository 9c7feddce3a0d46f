/*
 * Plain stand-in for the MiMo ad SDK (not the real SDK): the request that a loader is given.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public enum Orientation {
        ORIENTATION_VERTICAL,
        ORIENTATION_HORIZONTAL
    }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;

    private ViewGroup bannerContainer;

    public void setInsertActivity(Activity activity) {
        // the stand-in plays its ads without an activity of its own
    }

    public void setRewardVideoActivity(Activity activity) {
        // the stand-in plays its ads without an activity of its own
    }

    public void setBannerActivity(Activity activity) {
        // the stand-in plays its ads without an activity of its own
    }

    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
