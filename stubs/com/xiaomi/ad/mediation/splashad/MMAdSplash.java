// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;
import com.xiaomi.ad.mediation.PlaceholderLoader;

public class MMAdSplash extends PlaceholderLoader {
    // How long a splash stays before it ends by itself.
    public static final long SHOW_MILLIS = 3000;

    public MMAdSplash(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = loadError(config, true);
        if (error != null) {
            listener.onError(error);
            return;
        }
        // Shows the ad in config.container at once, inside load, whereas the real SDK first
        // fetches a splash ad over the network.
        new PlaceholderAd(config) {
            @Override
            protected void onShown() {
                listener.onAdShow();
            }

            @Override
            protected void onClicked() {
                listener.onAdClicked();
            }

            @Override
            protected void onSkip() {
                remove();
                listener.onAdSkip();
                listener.onAdDismissed();
            }

            @Override
            protected void onTimer() {
                remove();
                listener.onAdDismissed();
            }
        }.show(config.container, Color.rgb(21, 67, 140), true, false, SHOW_MILLIS);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
