// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * The reward of a completed video. XiaomiAd reads nothing from it.
 */
public class MMAdReward {
}
