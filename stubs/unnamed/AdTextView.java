// Stand-in for the ad SDK's label view (not rebuilt): a plain TextView.
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class AdTextView extends TextView {
    public AdTextView(Context context) {
        super(context);
    }
}
