// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMRewardVideoAd extends PlaceholderAd {
    // How long the video plays before it completes and rewards.
    public static final long PLAY_MILLIS = 5000;
    private RewardVideoAdInteractionListener mListener;

    MMRewardVideoAd(MMAdConfig config) {
        super(config);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        if (isGone(activity)) {
            mListener.onAdError(this, new MMAdError(MMAdError.ACTIVITY_GONE, "activity is finishing or destroyed"));
            return;
        }
        show(contentOf(activity), Color.rgb(183, 28, 28), true, true, PLAY_MILLIS);
    }

    @Override
    protected void onShown() {
        mListener.onAdShown(this);
    }

    @Override
    protected void onClicked() {
        mListener.onAdClicked(this);
    }

    /**
     * Completion and reward come from a fixed timer here, not from a real video playing to its end
     * as in the real SDK.
     */
    @Override
    protected void onTimer() {
        mListener.onAdVideoComplete(this);
        mListener.onAdReward(this, new MMAdReward());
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

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
