// Stand-in for the ad SDK's application holder (not rebuilt): the app context and applying preference edits.
package unnamed;

import android.content.Context;

public final class AppContext2 {
    /** Set by whoever starts the ad code, e.g. {@code AppContext2.instance = new AppContext2(app)}. */
    public static AppContext2 instance;

    public final Context context;

    public AppContext2(Context context) {
        this.context = context;
    }

    public static void apply(PrefsEditor editor) {
        editor.apply();
    }
}
