/*
 * Plain stand-in for the MiMo ad SDK (not the real SDK): the reward granted for a watched video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
