// Stand-in for the Amazon Mobile Ads SDK (not rebuilt): global settings, not kept.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static void setAppKey(String key) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}
