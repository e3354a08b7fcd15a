// Stand-in for the AppBrain ad SDK (not rebuilt): interstitial builder, under the short name MainActivity imports.
package com.appbrain;

import android.content.Context;

public class g_2 {
    /** Set by {@link #a(Context)} (preload). */
    public boolean loaded;
    /** Set by {@link #b(Context)} (show). */
    public boolean shown;

    public static g_2 a() {
        return new g_2();
    }

    public g_2 a(h_2 listener) {
        return this;
    }

    public g_2 a(a_2 placement) {
        return this;
    }

    public g_2 a(Context context) {
        loaded = true;
        return this;
    }

    public boolean b(Context context) {
        shown = true;
        return true;
    }
}
