/*
 * Drives the ad flows through ApiForJs on a launched app and checks the script calls and analytics
 * lines they leave in the log. It also checks the app open ad's freshness rule and
 * AdRevenueLogger's one-day, total and Adjust thresholds, using worked micro amounts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.AdValue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends GameTest {
    /**
     * The guard prefix that every expected script string starts with.
     */
    private static final String BRIDGE = "PlatformMgr&&PlatformMgr.";

    @Test
    public void rewardedVideoClosesWithTheRewardAndLoadsTheNext() {
        launch();
        assertTrue(ApiForJs.hasVideo());

        // The first call shows the ad loaded at launch; the second finds the field already
        // cleared.
        ApiForJs.showVideo();
        ApiForJs.showVideo(); // the first one's successor is not loaded yet
        idle();

        // One close per call, true for the shown ad and false for the unloaded one; after idle the
        // successor has loaded, so hasVideo is true again.
        assertEquals(Arrays.asList(BRIDGE + "_onVideoClose&&PlatformMgr._onVideoClose(true);",
                BRIDGE + "_onVideoClose&&PlatformMgr._onVideoClose(false);"), scripts());
        assertTrue(ApiForJs.hasVideo());
    }

    @Test
    public void gameOverAdIsShownAndTheNextLoaded() {
        // The idle after each show lets the closed ad's successor load, so both calls find an ad
        // and two analytics lines name the game-over unit.
        launch();
        ApiForJs.showGameOverIntAd();
        idle();
        ApiForJs.showGameOverIntAd();
        idle();

        assertEquals(2, count(events(), "adUnitId=" + ApiForJs.gameoverInterstitialAdId));
    }

    /** Waits for the wall clock, which showButtonIntAd reads, to reach a value ending in from to from + 9. */
    private static void clockAt(int from) {
        // Spins on the clock for at most about a tenth of a second. For example, clockAt(50)
        // returns once the time in milliseconds ends in 50 to 59.
        long mod;
        do {
            mod = System.currentTimeMillis() % 100;
        } while (mod < from || mod >= from + 10);
    }

    @Test
    public void buttonAdIsShownOnlyBelowThirtyPercent() {
        launch();
        // A clock ending in 50 to 59 gives no button ad; one ending in 0 to 9 gives one, which is
        // what the test's name calls below thirty percent.
        clockAt(50);
        ApiForJs.showButtonIntAd();
        idle();
        assertEquals(0, count(events(), "adUnitId=" + ApiForJs.buttonInterstitialAdId));

        clockAt(0);
        ApiForJs.showButtonIntAd();
        idle();
        assertEquals(1, count(events(), "adUnitId=" + ApiForJs.buttonInterstitialAdId));
    }

    @Test
    public void exitAndLoadingAdsAnswerTheScript() {
        // Both are requested before idling, and each answers its own callback in call order.
        launch();
        ApiForJs.showExitIntAd();
        ApiForJs.showLoadingIntAd();
        idle();

        assertEquals(Arrays.asList(BRIDGE + "_onExitIntAdClosed&&PlatformMgr._onExitIntAdClosed();",
                BRIDGE + "_onLoadingIntAdFinished&&PlatformMgr._onLoadingIntAdFinished();"), scripts());
    }

    @Test
    public void bannerIsShownAndHidden() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 1 of the content view is the banner's container, and its first child is the banner
        // view.
        View banner = ((ViewGroup) content.getChildAt(1)).getChildAt(0);

        ApiForJs.showBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ApiForJs.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Unlike count, which matches substrings, this counts log lines equal to the whole message.
     */
    private static int appOpen(String message) {
        return Collections.frequency(log("AppOpenAdManager"), message);
    }

    @Test
    public void appOpenAdIsShownOnceWhileFresh() throws Exception {
        AppActivity activity = launch(); // the start found no ad and loaded one
        MyApplication application = (MyApplication) activity.getApplication();
        assertEquals(1, appOpen("The app open ad is not ready yet."));
        assertEquals(1, appOpen("onAdLoaded."));

        // Dropping to CREATED and rising to STARTED is the app coming back to the foreground,
        // which shows the ad loaded at launch.
        process().setCurrentState(Lifecycle.State.CREATED);
        process().setCurrentState(Lifecycle.State.STARTED);
        assertEquals(1, appOpen("onAdShowedFullScreenContent."));
        assertEquals(1, count(events(), "adUnitId=" + ApiForJs.SPLASH_POSITION_ID));

        // An array so that the lambda can set it.
        boolean[] completed = {false};
        // The ad was used by the foreground return, so the call completes at once without a second
        // display and starts loading another; after idle, onAdLoaded has been logged twice.
        application.showAdIfAvailable(activity, () -> completed[0] = true);
        assertTrue(completed[0]);
        assertEquals(1, appOpen("onAdShowedFullScreenContent."));
        idle();
        assertEquals(2, appOpen("onAdLoaded."));

        Field manager = MyApplication.class.getDeclaredField("appOpenAdManager");
        manager.setAccessible(true);
        ((MyApplication.AppOpenAdManager) manager.get(application)).loadTime -= 5 * 3600 * 1000L;
        application.showAdIfAvailable(activity, () -> { });
        assertEquals(1, appOpen("onAdShowedFullScreenContent."));
    }

    private static void paid(Context context, long micros) {
        // Amounts are in micros, so 48_000 is 0.048 USD.
        AdRevenueLogger.logAdRevenueEvent(context, new AdValue(1, "USD", micros), "unit", "adapter");
    }

    @Test
    public void oneDayThresholdsAreLoggedOnceOnTheImpressionThatCrossesThem() {
        AppActivity activity = launch(); // the banner has paid 0.001 today
        // 0.001 + 0.048 = 0.049, still under the first threshold.
        paid(activity, 48_000);
        assertEquals(0, count(events(), "AdLTV_OneDay"));
        // Reaching 0.051 crosses 0.05, and the line carries 0.05; the further 0.001, giving 0.052,
        // logs nothing new.
        paid(activity, 2_000);
        paid(activity, 1_000);
        assertEquals(1, count(events(), "AdLTV_OneDay_Top50Percent currency=USD value=0.05"));

        // 0.352 crosses the 40, 30 and 20 percent thresholds in one impression but not the 10
        // percent one.
        paid(activity, 300_000);
        assertEquals(1, count(events(), "AdLTV_OneDay_Top40Percent"));
        assertEquals(1, count(events(), "AdLTV_OneDay_Top30Percent"));
        assertEquals(1, count(events(), "AdLTV_OneDay_Top20Percent"));
        assertEquals(0, count(events(), "AdLTV_OneDay_Top10Percent"));

        SharedPreferences cache = activity.getSharedPreferences("TaichiAdRevenue", Context.MODE_PRIVATE);
        // Moving the day's start back 48 hours makes the next impression start a new day, so 0.06
        // alone crosses the 50 percent threshold again.
        cache.edit().putLong("OneDayTime", System.currentTimeMillis() - 48 * 3600 * 1000L).commit();
        paid(activity, 60_000); // a new day starts from 0
        assertEquals(2, count(events(), "AdLTV_OneDay_Top50Percent"));
    }

    @Test
    public void totalRevenueIsLoggedAtTheThresholdAndReset() {
        AppActivity activity = launch(); // the banner has paid 0.001
        // 0.001 + 0.005 = 0.006 stays under 0.01.
        paid(activity, 5_000);
        assertEquals(0, count(events(), "Total_Ads_Revenue_001"));
        paid(activity, 5_000);
        assertEquals(1, count(events(), "Total_Ads_Revenue_001 currency=USD value=0.01"));
        SharedPreferences cache = activity.getSharedPreferences("TaichiAdRevenue", Context.MODE_PRIVATE);
        // After reaching 0.011 the event reports 0.01 and the cache goes back to 0, without
        // carrying over the extra 0.001.
        assertEquals(0f, cache.getFloat("TaichiTroasCache", -1), 0f);
    }

    @Test
    public void adjustGetsOnlyRevenueAboveZero() {
        launch();
        AdRevenueLogger.adjustAdRevenueEvent(new AdValue(1, "USD", 0), "zero-unit");
        AdRevenueLogger.adjustAdRevenueEvent(new AdValue(1, "USD", 2_000), "paid-unit");

        // A zero value leaves no Adjust log line at all, while 2_000 micros shows as 0.002.
        assertEquals(0, count(log(Adjust.TAG), "zero-unit"));
        assertEquals(1, count(log(Adjust.TAG), "revenue 0.002, currency USD, unit paid-unit"));
    }
}
