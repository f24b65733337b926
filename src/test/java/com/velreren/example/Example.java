/*
 * Runs the ad module the way a game would, under Robolectric. GameApp's onCreate hands AdHelper a
 * config with a XiaomiAd section and a listener that prints each event. GameActivity's onCreate
 * then builds the banner container. The test requests a splash, a banner, an interstitial and a
 * reward video in turn. It advances the paused main looper between requests so that delayed work,
 * such as ad timers, actually runs.
 */
package com.velreren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.velreren.sdk.ad.AdHelper;
import com.velreren.sdk.ad.AdListener;
import com.velreren.xiaomiad.R;

import java.time.Duration;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part: starts the ad module, then shows a splash, a banner, an interstitial and a
 * reward video, printing each event. Run with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Example.GameApp.class)
public class Example {
    static {
        // Sends Android log output to standard output, so SDK and adapter logs appear in the test
        // run.
        ShadowLog.stream = System.out;
    }

    /**
     * Used both as the app-wide listener and as the splash listener, so every event prints with
     * its AdType ordinal. For example, the splash prints "onShowed 0 splash-ad 1".
     */
    static final AdListener PRINTER = new AdListener() {
        @Override
        public void onShowed(int adType, String adId, int positionId) {
            System.out.println("onShowed " + adType + " " + adId + " " + positionId);
        }

        @Override
        public void onClicked(int adType, String adId, int positionId) {
            System.out.println("onClicked " + adType + " " + adId + " " + positionId);
        }

        @Override
        public void onClosed(int adType, String adId, int positionId) {
            System.out.println("onClosed " + adType + " " + adId + " " + positionId);
        }

        @Override
        public void onSkip(int adType, String adId, int positionId) {
            System.out.println("onSkip " + adType + " " + adId + " " + positionId);
        }

        @Override
        public void onAward(int adType, String adId, int positionId) {
            System.out.println("onAward " + adType + " " + adId + " " + positionId);
        }

        @Override
        public void onError(int adType, String adId, int positionId, int code, String msg) {
            System.out.println("onError " + adType + " " + adId + " " + positionId + " " + code + " " + msg);
        }
    };

    public static class GameApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            try {
                // The adapter reads only the object under its own name through getConfig, so this
                // key has to match its getName.
                JSONObject config = new JSONObject("{\"XiaomiAd\":{\"adAppId\":\"example-app\"}}");
                AdHelper.getInstance().onApplicationCreate(this, config, PRINTER);
            } catch (JSONException e) {
                // A malformed literal makes app creation fail rather than letting it run with no
                // config.
                throw new RuntimeException(e);
            }
        }
    }

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Builds the banner container and passes this activity to the adapter. It depends on
            // GameApp.onCreate having already run.
            AdHelper.getInstance().onCreate(this);
        }
    }

    public static class SplashActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This layout provides the splash_ad view that the tests look up as the splash's
            // container.
            setContentView(R.layout.ad_splash_view);
        }
    }

    @Test
    public void run() throws JSONException {
        // The adapter reads widthScale and heightScale. The tests expect 0.5 to give half the main
        // view's size, so 1 asks for the full size.
        JSONObject uiInfo = new JSONObject("{\"widthScale\":1,\"heightScale\":1}");
        // setup() drives the activity through create, start, resume and visible, so the banner
        // container exists before any ad call.
        Robolectric.buildActivity(GameActivity.class).setup();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdHelper.getInstance().loadAndShowSplash(splash, PRINTER, "splash-ad", 1, uiInfo);
        // Robolectric's main looper is paused, so this runs everything due within ten seconds,
        // such as a splash timer, before the next request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // A heightScale of 0.1 asks for a banner a tenth of the main view's height at full width.
        AdHelper.getInstance().loadAndShowBanner("banner-ad", 2, new JSONObject("{\"widthScale\":1,\"heightScale\":0.1}"));
        AdHelper.getInstance().loadAndShowInterstitial("interstitial-ad", 3, uiInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AdHelper.getInstance().loadAndShowVideo("video-ad", 4, uiInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
