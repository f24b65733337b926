// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderLoader;

public class MMAdFullScreenInterstitial extends PlaceholderLoader {
    public MMAdFullScreenInterstitial(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMAdError error = loadError(config, false);
        if (error != null) {
            listener.onFullScreenInterstitialAdLoadError(error);
            return;
        }
        // Delivers the ad synchronously inside load, unlike the real SDK, which fetches it over
        // the network first.
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(config));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
