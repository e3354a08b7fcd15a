// Stand-in for the ad SDK's margin animation (not rebuilt): moves a view's margins from start by delta.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MarginAnimation extends Animation {
    private final View view;
    private final int[] startAndDelta;

    /** Targets (left, right, top, bottom), then start and delta for left, right, top, bottom. */
    public MarginAnimation(View view, int left, int right, int top, int bottom,
                           int leftStart, int leftDelta, int rightStart, int rightDelta,
                           int topStart, int topDelta, int bottomStart, int bottomDelta) {
        this.view = view;
        this.startAndDelta = new int[] {leftStart, leftDelta, rightStart, rightDelta,
                topStart, topDelta, bottomStart, bottomDelta};
    }

    @Override
    protected void applyTransformation(float t, Transformation unused) {
        int[] m = startAndDelta;
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        p.setMargins(m[0] + (int) (m[1] * t), m[4] + (int) (m[5] * t),
                m[2] + (int) (m[3] * t), m[6] + (int) (m[7] * t));
        view.requestLayout();
    }
}
