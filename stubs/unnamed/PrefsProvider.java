// Stand-in for the ad SDK's preference access (not rebuilt): one SharedPreferences file per app.
package unnamed;

import android.content.Context;

public final class PrefsProvider {
    private PrefsProvider() {
    }

    public static PrefsStore get(Context context) {
        return new PrefsStore(context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE));
    }
}
