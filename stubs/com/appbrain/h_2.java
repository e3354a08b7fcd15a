// Stand-in for the AppBrain ad SDK (not rebuilt): interstitial listener, under the short name MainActivity imports.
package com.appbrain;

public interface h_2 {
    /** Error codes (none are raised here). */
    enum a_2 { }

    void a();

    void b();

    void c();

    void a(boolean loaded);

    void a(a_2 error);
}
