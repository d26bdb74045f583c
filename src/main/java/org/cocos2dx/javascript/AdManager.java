/*
 * Keeps one shared AdManager whose AdRequest, built by init, is read by the three inner ad classes
 * on every load. Because those classes are inner classes, each one is created through that
 * instance and reads its request field. An interstitial or rewarded ad holds at most one loaded
 * ad. Its preload starts a load only when nothing is held or loading. Its show takes the held ad
 * and clears the field before displaying it, then reports the outcome to the caller's listener and
 * loads the next ad. Every paid event of every format goes through reportPaidEvent.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads and shows the game's interstitial, rewarded and banner ads, and reports the paid events of
 * every ad to AdRevenueLogger, as AdPaidListener does for the app open ad.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls share one
     * object.
     */
    private static AdManager instance;

    /**
     * Null until init runs; every load of every ad object made from this instance reads it.
     */
    private AdRequest request;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Builds the request that every load sends; runs before the first load.
     */
    public void init() {
        request = new AdRequest.Builder().build();
    }

    /**
     * The first logger also gets the mediation adapter class name taken from the ad's response
     * info; the second gets only the value and the unit id.
     */
    private static void reportPaidEvent(Context context, AdValue adValue, String adId, ResponseInfo responseInfo) {
        AdRevenueLogger.logAdRevenueEvent(context, adValue, adId, responseInfo.getMediationAdapterClassName());
        AdRevenueLogger.adjustAdRevenueEvent(adValue, adId);
    }

    /**
     * IntersAd.show calls onAdNotShowed when nothing is loaded or the display fails, and
     * onAdClosed after the user dismisses the ad; the listener passed to show may be null.
     */
    public interface InterstitialAdListener {
        void onAdNotShowed();

        void onAdClosed();
    }

    /**
     * coin is the amount the user earned, or 0 when no ad was loaded, the display failed or no
     * reward came before the ad closed.
     */
    public interface RewardAdListener {
        void onRewarded(int coin);
    }

    /**
     * An interstitial; with autoReload it loads its next one by itself after it closes or fails.
     */
    public class IntersAd {
        private final String adId;
        private final boolean autoReload;
        /**
         * Used only to tell the instances apart in log lines.
         */
        private final String name;
        /**
         * Set by init and used for loading and paid reporting; it may differ from the activity
         * that show displays on.
         */
        private Activity activity;
        private InterstitialAd ad;
        /**
         * True from the start of a load until either load callback runs, so overlapping preload
         * calls send one request.
         */
        private boolean isLoading = false;

        public IntersAd(String adId, boolean autoReload, String name) {
            this.adId = adId;
            this.autoReload = autoReload;
            this.name = name;
        }

        /**
         * Must run before preload, which passes this activity to the load.
         */
        public void init(Activity activity) {
            this.activity = activity;
        }

        /**
         * A failed load is not retried here. The next attempt comes from next() after a show,
         * which needs autoReload, or from another explicit preload.
         */
        public void preload() {
            if (ad != null || isLoading) {
                return;
            }
            isLoading = true;
            InterstitialAd.load(activity, adId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    isLoading = false;
                    ad = interstitialAd;
                    Log.d(TAG, name + " loaded");
                    // The listener captures this particular ad, so the response info it reports
                    // belongs to the ad that earned the money.
                    interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            reportPaidEvent(activity, adValue, adId, interstitialAd.getResponseInfo());
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag is what lets a later preload try again.
                    isLoading = false;
                    Log.d(TAG, name + " failed to load: " + loadAdError.getMessage());
                }
            });
        }

        /**
         * Without autoReload the owner must call preload itself after each show.
         */
        private void next() {
            if (autoReload) {
                preload();
            }
        }

        public void show(Activity activity, final InterstitialAdListener listener) {
            if (ad == null) {
                Log.d(TAG, name + " not loaded");
                if (listener != null) {
                    listener.onAdNotShowed();
                }
                next();
                return;
            }
            // The field is cleared before the ad is displayed. A second show during the display
            // then finds nothing, answers onAdNotShowed and, with autoReload, starts loading the
            // successor.
            InterstitialAd shown = ad;
            ad = null;
            // Set before show() so that neither a dismissal nor a failure can be missed.
            shown.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, name + " closed");
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    next();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, name + " failed to show: " + adError.getMessage());
                    if (listener != null) {
                        listener.onAdNotShowed();
                    }
                    next();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, name + " shown");
                }
            });
            // Displays on the caller's activity, not the one given to init.
            shown.show(activity);
        }
    }

    /**
     * A rewarded ad: each show ends in one onRewarded, with the amount earned or 0, then the next
     * one loads.
     */
    public class RewardAd {
        private final String adId;
        private Activity activity;
        private RewardedAd ad;
        /**
         * Same in-flight guard as in IntersAd.
         */
        private boolean isLoading = false;

        public RewardAd(String adId) {
            this.adId = adId;
        }

        public void init(Activity activity) {
            this.activity = activity;
        }

        /**
         * Also false while an ad is on screen, because show clears the field before displaying it.
         */
        public boolean isLoaded() {
            return ad != null;
        }

        public void preload() {
            if (ad != null || isLoading) {
                return;
            }
            isLoading = true;
            RewardedAd.load(activity, adId, request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(final RewardedAd rewardedAd) {
                    isLoading = false;
                    ad = rewardedAd;
                    Log.d(TAG, "RewardAd loaded");
                    rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            reportPaidEvent(activity, adValue, adId, rewardedAd.getResponseInfo());
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isLoading = false;
                    Log.d(TAG, "RewardAd failed to load: " + loadAdError.getMessage());
                }
            });
        }

        /**
         * listener is called without a null check on every path, so callers must pass one. This
         * class reloads unconditionally; there is no autoReload flag.
         */
        public void show(Activity activity, final RewardAdListener listener) {
            if (ad == null) {
                Log.d(TAG, "RewardAd not loaded");
                // Answers at once with 0 so the caller is never left waiting.
                listener.onRewarded(0);
                preload();
                return;
            }
            RewardedAd shown = ad;
            ad = null;
            // A one-element array lets the reward listener write a value that the dismissal
            // callback later reads. For example, a reward of 10 earned before closing gives
            // onRewarded(10), while closing before the reward keeps 0.
            final int[] earned = {0};
            shown.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "RewardAd closed, reward " + earned[0]);
                    listener.onRewarded(earned[0]);
                    preload();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "RewardAd failed to show: " + adError.getMessage());
                    // A failed display pays nothing and still loads the next ad.
                    listener.onRewarded(0);
                    preload();
                }
            });
            // The reward listener only records the amount; the caller is told once, on dismissal.
            shown.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    earned[0] = rewardItem.getAmount();
                }
            });
        }
    }

    /**
     * A standard banner, made once by getBannerView and then loaded, shown and hidden.
     */
    public class BannerAd {
        private final String adId;
        /**
         * Null until getBannerView runs, so preload, show and hide require that call first.
         */
        private AdView adView;

        public BannerAd(String adId) {
            this.adId = adId;
        }

        /**
         * Each call makes a fresh AdView and replaces the field; only the latest view is loaded,
         * shown and hidden afterwards. The caller adds the returned view to its layout.
         */
        public View getBannerView(final Activity activity) {
            adView = new AdView(activity);
            adView.setAdUnitId(adId);
            adView.setAdSize(AdSize.BANNER);
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    reportPaidEvent(activity, adValue, adId, adView.getResponseInfo());
                }
            });
            return adView;
        }

        /**
         * Every call requests a new banner into the same view.
         */
        public void preload() {
            adView.loadAd(request);
        }

        public void show() {
            adView.setVisibility(View.VISIBLE);
        }

        public void hide() {
            // GONE, unlike INVISIBLE, also frees the banner's space in the layout.
            adView.setVisibility(View.GONE);
        }
    }
}
