/*
 * Keeps one JSON ad configuration and answers typed lookups into the entry for a named plug-in.
 * Each getter reads the entry afresh through optJSONObject, so a later setAdConfig replaces every
 * value at once. A missing entry or key gives "" for ids and the caller's default for priorities,
 * and never throws.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import org.json.JSONObject;

/**
 * Holds the ad configuration that the game hands in: one JSON object keyed by plug-in name, e.g.
 * {"mi": {"appid": "...", "inst_id": "...", "video_id": "...", "banner_id": "...",
 * "inst_priority": 1, "video_priority": 1, "banner_priority": 2}}.
 */
public abstract class BaseGameworksAdTemplate {

    /**
     * Starts empty, so lookups made before setAdConfig return "" or the default.
     */
    private JSONObject adConfig = new JSONObject();

    public void setAdConfig(JSONObject config) {
        // Kept by reference, so later changes the caller makes to the same object show up in
        // lookups.
        adConfig = config;
    }

    public String getAppid(String name) {
        return getConfigString(name, "appid");
    }

    public String getInstSceneID(String name) {
        return getConfigString(name, "inst_id");
    }

    public String getVideoSceneID(String name) {
        return getConfigString(name, "video_id");
    }

    public String getBannerSceneID(String name) {
        return getConfigString(name, "banner_id");
    }

    public int getInstAdPriority(String name, int def) {
        return getConfigInt(name, "inst_priority", def);
    }

    public int getVideoAdPriority(String name, int def) {
        return getConfigInt(name, "video_priority", def);
    }

    public int getBannerAdPriority(String name, int def) {
        return getConfigInt(name, "banner_priority", def);
    }

    private String getConfigString(String name, String key) {
        JSONObject entry = adConfig.optJSONObject(name);
        // For example, {"mi":{"inst_id":"inst1"}} gives "inst1" for inst_id and "" for video_id.
        return entry == null ? "" : entry.optString(key, "");
    }

    private int getConfigInt(String name, String key, int def) {
        JSONObject entry = adConfig.optJSONObject(name);
        // optInt also converts numeric strings, so "2" reads as 2; a value that is not a number
        // falls back to def.
        return entry == null ? def : entry.optInt(key, def);
    }
}
