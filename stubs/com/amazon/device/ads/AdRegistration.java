// Stand-in for the Amazon Mobile Ads SDK (not rebuilt): global settings, kept in fields.
package com.amazon.device.ads;

public final class AdRegistration {
    public static String appKey;
    public static boolean testing;
    public static boolean logging;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }
}
