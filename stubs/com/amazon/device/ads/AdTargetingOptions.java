// Stand-in for the Amazon Mobile Ads SDK (not rebuilt): targeting options for AdLayout.loadAd, not kept.
package com.amazon.device.ads;

public class AdTargetingOptions {
    public AdTargetingOptions enableGeoLocation(boolean enable) {
        return this;
    }
}
