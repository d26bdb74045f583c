/*
 * Turns AdMob paid-ad values into analytics events and keeps two revenue sums in shared
 * preferences. logAdRevenueEvent is the entry point: it converts micros to currency units, logs a
 * per-impression event, stores the currency, then feeds the same value to a same-day sum and a
 * running sum. The day sum logs each remotely configured tier it crosses, while the running sum
 * logs and resets once it reaches its threshold. adjustAdRevenueEvent separately forwards positive
 * revenue to Adjust.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdRevenueLogger {

    /**
     * Set by logAdRevenueEvent before either sum is updated, so threshold events report the
     * currency of the impression that triggered them; null until that method first runs.
     */
    private static String currentCurrency;


    private static void addOneDayAdRevenue(Context context, double revenue) {
        SharedPreferences sp = context.getSharedPreferences("TaichiAdRevenue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        float tcpa = sp.getFloat("TaichiTCPAOneDayAdRevenueCache", 0);
        long time = sp.getLong("OneDayTime", 0);
        long curTime = new Date().getTime();
        float lastTCPA = 0;
        // The stored time is overwritten on every call, so this compares against the last
        // impression's day; on first run it is 0, a 1970 date, so the sum starts from zero.
        if (isSameDay(time, curTime)) {
            lastTCPA = tcpa;
        }
        editor.putLong("OneDayTime", curTime);
        float newTCPAF = (float) (lastTCPA + revenue);
        editor.putFloat("TaichiTCPAOneDayAdRevenueCache",  newTCPAF);
        editor.commit();

        // Passing both the previous and new sum lets each tier fire at most once per day, only on
        // the impression that crosses it.
        logTCPAAdRevenueEvent(lastTCPA, newTCPAF);
    }

    private static void addTotalAdRevenue(Context context, double revenue) {
        SharedPreferences sp = context.getSharedPreferences("TaichiAdRevenue", Context.MODE_PRIVATE);
        float tcpa = sp.getFloat("TaichiTroasCache", 0);
        float newTCPAF = (float) (tcpa + revenue);
        // Example: threshold 0.01, stored 0.008, revenue 0.003 gives 0.011, which is logged and
        // the sum reset to 0, so the 0.001 excess is not carried over.
        if (newTCPAF >= ApiForJs.getRemoteConfigDouble("troasThreshold")) {
            logTroasAdRevenueEvent(newTCPAF);
            sp.edit().putFloat("TaichiTroasCache", 0).commit();
        } else {
            sp.edit().putFloat("TaichiTroasCache", newTCPAF).commit();
        }

    }

    public static void adjustAdRevenueEvent(AdValue adValue, String id) {
        // Micros to units, e.g. 1,500,000 micros becomes 1.5.
        double revenue = adValue.getValueMicros() / 1000000.0d;
        if (ApiForJs.isOpenLog) {
            Log.i("========", "====收入是==revenue==" + revenue + "====广告类型是====" + id);
        }
        // Zero-value impressions are not sent to Adjust.
        if (revenue > 0) {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
            adRevenue.setRevenue(revenue, adValue.getCurrencyCode());
            adRevenue.setAdRevenueUnit(id);
            Adjust.trackAdRevenue(adRevenue);
        }
    }

    private static boolean isSameDay(long time1, long time2) {
        // Formats in the device's default time zone, so day boundaries follow local midnight.
        final SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyyMMdd");
        String day1 = dayFormatter.format(new Date(time1));
        String day2 = dayFormatter.format(new Date(time2));
        return day1.equals(day2);
    }

    public static void logAdRevenueEvent(Context context, AdValue adValue, String adUnitId, String adNetwork) {
        // Must run before addOneDayAdRevenue and addTotalAdRevenue, whose events read this field.
        currentCurrency = adValue.getCurrencyCode();

        Bundle params = new Bundle();
        double value = adValue.getValueMicros() / 1000000.0d;
        params.putDouble("value", value);
        params.putString("currency", currentCurrency);
        params.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
        params.putString("adUnitId", adUnitId);
        params.putString("adNetwork", adNetwork);
        ApiForJs.logEvent("Ad_Impression_Revenue", params);

        addOneDayAdRevenue(context, value);
        addTotalAdRevenue(context, value);
    }

    // Logs an event for each threshold crossed by going from oldValue to newValue.
    private static void logTCPAAdRevenueEvent(float oldValue, float newValue) {
        double value50 = ApiForJs.getRemoteConfigDouble("top50Threshold");
        double value40 = ApiForJs.getRemoteConfigDouble("top40Threshold");
        double value30 = ApiForJs.getRemoteConfigDouble("top30Threshold");
        double value20 = ApiForJs.getRemoteConfigDouble("top20Threshold");
        double value10 = ApiForJs.getRemoteConfigDouble("top10Threshold");
        double[] valueArray = new double[]{value50, value40, value30, value20, value10};
        String[] nameArray = new String[]{"AdLTV_OneDay_Top50Percent", "AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top30Percent", "AdLTV_OneDay_Top20Percent", "AdLTV_OneDay_Top10Percent"};
        // Thresholds and names are parallel arrays checked independently, so one large impression
        // can fire several tiers at once, e.g. going from 0 to 0.5 past thresholds 0.1 and 0.3
        // logs both.
        for (int index = 0; index < valueArray.length; index++) {
            if (oldValue < valueArray[index] && newValue >= valueArray[index]) {
                Bundle conversionParams = new Bundle();
                conversionParams.putDouble("value", valueArray[index]);
                conversionParams.putString("currency", currentCurrency);
                ApiForJs.logEvent(nameArray[index], conversionParams);
            }
        }

    }


    private static void logTroasAdRevenueEvent(float value) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("currency", currentCurrency);
        ApiForJs.logEvent("Total_Ads_Revenue_001", params);
    }

}
