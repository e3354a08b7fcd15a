package unnamed;

import android.content.ContentValues;

/** What the units page hands to SettingsUpdateTask: the values it reuses and the database it writes. */
public final class ClickTracker {

    public ContentValues contentValues;
    public UnitsDatabase database;
}
