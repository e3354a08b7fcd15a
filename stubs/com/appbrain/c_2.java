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

    /** Attaches the offer wall to the item; a click is consumed and does nothing else. */
    public boolean a(Activity activity, MenuItem item) {
        if (item == null) {
            return false;
        }
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem clicked) {
                return true;
            }
        });
        return true;
    }
}
