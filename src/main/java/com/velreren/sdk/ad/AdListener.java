package com.velreren.sdk.ad;

/**
 * Ad events, handed in by the game. adType is an AdType ordinal.
 */
public interface AdListener {
    void onShowed(int adType, String adId, int positionId);

    void onClicked(int adType, String adId, int positionId);

    void onClosed(int adType, String adId, int positionId);

    void onSkip(int adType, String adId, int positionId);

    void onAward(int adType, String adId, int positionId);

    void onError(int adType, String adId, int positionId, int code, String msg);
}
