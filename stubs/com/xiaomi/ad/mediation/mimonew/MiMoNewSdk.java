// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final String TAG = MiMoNewSdk.class.getSimpleName();
    // The application the SDK was initialised for; a new Application starts uninitialised.
    private static Context sApp;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "init: appId is empty");
            listener.onFailed(MMAdError.NO_AD_ID);
            return;
        }
        sApp = context.getApplicationContext();
        Log.i(TAG, "init appId=" + appId + " appName=" + appName);
        listener.onSuccess();
    }

    public static boolean isInitialised(Context context) {
        return sApp != null && sApp == context.getApplicationContext();
    }
}
