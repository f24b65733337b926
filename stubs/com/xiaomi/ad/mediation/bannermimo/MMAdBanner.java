// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends PlaceholderLoader {
    public MMAdBanner(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = loadError(config, true);
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        // Calls back before load returns, without fetching anything, unlike the real SDK's
        // asynchronous network load.
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
