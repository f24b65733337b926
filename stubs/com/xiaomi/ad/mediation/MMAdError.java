// Stand-in for the Xiaomi mediation ad SDK, not the real SDK.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NOT_INITIALISED = 1001;
    public static final int NO_AD_ID = 1002;
    public static final int NO_CONTAINER = 1003;
    public static final int ACTIVITY_GONE = 1004;

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
