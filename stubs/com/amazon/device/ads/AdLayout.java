// Stand-in for the Amazon Mobile Ads SDK (not rebuilt): the banner view; loadAd shows a plain "Ad" label,
// destroy takes it away.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLayout extends FrameLayout {
    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean loadAd(AdTargetingOptions options) {
        TextView label = new TextView(getContext());
        label.setText("Ad");
        addView(label);
        return true;
    }

    public void destroy() {
        removeAllViews();
    }
}
