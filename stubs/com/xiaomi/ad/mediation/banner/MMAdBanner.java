/*
 * Plain stand-in for the MiMo ad SDK (not the real SDK): a banner is one plain view of the
 * config's view size, put into the config's banner container.
 */
package com.xiaomi.ad.mediation.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdBanner {

    public interface BannerAdInteractionListener {
        void onAdLoad();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final Activity activity;
    private final String tagId;
    private View bannerView;

    public MMAdBanner(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void loadAndShow(MMAdConfig config, BannerAdInteractionListener listener) {
        MMAdError error = MiMoNewSdk.checkLoad(tagId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        bannerView = new View(activity);
        bannerView.setBackgroundColor(Color.WHITE);
        config.getBannerContainer().addView(bannerView, new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdLoad();
        listener.onAdShow();
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
