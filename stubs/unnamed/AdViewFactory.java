// Stand-in for an ad-SDK interface (not rebuilt) that BannerAdProvider implements: builds the banner view.
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public interface AdViewFactory {
    RelativeLayout createBannerView(Context context, AdConfig adConfig);
}
