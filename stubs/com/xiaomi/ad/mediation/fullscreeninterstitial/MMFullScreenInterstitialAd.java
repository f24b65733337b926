// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMFullScreenInterstitialAd extends PlaceholderAd {
    // How long the interstitial's video plays.
    public static final long PLAY_MILLIS = 5000;
    private FullScreenInterstitialAdInteractionListener mListener;

    MMFullScreenInterstitialAd(MMAdConfig config) {
        super(config);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        if (isGone(activity)) {
            mListener.onAdRenderFail(this, MMAdError.ACTIVITY_GONE, "activity is finishing or destroyed");
            return;
        }
        // Draws a placeholder box in the activity's content with a fixed five-second timer, where
        // the real SDK shows the fetched ad.
        show(contentOf(activity), Color.rgb(106, 27, 154), true, true, PLAY_MILLIS);
    }

    public void onDestroy() {
        remove();
    }

    @Override
    protected void onShown() {
        mListener.onAdShown(this);
    }

    @Override
    protected void onClicked() {
        mListener.onAdClicked(this);
    }

    @Override
    protected void onTimer() {
        mListener.onAdVideoComplete(this);
    }

    @Override
    protected void onSkip() {
        stopTimer();
        mListener.onAdVideoSkipped(this);
    }

    @Override
    protected void onClose() {
        remove();
        mListener.onAdClosed(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }
}
