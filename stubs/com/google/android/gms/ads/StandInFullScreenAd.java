// Stand-in for the AdMob SDK, which is not served here and whose ad service is out of reach: the
// common part of its full-screen ads (app open, interstitial, rewarded). Every shown ad, and every
// loaded banner, pays STAND_IN_VALUE_MICROS in USD.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class StandInFullScreenAd {
    /** The one amount that every stand-in ad pays: 0.001 USD. */
    public static final long STAND_IN_VALUE_MICROS = 1000;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown = false;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers a load on the main looper: loaded for a non-empty ad unit id, else a LoadAdError. */
    protected static <T> void deliver(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: empty ad unit id"));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    static AdValue paidValue() {
        return new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", STAND_IN_VALUE_MICROS);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Shows the ad once: shown, paid, the reward if any, dismissed. A second show fails. */
    protected void present(Runnable reward) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(paidValue());
        }
        if (reward != null) {
            reward.run();
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
