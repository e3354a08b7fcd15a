/*
 * Return the configuration's scaled horizontal and vertical scroll factors, with no further
 * scaling or change.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollFactors {

    public static float getHorizontalScrollFactor(ViewConfiguration configuration) {
        return configuration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration configuration) {
        return configuration.getScaledVerticalScrollFactor();
    }
}
