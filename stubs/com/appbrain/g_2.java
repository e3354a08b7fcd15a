// Stand-in for the AppBrain ad SDK (not rebuilt): interstitial builder, under the short name MainActivity imports.
package com.appbrain;

import android.content.Context;

public class g_2 {
    public h_2 listener;
    public a_2 placement;
    /** Set by {@link #a(Context)} (preload). */
    public boolean loaded;
    /** Set by {@link #b(Context)} (show). */
    public boolean shown;

    public static g_2 a() {
        return new g_2();
    }

    public g_2 a(h_2 listener) {
        this.listener = listener;
        return this;
    }

    public g_2 a(a_2 placement) {
        this.placement = placement;
        return this;
    }

    /** Preloads: marks the ad loaded and reports success to the listener. */
    public g_2 a(Context context) {
        loaded = true;
        if (listener != null) {
            listener.a(true);
        }
        return this;
    }

    /** "Shows" the ad: marks it shown, then calls the listener's a() (shown) and c() (closed). */
    public boolean b(Context context) {
        shown = true;
        if (listener != null) {
            listener.a();
            listener.c();
        }
        return true;
    }
}
