/*
 * Called when a rewarded ad has earned its reward, naming the plug-in that showed it.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADRewardListener {

    void onADRewardSuccess(String plugin);
}
