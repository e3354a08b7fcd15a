// Stand-in for the ad SDK's preference editor (not rebuilt): writes through SharedPreferences.Editor.
package unnamed;

import android.content.SharedPreferences;

public class PrefsEditor {
    private final SharedPreferences.Editor editor;

    public PrefsEditor(PrefsStore store) {
        this.editor = store.prefs.edit();
    }

    public PrefsEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    void apply() {
        editor.apply();
    }
}
