/*
 * Static pass-throughs to three WindowInsets.Builder setters and to CoordinatorLayout's
 * saveAttributeDataForStyleable. Each method forwards its arguments unchanged and adds no checks.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telmerex.www.unitsconvertfree.R;

public abstract class InsetsBuilderHelper {
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void saveAttributeData(CoordinatorLayout coordinatorLayout,
                                         Context context,
                                         int[] attrs,
                                         AttributeSet attributeSet,
                                         TypedArray a) {
        // Saves the styled attribute data using coordinatorLayoutStyle as the default style
        // attribute and 0 as the default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs,
                attributeSet, a, R.attr.coordinatorLayoutStyle,
                0);
    }
}
