/*
 * Keeps the state that AdHelper writes straight into an ad adapter's fields and then passes on
 * through the lifecycle calls. onApplicationCreate and onCreate fill mApp, mActivity and
 * mMainView. A subclass overrides the load, show and clear hooks and reports what happened through
 * the protected on* helpers. Those helpers reach only mListener and never splashListener.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.json.JSONObject;

/**
 * Base of an ad adapter. AdHelper hands it the config, the listeners and the activities; the
 * load, show and clear methods do nothing here and are overridden by the adapter.
 */
public abstract class AdBase {
    protected Application mApp;
    protected Activity mActivity;
    /**
     * Set by AdHelper.loadAndShowSplash before each splash load, and kept apart from the game
     * activity in mActivity.
     */
    protected Activity mSplashActivity;
    /**
     * The game activity's decor view. It is null until onCreate runs.
     */
    protected View mMainView;
    /**
     * The listener for splash events, replaced on each splash load. The on* helpers below don't
     * use it.
     */
    protected AdListener splashListener;
    protected AdListener mListener;
    /**
     * The whole config object as the game passed it in. getConfig picks this adapter's section out
     * of it.
     */
    protected JSONObject mConfig;

    public void onApplicationCreate(Application app) {
        mApp = app;
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
        // getDecorView installs the window's decor if it doesn't exist yet, so the result is a
        // real view once the activity exists.
        mMainView = activity.getWindow().getDecorView();
    }

    /**
     * This adapter's section of the config, or null when there is none.
     */
    protected JSONObject getConfig() {
        // optJSONObject gives null when the key is missing or not an object. For example,
        // {"OtherAd":{...}} gives null for any adapter whose getName is not OtherAd.
        return mConfig == null ? null : mConfig.optJSONObject(getName());
    }

    public void loadAndShowSplash(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void loadAndShowBanner(String adId, int positionId, JSONObject uiInfo) {
    }

    protected void setBannerVisible(String adId, int positionId, boolean visible) {
    }

    protected void clearBanner(String adId, int positionId) {
    }

    public void loadAndShowInterstitial(String adId, int positionId, JSONObject uiInfo) {
    }

    public void clearInterstitial(String adId, int positionId) {
    }

    public void loadAndShowVideo(String adId, int positionId, JSONObject uiInfo) {
    }

    public void clearAllAd() {
    }

    public abstract String getName();

    /**
     * Each helper passes the event to mListener unchanged and drops it silently when no listener
     * was set.
     */
    protected void onShowed(int adType, String adId, int positionId) {
        if (mListener != null) {
            mListener.onShowed(adType, adId, positionId);
        }
    }

    protected void onClicked(int adType, String adId, int positionId) {
        if (mListener != null) {
            mListener.onClicked(adType, adId, positionId);
        }
    }

    protected void onClosed(int adType, String adId, int positionId) {
        if (mListener != null) {
            mListener.onClosed(adType, adId, positionId);
        }
    }

    protected void onSkip(int adType, String adId, int positionId) {
        if (mListener != null) {
            mListener.onSkip(adType, adId, positionId);
        }
    }

    protected void onAward(int adType, String adId, int positionId) {
        if (mListener != null) {
            mListener.onAward(adType, adId, positionId);
        }
    }

    protected void onError(int adType, String adId, int positionId, int code, String msg) {
        if (mListener != null) {
            mListener.onError(adType, adId, positionId, code, msg);
        }
    }
}
