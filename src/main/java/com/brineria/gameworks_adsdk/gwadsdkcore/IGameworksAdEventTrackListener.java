package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * The game's ad event tracker; no plug-in here reports to it yet.
 */
public interface IGameworksAdEventTrackListener {
}
