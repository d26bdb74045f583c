// Stand-in for the AdMob SDK (not served here): what served an ad, always the stand-in adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    public static final String STAND_IN_ADAPTER = "com.google.android.gms.ads.StandInAdapter";

    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return STAND_IN_ADAPTER;
    }
}
