/*
 * Shows an app open ad whenever the process returns to the foreground, and offers the same ad to
 * explicit requests through showAdIfAvailable. The application tracks the most recently started
 * activity through activity lifecycle callbacks. A ProcessLifecycleOwner observer triggers the
 * show on foreground. AppOpenAdManager owns the single cached ad, its load time and the loading
 * and showing flags, and AdLoadCallback fills them in after a load. Each show attempt either
 * displays the cached ad or, when none is fresh, releases the caller at once and starts a load for
 * next time.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import base.app.BaseApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ON_START event of the whole process lifecycle, not of a single activity, drives
        // onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // This must be set before any activity starts, because onActivityStarted reads its showing
        // flag.
        appOpenAdManager = new AppOpenAdManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Passes the last activity recorded by onActivityStarted; the empty listener means nothing
        // waits on the result.
        appOpenAdManager.showAdOnForeground(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, keep the activity that was in front of it
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAd(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * As an inner class it can use MyApplication's members, and its own private members are
     * reachable from the outer class, as onActivityStarted does with isShowingAd.
     */
    class AppOpenAdManager {
        private final String LOG_TAG = "AppOpenAdManager";
        AppOpenAd ad = null;
        boolean isLoading = false;
        private boolean isShowingAd = false;
        long loadTime = 0L;

        public AppOpenAdManager() {
        }

        private void loadAd(Context context) {
            // Skips a second request while one is in flight or while a fresh ad is already cached;
            // AdLoadCallback clears isLoading again on success or failure.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, ApiForJs.SPLASH_POSITION_ID, request, 1, new AdLoadCallback(this, context));
        }

        private void showAdOnForeground(Activity activity) {
            showAd(activity, new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }

        private void showAd(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }
            // With no fresh ad the caller is released at once rather than made to wait, and a load
            // is started for a later show.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            ad.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad means a shown ad is never shown again; the reload
                            // below then fetches a replacement.
                            ad = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            ad = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show so that activity starts caused by the ad itself do not replace
            // currentActivity, and a repeat call returns early.
            isShowingAd = true;
            ad.show(activity);
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long hours) {
            // An hour is 3600000 ms, so with hours 4 an ad loaded 14400000 ms or more ago counts
            // as stale.
            return new Date().getTime() - loadTime < hours * 3600000;
        }

        private boolean isAdAvailable() {
            return ad != null && wasLoadTimeLessThanNHoursAgo(4);
        }
    }

}
