// Stand-in for the ad SDK's banner background (not rebuilt): a top-to-bottom gradient between two colours.
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class GradientBackground extends GradientDrawable {
    public GradientBackground(int color, int colorDark, AdConfig adConfig, AdDimensions adSize) {
        super(Orientation.TOP_BOTTOM, new int[] {color, colorDark});
    }
}
