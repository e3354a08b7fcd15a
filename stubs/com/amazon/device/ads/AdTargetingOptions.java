// Stand-in for the Amazon Mobile Ads SDK (not rebuilt): targeting options for AdLayout.loadAd.
package com.amazon.device.ads;

public class AdTargetingOptions {
    public boolean geoLocation;

    public AdTargetingOptions() {
    }

    public AdTargetingOptions enableGeoLocation(boolean enable) {
        geoLocation = enable;
        return this;
    }
}
