// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderLoader;

public class MMAdRewardVideo extends PlaceholderLoader {
    public MMAdRewardVideo(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = loadError(config, false);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
            return;
        }
        // Answers at once inside load, with no network request such as the real SDK makes.
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
