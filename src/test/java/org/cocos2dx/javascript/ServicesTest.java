/*
 * Checks three services the game uses after launch(): analytics events sent through ApiForJs,
 * remote config doubles from the shipped defaults, and the install attribution kept under
 * userInfo, all read back through GameTest's events() and log() helpers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class ServicesTest extends GameTest {

    @Test
    public void eventsReachAnalyticsOnlyAfterInit() throws Exception {
        Field analytics = ApiForJs.class.getDeclaredField("mFirebaseAnalytics");
        analytics.setAccessible(true);
        analytics.set(null, null); // as in a new process: statics outlive a Robolectric test
        ApiForJs.logEvent("early", "1");
        assertTrue(events().isEmpty());

        launch();
        ApiForJs.logEvent("level_up", "7");
        Bundle bundle = new Bundle();
        bundle.putString("stage", "boss");
        bundle.putInt("score", 12);
        ApiForJs.logEvent("game_over", bundle);

        assertEquals(1, count(events(), "level_up value=7"));
        assertEquals(1, count(events(), "game_over score=12 stage=boss"));
    }

    @Test
    public void remoteConfigServesTheShippedDefaults() {
        launch();
        assertEquals(0.01, ApiForJs.getRemoteConfigDouble("troasThreshold"), 0);
        assertEquals(0.5, ApiForJs.getRemoteConfigDouble("top10Threshold"), 0);
        // A key missing from the defaults gives 0.
        assertEquals(0, ApiForJs.getRemoteConfigDouble("unknownKey"), 0);
    }

    @Test
    public void organicInstallIsAWebsiteUserFromTheNextStart() {
        Context application = RuntimeEnvironment.getApplication();
        application.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("trackerName", "Google Ads").commit();
        launch();
        // The stored tracker is still Google Ads when this start begins, so no notice is logged;
        // the single Organic attribution replaces the stored name only during this start.
        assertEquals(Collections.emptyList(), log("=========="));
        assertEquals("Organic", application.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("trackerName", ""));

        // A repeat start gets no new attribution, so the stored Organic name alone must trigger
        // the notice, exactly once.
        launch();
        assertEquals(Arrays.asList("=====网赚用户====通知前端改为网赚处理======"), log("=========="));
    }
}
