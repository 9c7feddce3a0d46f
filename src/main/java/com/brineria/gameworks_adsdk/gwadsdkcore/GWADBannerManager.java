/*
 * Adds banner views to, and removes them from, an activity's android.R.id.content FrameLayout,
 * through one shared instance created on first use.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts banner views on, and takes them off, the activity's content view.
 */
public class GWADBannerManager {

    private static GWADBannerManager instance;

    /**
     * synchronized, so two first callers on different threads cannot each create an instance.
     */
    public static synchronized GWADBannerManager GetInstance() {
        if (instance == null) {
            instance = new GWADBannerManager();
        }
        return instance;
    }

    public void addViewToRoot(Activity activity, View view, FrameLayout.LayoutParams params) {
        getRoot(activity).addView(view, params);
    }

    public void removeViewFromRoot(Activity activity, View view) {
        getRoot(activity).removeView(view);
    }

    /**
     * Looked up on every call rather than cached, so the one instance serves whichever activity is
     * passed in.
     */
    private ViewGroup getRoot(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
