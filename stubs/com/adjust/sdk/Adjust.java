// Stand-in for the Adjust SDK, an attribution service whose server is out of reach. It stands in
// for that server too: each install is attributed once, and with no ad click behind any install
// here, its tracker is "Organic". Sessions and ad revenue are written to the log under one tag.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    public static final String TAG = "Adjust";
    public static final String ORGANIC = "Organic";

    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "started: app token " + config.appToken + ", environment " + config.environment
                + ", log level " + config.logLevel + ", needs cost " + config.needsCost);
        SharedPreferences install = config.context.getSharedPreferences("AdjustStandIn", Context.MODE_PRIVATE);
        if (install.getBoolean("attributed", false)) {
            return;
        }
        install.edit().putBoolean("attributed", true).commit();
        final OnAttributionChangedListener listener = config.onAttributionChangedListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdjustAttribution attribution = new AdjustAttribution();
                attribution.trackerName = ORGANIC;
                listener.onAttributionChanged(attribution);
            }
        });
    }

    public static void onResume() {
        Log.i(TAG, "session resumed");
    }

    public static void onPause() {
        Log.i(TAG, "session paused");
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (config == null) {
            Log.w(TAG, "ad revenue dropped: Adjust.onCreate has not run");
            return;
        }
        Log.i(TAG, "ad revenue: source " + adRevenue.source + ", revenue " + adRevenue.revenue
                + ", currency " + adRevenue.currency + ", unit " + adRevenue.adRevenueUnit);
    }
}
