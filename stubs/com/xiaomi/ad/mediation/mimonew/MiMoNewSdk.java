/*
 * Plain stand-in for the MiMo ad SDK (not the real SDK): init keeps the app id that every load
 * needs; there is no ad server behind it.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;

public class MiMoNewSdk {

    private static String appId;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config) {
        MiMoNewSdk.appId = appId;
    }

    /** The error that a load of this tag id ends with, or null when it can load. */
    public static MMAdError checkLoad(String tagId) {
        if (TextUtils.isEmpty(appId)) {
            return new MMAdError("the SDK has no app id");
        }
        return TextUtils.isEmpty(tagId) ? new MMAdError("empty tag id") : null;
    }
}
