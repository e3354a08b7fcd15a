// Stand-in for the ad SDK's preference store (not rebuilt): reads from SharedPreferences.
package unnamed;

import android.content.SharedPreferences;

public class PrefsStore {
    final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Any stored number (int or long) is read as a long; otherwise the default. */
    public long getLong(String key, long defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }
}
