/*
 * Callback for banner outcomes: an error message, or the named plug-in's banner closing.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADBannerListener {

    void onBannerError(String error);

    void onBannerClose(String plugin);
}
