/*
 * Wires an ad mediation SDK (MiMoNewSdk) into the AdBase contract. onCreate starts the SDK with
 * the adAppId from getConfig. Each loadAndShow method then posts to a UI thread, builds an
 * MMAdConfig sized from the main view and the uiInfo scale factors, loads an ad, and shows it from
 * the load callback. SDK events are forwarded with the ad type's ordinal, the ad id and the
 * position id: the splash reports to splashListener, and the other types report through the
 * inherited onShowed, onClicked, onSkip, onClosed, onError and onAward. Banner, interstitial and
 * reward video objects are held in fields, so later calls can reuse them, guard on them or destroy
 * them, and the clear methods release them on the UI thread.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.utils.DeviceUtils;
import com.velreren.xiaomiad.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.List;

import org.json.JSONObject;

public class XiaomiAd extends AdBase {
    private static final String TAG = XiaomiAd.class.getSimpleName();
    /**
     * Created on the first banner request with that call's adId and reused after that, so later
     * requests load through the first call's adId whatever adId they pass.
     */
    private MMAdBanner mAdBanner;
    /**
     * The banner now on screen. Each successful load destroys and replaces it, and clearBanner
     * destroys it and sets it to null.
     */
    private MMBannerAd mBannerAd;
    /**
     * Inflated once from R.layout.ad_banner_view and attached to AdHelper's banner container.
     * Later loads empty and reuse it, and setBannerVisible shows or hides it.
     */
    private ViewGroup mBannerAdLayout;
    /**
     * Set from a successful reward video load until that ad closes or reports an error. While it
     * is set, loadAndShowVideo returns without loading, so only one loaded reward video is in play
     * at a time.
     */
    private MMRewardVideoAd mRewardVideoAd;
    /**
     * Reward video loader. It is created on first use with that call's adId and reused afterwards,
     * like mAdBanner.
     */
    private MMAdRewardVideo mAdRewardVideo;
    /**
     * Only the most recently loaded interstitial is held. Every loadAndShowInterstitial call
     * builds its own loader, and none of the loaders are kept.
     */
    private MMFullScreenInterstitialAd mFullScreenInterstitialAd;

    @Override
    public void onApplicationCreate(Application app) {
        super.onApplicationCreate(app);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // With no config, the SDK is never initialized: the method logs and returns, and the load
        // methods below do not check for this.
        JSONObject params = getConfig();
        if(params == null) {
            Log.e(TAG, "initSdk: 参数配置不存在");
            return;
        }
        // optString does not throw when adAppId is missing, so a missing id is not caught here and
        // reaches init as is.
        final String appId = params.optString("adAppId");
        Log.e(TAG, "appId: "+appId );
        MIMOAdSdkConfig adSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build();

        // The init result only reaches the log. Nothing waits for onSuccess, and no load method
        // checks it, so loads are not held back until mediation config is ready.
        MiMoNewSdk.init(activity, appId, DeviceUtils.getAppName(mActivity), adSdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "mediation config init success");
            }

            @Override
            public void onFailed(int code) {
                Log.i(TAG, "mediation config init failed");
            }
        });
    }

    /**
     * 开屏广告
     */
    @Override
    public void loadAndShowSplash(final String adId, final int positionId, final JSONObject uiInfo) {
        // Runs on mSplashActivity's UI thread rather than mActivity's. That activity must contain
        // a view with id splash_ad, because the splash is placed in it.
        super.loadAndShowSplash(adId, positionId, uiInfo);
        mSplashActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                double widthScale = uiInfo.optDouble("widthScale");
                double heightScale =  uiInfo.optDouble("heightScale");

                // The measured size is scaled, then truncated to an int. optDouble returns NaN for
                // a missing key, and (int)NaN is 0. The measured size is also 0 until mMainView
                // has been laid out.
                int w = (int)(mMainView.getMeasuredWidth() * widthScale);
                int h = (int)(mMainView.getMeasuredHeight() * heightScale);
                // Image size and view size both get the scaled size. For example, a main view
                // measured at 1080 by 1920 with widthScale 1.0 and heightScale 0.8 gives w 1080
                // and h 1536.
                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.supportDeeplink = true;
                mmAdConfig.imageWidth = w;
                mmAdConfig.imageHeight = h;
                mmAdConfig.viewWidth = w;
                mmAdConfig.viewHeight = h;
                mmAdConfig.splashAdTimeOut = 1000;
                mmAdConfig.setSplashActivity(mSplashActivity);
                mmAdConfig.setSplashContainer(mSplashActivity.findViewById(R.id.splash_ad));
                // A new MMAdSplash is made on each call. onCreate is called before load, the same
                // order every loader in this class follows.
                MMAdSplash splash = new MMAdSplash(mSplashActivity, adId);
                splash.onCreate();
                splash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "splash onAdShow");
                        // splashListener may be unset, so each splash callback checks it first.
                        // Unlike the other ad types, splash events do not go through the inherited
                        // onShowed and onError helpers.
                        if (splashListener != null) {
                            splashListener.onShowed(AdType.Splash.ordinal(), adId, positionId);
                        }
                    }
                    @Override
                    public void onAdClicked() {
                        if (splashListener != null) {
                            splashListener.onClicked(AdType.Splash.ordinal(), adId, positionId);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "splash onAdSkip");
                        if (splashListener != null) {
                            splashListener.onSkip(AdType.Splash.ordinal(), adId, positionId);
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i(TAG, "splash onAdDismissed");
                        if (splashListener != null) {
                            splashListener.onClosed(AdType.Splash.ordinal(), adId, positionId);
                        }
                    }

                    @Override
                    public void onError(MMAdError mmAdError) {
                        Log.i(TAG, "splash onAdFailed code =" + mmAdError.errorCode);
                        if (splashListener != null) {
                            String msg = "msg =" + mmAdError.errorMessage;
                            // The SDK's errorCode reaches only the log. The listener gets the
                            // fixed code 200 and the message, as every error path in this class
                            // does.
                            splashListener.onError(AdType.Splash.ordinal(), adId, positionId, 200, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Banner
     */
    @Override
    protected void loadAndShowBanner(final String adId, final int positionId, final JSONObject uiInfo) {
        super.loadAndShowBanner(adId, positionId, uiInfo);
        // Runs on mActivity's UI thread because it inflates the layout and attaches it to the view
        // hierarchy.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdBanner == null) {
                    mAdBanner = new MMAdBanner(mActivity, adId);
                    mAdBanner.onCreate();
                }

                // The scale factors size only the image. The view size set below is the fixed 600
                // by 90 whatever uiInfo says.
                double widthScale = uiInfo.optDouble("widthScale");
                double heightScale = uiInfo.optDouble("heightScale");

                // Same scale math as the splash: a missing scale key, or a main view not yet
                // measured, gives 0.
                int w = (int)(mMainView.getMeasuredWidth() * widthScale);
                int h = (int)(mMainView.getMeasuredHeight() * heightScale);

                double xs = uiInfo.optDouble("xScale");

                double ys = uiInfo.optDouble("yScale");

                // The first call inflates the layout with no parent and attaches it to the banner
                // container. Later calls only empty it, so it stays in the container and keeps
                // whatever visibility setBannerVisible last gave it.
                if (mBannerAdLayout == null) {
                    LayoutInflater inflater = LayoutInflater.from(mApp);
                    mBannerAdLayout = (ViewGroup) inflater.inflate(R.layout.ad_banner_view, null);
                    AdHelper.getInstance().getBannerContainer().addView(mBannerAdLayout);
                } else {
                    mBannerAdLayout.removeAllViews();
                }

                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.supportDeeplink = true;
                mmAdConfig.imageWidth = w;
                mmAdConfig.imageHeight = h;
                mmAdConfig.viewWidth = 600;
                mmAdConfig.viewHeight = 90;

                // The SDK renders the banner into mBannerAdLayout, which is why the layout must
                // exist before this load.
                mmAdConfig.setBannerContainer(mBannerAdLayout);
                mmAdConfig.setBannerActivity(mActivity);
                mAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
                    @Override
                    public void onBannerAdLoaded(List<MMBannerAd> list) {
                        // A null or empty list reports nothing at all, neither shown nor error.
                        if (list != null && list.size() > 0) {
                            // Only the first ad is used and kept, so clearBanner can destroy it.
                            // One kept from an earlier load is destroyed first.
                            if (mBannerAd != null) {
                                mBannerAd.destroy();
                            }
                            mBannerAd = list.get(0);
                            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                                @Override
                                public void onAdShow() {
                                    onShowed(AdType.Banner.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdDismissed() {
                                    // The close is reported first. clearBanner then empties the
                                    // layout and destroys and drops mBannerAd, while the layout
                                    // and loader stay for the next load.
                                    onClosed(AdType.Banner.ordinal(), adId, positionId);
                                    clearBanner(adId,positionId);
                                }

                                @Override
                                public void onAdClicked() {
                                    onClicked(AdType.Banner.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdRenderFail(int code, String message) {
                                    String msg = "msg = " + message;
                                    onError(AdType.Banner.ordinal(), adId, positionId, 200, msg);
                                    Log.e(TAG, "onAdRenderFail: " + msg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onBannerAdLoadError(MMAdError mmAdError) {
                        String msg = "msg = " + mmAdError.errorMessage;
                        onError(AdType.Banner.ordinal(), adId, positionId, 200, msg);
                        Log.e(TAG, "onBannerAdLoadError: " + msg);
                    }
                });
            }
        });
    }

    @Override
    protected void setBannerVisible(String adId,int positionId,final boolean visible) {
        super.setBannerVisible(adId,positionId,visible);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAdLayout != null) {
                    if (visible) {
                        mBannerAdLayout.setVisibility(View.VISIBLE);
                    } else {
                        mBannerAdLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void clearBanner(String adId,int positionId) {
        super.clearBanner(adId,positionId);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAdLayout != null) {
                    mBannerAdLayout.removeAllViews();
                }
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                    mBannerAd = null;
                }
            }
        });
    }

    @Override
    public void loadAndShowInterstitial(final String adId, final int positionId, final JSONObject uiInfo) {
        super.loadAndShowInterstitial(adId, positionId, uiInfo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A fresh loader is created on every call, unlike the banner and reward video
                // loaders.
                MMAdFullScreenInterstitial adFullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity, adId);
                adFullScreenInterstitial.onCreate();

                double widthScale = uiInfo.optDouble("widthScale");
                double heightScale = uiInfo.optDouble("heightScale");
                // Same scale math as the splash: a missing key gives 0.
                int w = (int)(mMainView.getMeasuredWidth() * widthScale);
                int h = (int)(mMainView.getMeasuredHeight() * heightScale);

                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.supportDeeplink = true;
                mmAdConfig.imageWidth = w;
                mmAdConfig.imageHeight = h;
                mmAdConfig.viewWidth = w;
                mmAdConfig.viewHeight = h ;
                mmAdConfig.setInsertActivity(mActivity);
                adFullScreenInterstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                    @Override
                    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        // A success callback that brings no ad is turned into an error report.
                        if (mmFullScreenInterstitialAd == null) {
                            onError(AdType.Interstitial.ordinal(), adId, positionId, 200, "msg = ad is null");
                            Log.e(TAG, "onFullScreenInterstitialAdLoaded: " + "msg = ad is null");
                        } else {
                            // Kept so clearInterstitial can destroy it. The next successful load
                            // destroys it before keeping its own.
                            if (mFullScreenInterstitialAd != null) {
                                mFullScreenInterstitialAd.onDestroy();
                            }
                            mFullScreenInterstitialAd = mmFullScreenInterstitialAd;
                            // The listener is set before showAd, so events raised while the ad is
                            // shown reach it.
                            mFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                                @Override
                                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                    onShowed(AdType.Interstitial.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                    onClosed(AdType.Interstitial.ordinal(), adId, positionId);
                                }

                                // For interstitials, video completion reports nothing. For the
                                // reward video, the same event triggers onAward.
                                @Override
                                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                                }

                                @Override
                                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                                    String msg = "msg =" + message;
                                    onError(AdType.Interstitial.ordinal(), adId, positionId, 200, msg);
                                    Log.e(TAG, "onAdRenderFail: " + msg);
                                }

                                @Override
                                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                    onSkip(AdType.Interstitial.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                    onClicked(AdType.Interstitial.ordinal(), adId, positionId);
                                }
                            });
                            // Shown as soon as it loads, on mActivity. The ad stays held after it
                            // closes, until clearInterstitial or the next successful load.
                            mmFullScreenInterstitialAd.showAd(mActivity);
                        }
                    }

                    @Override
                    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                        String msg = "msg =" + mmAdError.errorMessage;
                        onError(AdType.Interstitial.ordinal(), adId, positionId, 200, msg);
                        Log.e(TAG, "onAdRenderFail: " + msg);
                    }
                });
            }
        });
    }


    @Override
    public void clearInterstitial(String adId,int positionId) {
        // SDK exceptions from onDestroy are caught and printed, so a clear cannot throw out of the
        // runnable. The field is set to null only when onDestroy returns normally.
        super.clearInterstitial(adId,positionId);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mFullScreenInterstitialAd != null) {
                        mFullScreenInterstitialAd.onDestroy();
                        mFullScreenInterstitialAd = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadAndShowVideo(final String adId, final int positionId, final JSONObject uiInfo) {
        super.loadAndShowVideo(adId, positionId, uiInfo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request made while a loaded reward video is held is dropped with a warning,
                // and its caller gets no callback.
                if (mRewardVideoAd != null) {
                    Log.w(TAG, "------------ loadAndShowVideo 加载显示中 ");
                    return;
                }
                Log.i(TAG, "------------ loadAndShowVideo ");
                // Created once and reused, so the adId from the first call stays in force for
                // later loads.
                if (mAdRewardVideo == null) {
                    mAdRewardVideo = new MMAdRewardVideo(mActivity, adId);
                    mAdRewardVideo.onCreate();
                }

                double widthScale = uiInfo.optDouble("widthScale");
                double heightScale = uiInfo.optDouble("heightScale");
                // Same scale math as the splash: a missing key gives 0.
                int w = (int)(mMainView.getMeasuredWidth() * widthScale);
                int h = (int)(mMainView.getMeasuredHeight() * heightScale);

                MMAdConfig mmAdConfig = new MMAdConfig();
                mmAdConfig.supportDeeplink = true;

                mmAdConfig.imageWidth = w;
                mmAdConfig.imageHeight = h;
                mmAdConfig.viewWidth = w;
                mmAdConfig.viewHeight = h;
                mmAdConfig.setRewardVideoActivity(mActivity);
                mAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {

                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                        if (mmRewardVideoAd == null) {
                            onError(AdType.RewardVideo.ordinal(), adId, positionId, 200, "msg = ad is null");
                            Log.e(TAG, "onRewardVideoAdLoaded: " + "msg = ad is null");
                        } else {
                            // Held from here until onAdClosed or onAdError clears it. A load error
                            // never sets it, so a failed load does not block the next request.
                            mRewardVideoAd = mmRewardVideoAd;
                            mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                                @Override
                                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                                    onShowed(AdType.RewardVideo.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                    onClicked(AdType.RewardVideo.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                    onClosed(AdType.RewardVideo.ordinal(), adId, positionId);
                                    // Clearing the field on close lets the next loadAndShowVideo
                                    // load again.
                                    mRewardVideoAd = null;
                                }

                                @Override
                                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                                    // Completion of the video is what grants the reward to callers
                                    // through onAward. The SDK's separate onAdReward callback
                                    // below only logs.
                                    onAward(AdType.RewardVideo.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                                    Log.e(TAG, "onRewardVideoAdLoaded -> onAdReward" );
                                }

                                @Override
                                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                                    onSkip(AdType.RewardVideo.ordinal(), adId, positionId);
                                }

                                @Override
                                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                    // Cleared before reporting, so an error while showing also
                                    // releases the guard for the next request.
                                    mRewardVideoAd = null;
                                    String msg = "msg =" + mmAdError.errorMessage ;
                                    onError(AdType.RewardVideo.ordinal(), adId, positionId, 200, msg);
                                    Log.e(TAG, "onAdRenderFail: " + msg);
                                }
                            });
                            mRewardVideoAd.showAd(mActivity);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                        // Unlike the other error messages, this one also appends the SDK error
                        // code. For example, message "x" and code 5 give "msg =xcode:5".
                        String msg = "msg =" + mmAdError.errorMessage +  "code:"+ mmAdError.errorCode;
                        onError(AdType.RewardVideo.ordinal(), adId, positionId, 200, msg);
                        Log.e(TAG, "onRewardVideoAdLoadError: " + msg);
                    }
                });
            }
        });
    }

    @Override
    public void clearAllAd() {
        // Clears the banner and the interstitial with fixed arguments, which those overrides only
        // pass to super. The reward video field is not touched, so a reward video still held keeps
        // blocking new loads.
        super.clearAllAd();
        clearBanner("", 0);
        clearInterstitial("", 0);
    }

    @Override
    public String getName() {
        return "XiaomiAd";
    }
}
