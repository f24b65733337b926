package com.velreren.sdk.ad;

/**
 * The ad kinds. Events carry the ordinal as their adType argument.
 */
public enum AdType {
    Splash,
    Banner,
    Interstitial,
    RewardVideo
}
