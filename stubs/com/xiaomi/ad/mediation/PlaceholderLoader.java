// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * The stand-in's own base of its four loaders, no part of the SDK's surface.
 */
public abstract class PlaceholderLoader {
    private final Context mContext;
    private final String mAdId;

    protected PlaceholderLoader(Context context, String adId) {
        mContext = context;
        mAdId = adId;
    }

    public void onCreate() {
    }

    /**
     * Why a load fails, or null when it delivers an ad.
     */
    protected MMAdError loadError(MMAdConfig config, boolean needsContainer) {
        if (!MiMoNewSdk.isInitialised(mContext)) {
            return new MMAdError(MMAdError.NOT_INITIALISED, "sdk not initialised");
        }
        if (TextUtils.isEmpty(mAdId)) {
            return new MMAdError(MMAdError.NO_AD_ID, "adId is empty");
        }
        if (needsContainer && config.container == null) {
            return new MMAdError(MMAdError.NO_CONTAINER, "no container");
        }
        return null;
    }
}
