// Stand-in for the AdMob SDK (not served here): hears the paid event of an ad.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
