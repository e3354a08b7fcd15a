// Stand-in for the ad SDK's banner settings (not rebuilt): style, height in px and title.
package unnamed;

import android.content.res.Resources;

public class AdConfig {
    public AdStyle style = new AdStyle();
    public int height;
    public CharSequence title = "";

    /** Sizes for a banner designed at width x height dp; the scale is the screen density. */
    public AdDimensions dimensions(int width, int height) {
        return new AdDimensions(Resources.getSystem().getDisplayMetrics().density);
    }
}
