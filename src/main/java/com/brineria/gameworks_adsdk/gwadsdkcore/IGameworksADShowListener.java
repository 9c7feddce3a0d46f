/*
 * Events from showing a full-screen ad, each naming the plug-in; a failure also carries a reason.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADShowListener {

    void onShowSuccess(String plugin);

    void onShowFailed(String plugin, String reason);

    void onADClick(String plugin);

    void onADClose(String plugin);

    void onADComplete(String plugin);
}
