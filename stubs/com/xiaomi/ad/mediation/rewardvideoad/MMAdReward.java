/*
 * Stand-in for the Xiaomi ad SDK (an ad service is not rebuilt here): the reward that a watched
 * video earns.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
