/*
 * Tells whether a preloadAd call loaded ads, naming the plug-in, with a reason on failure.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADPreloadListener {

    void onPreloadSuccess(String plugin);

    void onPreloadFailed(String plugin, String reason);
}
