// Stand-in for the AppBrain ad SDK (not rebuilt): SDK entry point, under the short name MainActivity imports.
package com.appbrain;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static void a(Context context) {
    }

    public static void b() {
    }

    public static c_2 a() {
        return new c_2();
    }
}
