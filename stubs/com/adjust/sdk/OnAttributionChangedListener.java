// Stand-in for the Adjust SDK (its attribution server is out of reach): hears the attribution.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
