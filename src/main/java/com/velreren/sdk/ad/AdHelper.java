/*
 * A lazily created singleton that owns one ad adapter and the game's banner container.
 * onApplicationCreate must come first: it creates the adapter and sets its config and listener.
 * Every later method dereferences mAd, so an earlier call throws a NullPointerException. onCreate
 * then builds the banner container on the game activity and hands that activity to the adapter.
 * Every other method only passes the call on, except loadAndShowSplash, which first stores the
 * splash activity and listener on the adapter.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * The game's entry point: creates the ad adapter, hands it the config and the listeners, and
 * passes each call on to it.
 */
public class AdHelper {
    private static AdHelper sInstance;
    private AdBase mAd;
    private FrameLayout mBannerContainer;

    public static AdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AdHelper();
        }
        return sInstance;
    }

    /**
     * A second call replaces the adapter, along with everything the previous one held, such as its
     * listener and activity.
     */
    public void onApplicationCreate(Application app, JSONObject config, AdListener listener) {
        mAd = new XiaomiAd();
        mAd.mConfig = config;
        mAd.mListener = listener;
        mAd.onApplicationCreate(app);
    }

    public void onCreate(Activity activity) {
        // The shared banner container: full width, at the bottom of the activity's content.
        mBannerContainer = new FrameLayout(activity);
        activity.addContentView(mBannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Called after the container is attached, so getBannerContainer already returns it while
        // the adapter's onCreate runs.
        mAd.onCreate(activity);
    }

    /**
     * Null until onCreate has run. Each onCreate call replaces it with a new container.
     */
    public ViewGroup getBannerContainer() {
        return mBannerContainer;
    }

    public void loadAndShowSplash(Activity splashActivity, AdListener splashListener, String adId, int positionId, JSONObject uiInfo) {
        // Written before the load so the adapter sees this splash's activity and listener. Both
        // stay set after the splash ends.
        mAd.mSplashActivity = splashActivity;
        mAd.splashListener = splashListener;
        mAd.loadAndShowSplash(adId, positionId, uiInfo);
    }

    public void loadAndShowBanner(String adId, int positionId, JSONObject uiInfo) {
        mAd.loadAndShowBanner(adId, positionId, uiInfo);
    }

    public void setBannerVisible(String adId, int positionId, boolean visible) {
        mAd.setBannerVisible(adId, positionId, visible);
    }

    public void clearBanner(String adId, int positionId) {
        mAd.clearBanner(adId, positionId);
    }

    public void loadAndShowInterstitial(String adId, int positionId, JSONObject uiInfo) {
        mAd.loadAndShowInterstitial(adId, positionId, uiInfo);
    }

    public void clearInterstitial(String adId, int positionId) {
        mAd.clearInterstitial(adId, positionId);
    }

    public void loadAndShowVideo(String adId, int positionId, JSONObject uiInfo) {
        mAd.loadAndShowVideo(adId, positionId, uiInfo);
    }

    public void clearAllAd() {
        mAd.clearAllAd();
    }
}
