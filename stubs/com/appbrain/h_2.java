// Stand-in for the AppBrain ad SDK (not rebuilt): interstitial listener, under the short name MainActivity imports.
package com.appbrain;

public interface h_2 {
    /** Error codes passed to {@link #a(a_2)}. */
    enum a_2 { a, b, c }

    void a();

    void b();

    void c();

    /** Called after a preload; true means the ad is loaded. */
    void a(boolean loaded);

    void a(a_2 error);
}
