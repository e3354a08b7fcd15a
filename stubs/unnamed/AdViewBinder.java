// Stand-in for the ad SDK's banner assembly (not rebuilt): wraps the content and sets the button text.
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdViewBinder {
    private AdViewBinder() {
    }

    /** A RelativeLayout holding the content, filling it. The buttons are already inside or unused. */
    public static RelativeLayout createContainer(LinearLayout content, AdTextView mainButton, TextView secondaryButton) {
        RelativeLayout container = new RelativeLayout(content.getContext());
        container.addView(content, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    public static void bindButtonText(TextView button, AdConfig adConfig) {
        button.setText("Install");
    }
}
