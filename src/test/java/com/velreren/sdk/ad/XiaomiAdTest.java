/*
 * Tests the module end to end through the AdHelper singleton under Robolectric. Each test calls
 * start, which reruns onApplicationCreate so a fresh adapter replaces the previous test's one.
 * start also builds a new GameActivity, which brings a new banner container. Events are recorded
 * as strings by a dynamic proxy and compared in order. Ad views are found in the activity's
 * content or the banner container and are driven by clicking the ad and its Skip and Close
 * buttons.
 */
package com.velreren.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velreren.example.Example;
import com.velreren.xiaomiad.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the module as the game does, through AdHelper and the example's activities, with the
 * stand-in SDK of stubs/ behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiAdTest {
    /**
     * The adapter reads only the XiaomiAd section; its adAppId is expected to show up in the SDK's
     * init log.
     */
    private static final String CONFIG = "{\"XiaomiAd\":{\"adAppId\":\"app-1\"}}";
    /**
     * The same singleton serves every test, so each test that touches the adapter must call start
     * first to reset it.
     */
    private final AdHelper mHelper = AdHelper.getInstance();
    private final List<String> mEvents = new ArrayList<>();
    /**
     * mEvents receives the app-wide listener's events and mSplashEvents the splash listener's, so
     * a test can check which listener each event reached.
     */
    private final List<String> mSplashEvents = new ArrayList<>();
    private Activity mActivity;

    /** Records each event as its name and arguments. */
    private static AdListener recorder(final List<String> events) {
        // One handler implements all six AdListener methods, so every event is recorded the same
        // way.
        return (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[] {AdListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // TextUtils.join calls toString on each argument, so an empty adId leaves
                        // two spaces: onError(2, "", 3, ...) becomes "onError 2  3 ...".
                        events.add(method.getName() + " " + TextUtils.join(" ", args));
                        // Every AdListener method returns void, so null is all the proxy needs to
                        // return.
                        return null;
                    }
                });
    }

    private void start(String config) throws JSONException {
        // Replaces whatever adapter an earlier test left in the singleton and gives the new one a
        // fresh recorder.
        mHelper.onApplicationCreate(RuntimeEnvironment.getApplication(), new JSONObject(config), recorder(mEvents));
        // setup runs GameActivity.onCreate, which builds the banner container and hands this
        // activity to the adapter.
        mActivity = Robolectric.buildActivity(Example.GameActivity.class).setup().get();
    }

    private static JSONObject half() throws JSONException {
        return new JSONObject("{\"widthScale\":0.5,\"heightScale\":0.5}");
    }

    /** The view on top of the game activity's content: the last interstitial or reward video. */
    private ViewGroup topAd() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The banner container is the content view's first child, so the last child is an ad only
        // once one has been added after it.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private ViewGroup bannerLayout() {
        // Expects the adapter to keep exactly one layout in the container, which the banner tests
        // rely on reusing.
        assertEquals(1, mHelper.getBannerContainer().getChildCount());
        return (ViewGroup) mHelper.getBannerContainer().getChildAt(0);
    }

    private static void tap(ViewGroup ad, String label) {
        for (int i = 0; i < ad.getChildCount(); i++) {
            View child = ad.getChildAt(i);
            // contentEquals compares the label with the button's CharSequence text without
            // converting it to a String.
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " button");
    }

    private static void idleFor(int seconds) {
        // Runs every task due within the given time on the paused main looper, such as the
        // interstitial's 5000 ms timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The ad and its image, the word AD, are both half the main view's width and height. */
    private void assertHalfOfMainView(ViewGroup ad) {
        View mainView = mActivity.getWindow().getDecorView();
        // A view of width 0 or 1 would make both halves 0 and let the check pass trivially. A
        // square view could not tell width from height.
        assertTrue(mainView.getMeasuredWidth() > 1);
        assertTrue(mainView.getMeasuredWidth() != mainView.getMeasuredHeight());
        for (View view : new View[] {ad, ad.getChildAt(0)}) {
            // Integer division, so a 481 px wide view expects a width of 240, the same as a 480 px
            // one.
            assertEquals(mainView.getMeasuredWidth() / 2, view.getLayoutParams().width);
            assertEquals(mainView.getMeasuredHeight() / 2, view.getLayoutParams().height);
        }
    }

    @Test
    public void startInitialisesSdkWithItsSectionsAppIdAndAppName() throws JSONException {
        // A single init log shows the SDK was initialised exactly once for this start, with the
        // section's adAppId.
        start(CONFIG);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiMoNewSdk");
        assertEquals(1, logs.size());
        assertEquals("init appId=app-1 appName=com.velreren.xiaomiad", logs.get(0).msg);
    }

    @Test
    public void withoutItsSectionTheSdkIsNotInitialisedAndLoadsReportErrors() throws JSONException {
        // There is no XiaomiAd key, so getConfig gives null. The test expects no SDK init, only an
        // error log from initSdk.
        start("{\"OtherAd\":{\"adAppId\":\"app-1\"}}");
        assertTrue(ShadowLog.getLogsForTag("MiMoNewSdk").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("XiaomiAd").get(0).msg.startsWith("initSdk: "));
        mHelper.loadAndShowVideo("video", 4, half());
        // The expected text joins the msg prefix, the SDK's message and its code 1001,
        // NOT_INITIALISED. The 3 is RewardVideo's ordinal.
        assertEquals(Collections.singletonList("onError 3 video 4 200 msg =sdk not initialisedcode:1001"), mEvents);
    }

    @Test
    public void splashFillsSplashViewAtScaledSizeAndReportsToSplashListener() throws JSONException {
        start(CONFIG);
        Activity splash = Robolectric.buildActivity(Example.SplashActivity.class).setup().get();
        ViewGroup splashView = splash.findViewById(R.id.splash_ad);
        // Splash events go to mSplashEvents, so the final check requires mEvents to stay empty.
        mHelper.loadAndShowSplash(splash, recorder(mSplashEvents), "splash", 1, half());
        ViewGroup ad = (ViewGroup) splashView.getChildAt(0);
        assertHalfOfMainView(ad);
        ad.performClick();
        // Skip alone removes the splash: the container empties and onSkip is followed by onClosed.
        tap(ad, "Skip");
        assertEquals(0, splashView.getChildCount());

        mHelper.loadAndShowSplash(splash, recorder(mSplashEvents), "splash", 1, half());
        // Left alone, the splash is expected to close within five seconds, giving onClosed without
        // onSkip.
        idleFor(5);
        assertEquals(0, splashView.getChildCount());
        assertEquals(Arrays.asList("onShowed 0 splash 1", "onClicked 0 splash 1", "onSkip 0 splash 1",
                "onClosed 0 splash 1", "onShowed 0 splash 1", "onClosed 0 splash 1"), mSplashEvents);
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void splashErrorsReachSplashListener() throws JSONException {
        start(CONFIG);
        // A plain Activity has no splash_ad view, so the load fails for lack of a container before
        // anything is shown.
        Activity withoutSplashView = Robolectric.buildActivity(Activity.class).setup().get();
        mHelper.loadAndShowSplash(withoutSplashView, recorder(mSplashEvents), "splash", 1, half());
        assertEquals(Collections.singletonList("onError 0 splash 1 200 msg =no container"), mSplashEvents);
    }

    @Test
    public void bannerShowsInOneReusedLayoutAndIsClearedWhenClosed() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowBanner("banner", 2, half());
        ViewGroup layout = bannerLayout();
        ViewGroup ad = (ViewGroup) layout.getChildAt(0);
        ad.performClick();
        // Close removes the ad from its layout but leaves the layout in the banner container.
        tap(ad, "Close");
        assertEquals(0, layout.getChildCount());

        mHelper.loadAndShowBanner("banner", 2, half());
        // A second load straight after the first still leaves one ad in the same layout, but each
        // load reports its own onShowed.
        mHelper.loadAndShowBanner("banner", 2, half());
        assertSame(layout, bannerLayout());
        assertEquals(1, layout.getChildCount());
        assertEquals(Arrays.asList("onShowed 1 banner 2", "onClicked 1 banner 2", "onClosed 1 banner 2",
                "onShowed 1 banner 2", "onShowed 1 banner 2"), mEvents);
    }

    @Test
    public void setBannerVisibleHidesAndShowsTheLayout() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowBanner("banner", 2, half());
        mHelper.setBannerVisible("banner", 2, false);
        // GONE rather than INVISIBLE, so the hidden banner takes no space in the container.
        assertEquals(View.GONE, bannerLayout().getVisibility());
        mHelper.setBannerVisible("banner", 2, true);
        assertEquals(View.VISIBLE, bannerLayout().getVisibility());
    }

    @Test
    public void clearBannerEmptiesTheLayoutAndKeepsIt() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowBanner("banner", 2, half());
        ViewGroup layout = bannerLayout();
        // Clearing keeps the layout, so a later load can reuse it.
        mHelper.clearBanner("banner", 2);
        assertEquals(0, layout.getChildCount());
        assertSame(layout, bannerLayout());
    }

    @Test
    public void interstitialShowsAtScaledSizeAndReportsEvents() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowInterstitial("inter", 3, half());
        ViewGroup ad = topAd();
        assertHalfOfMainView(ad);
        ad.performClick();
        tap(ad, "Skip");
        // Skip only stops the video timer and leaves the ad on screen, which is why the Close
        // button can still be found and tapped.
        tap(ad, "Close");
        assertNull(ad.getParent());
        assertEquals(Arrays.asList("onShowed 2 inter 3", "onClicked 2 inter 3", "onSkip 2 inter 3",
                "onClosed 2 inter 3"), mEvents);
    }

    @Test
    public void interstitialLoadAndRenderErrorsReachTheListener() throws JSONException {
        start(CONFIG);
        // An empty adId fails at load, before anything renders, and is reported with that message.
        mHelper.loadAndShowInterstitial("", 3, half());
        // finish makes isFinishing true, so the next load passes its checks and then fails at
        // render with the activity error.
        mActivity.finish();
        mHelper.loadAndShowInterstitial("inter", 3, half());
        assertEquals(Arrays.asList("onError 2  3 200 msg =adId is empty",
                "onError 2 inter 3 200 msg =activity is finishing or destroyed"), mEvents);
    }

    @Test
    public void aNewInterstitialOrClearInterstitialDestroysTheLastOne() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowInterstitial("inter", 3, half());
        ViewGroup first = topAd();
        mHelper.loadAndShowInterstitial("inter", 3, half());
        ViewGroup ad = topAd();
        // Loading a second interstitial removes the first from the screen.
        assertNull(first.getParent());
        mHelper.clearInterstitial("inter", 3);
        assertNull(ad.getParent());
    }

    @Test
    public void rewardVideoAwardsOnCompletionAndIgnoresCallsUntilClosed() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowVideo("video", 4, half());
        ViewGroup ad = topAd();
        assertHalfOfMainView(ad);
        mHelper.loadAndShowVideo("video", 4, half());
        // A second load while the video is showing is expected to do nothing: the same view stays
        // on top and no second onShowed is recorded.
        assertSame(ad, topAd());
        ad.performClick();
        // Five seconds is expected to reach the end of the video and give onAward before Close is
        // tapped.
        idleFor(5);
        tap(ad, "Close");
        assertNull(ad.getParent());

        mHelper.loadAndShowVideo("video", 4, half());
        // Skip gives onSkip without onClosed, so the recorded events end there.
        tap(topAd(), "Skip");
        assertEquals(Arrays.asList("onShowed 3 video 4", "onClicked 3 video 4", "onAward 3 video 4",
                "onClosed 3 video 4", "onShowed 3 video 4", "onSkip 3 video 4"), mEvents);
    }

    @Test
    public void rewardVideoErrorLetsTheNextLoadRun() throws JSONException {
        start(CONFIG);
        mActivity.finish();
        mHelper.loadAndShowVideo("video", 4, half());
        // Both loads report the error, which shows that a failed load doesn't block the next one.
        mHelper.loadAndShowVideo("video", 4, half());
        assertEquals(Arrays.asList("onError 3 video 4 200 msg =activity is finishing or destroyed",
                "onError 3 video 4 200 msg =activity is finishing or destroyed"), mEvents);
    }

    @Test
    public void clearAllAdClearsBannerAndInterstitialButNotRewardVideo() throws JSONException {
        start(CONFIG);
        mHelper.loadAndShowBanner("banner", 2, half());
        mHelper.loadAndShowInterstitial("inter", 3, half());
        ViewGroup interstitial = topAd();
        mHelper.loadAndShowVideo("video", 4, half());
        ViewGroup video = topAd();
        // Expected to remove the banner and the interstitial while the reward video stays on
        // screen.
        mHelper.clearAllAd();
        assertEquals(0, bannerLayout().getChildCount());
        assertNull(interstitial.getParent());
        assertNotNull(video.getParent());
    }

    @Test
    public void nameIsTheKeyOfItsConfigSection() {
        // getName must equal the config key that start and Example use.
        assertEquals("XiaomiAd", new XiaomiAd().getName());
    }
}
