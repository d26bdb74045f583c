/*
 * Forwards each paid event of the loaded app open ad to AdRevenueLogger in two calls: one with the
 * context, splash position ID and mediation adapter name, and one with the ad unit ID.
 */
package org.cocos2dx.javascript;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class AdPaidListener implements OnPaidEventListener {
    final AdLoadCallback callback;

    AdPaidListener(AdLoadCallback adLoadCallback) {
        this.callback = adLoadCallback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdRevenueLogger.logAdRevenueEvent(
                callback.context, adValue, ApiForJs.SPLASH_POSITION_ID,
                callback.manager.ad.getResponseInfo().getMediationAdapterClassName()
        );
        AdRevenueLogger.adjustAdRevenueEvent(adValue, callback.manager.ad.getAdUnitId());
    }
}
