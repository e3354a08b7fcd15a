// Stand-in for the AppBrain ad SDK (not rebuilt): offer-wall menu helper, under the short name MainActivity imports.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public class c_2 {
    /** Title for the offer-wall menu item. */
    public CharSequence a(Context context) {
        return "More apps";
    }

    /** Would attach the offer wall to the item; here the item stays as it is. */
    public boolean a(Activity activity, MenuItem item) {
        return true;
    }
}
