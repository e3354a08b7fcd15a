package unnamed;

import android.view.View;

/** Looks up a view of an inflated layout by id; null when the layout lacks it. */
public final class ViewBinder {

    public static View findOptionalView(View root, int id) {
        return root.findViewById(id);
    }
}
