// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMBannerAd extends PlaceholderAd {
    private AdBannerActionListener mListener;

    MMBannerAd(MMAdConfig config) {
        super(config);
    }

    public void show(AdBannerActionListener listener) {
        mListener = listener;
        if (isGone(mConfig.activity)) {
            listener.onAdRenderFail(MMAdError.ACTIVITY_GONE, "activity is finishing or destroyed");
            return;
        }
        // Draws a solid placeholder box in the container, where the real SDK renders the creative
        // it fetched.
        show(mConfig.container, Color.rgb(27, 94, 32), false, true, 0);
    }

    public void destroy() {
        remove();
    }

    @Override
    protected void onShown() {
        mListener.onAdShow();
    }

    @Override
    protected void onClicked() {
        mListener.onAdClicked();
    }

    @Override
    protected void onClose() {
        remove();
        mListener.onAdDismissed();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);
    }
}
