// Stand-in for the Adjust SDK (its attribution server is out of reach): an install's attribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
}
