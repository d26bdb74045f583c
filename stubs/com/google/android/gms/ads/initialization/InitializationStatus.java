// Stand-in for the AdMob SDK (not served here): the state of an initialisation.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
