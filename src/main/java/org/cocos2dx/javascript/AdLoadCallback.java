/*
 * Receives the result of an app open ad load started by MyApplication.AppOpenAdManager.loadAd and
 * writes it into that manager's fields, which its show logic then reads.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final Context context;
    final MyApplication.AppOpenAdManager manager;

    AdLoadCallback(MyApplication.AppOpenAdManager appOpenAdManager, Context context) {
        this.manager = appOpenAdManager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        manager.ad = appOpenAd;
        manager.isLoading = false;
        // This millisecond timestamp feeds the manager's four-hour freshness check in
        // isAdAvailable.
        manager.loadTime = (new Date()).getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
        manager.ad.setOnPaidEventListener(new AdPaidListener(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only the loading flag is cleared, so the next showAd call can start a new load.
        manager.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
