// Stand-in for the ad SDK's button background (not rebuilt): rounded fill, another fill while pressed.
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class StyledDrawable extends StateListDrawable {
    public StyledDrawable(int fillColor, int pressedColor, int strokeColor, float cornerRadius, float strokeWidth) {
        addState(new int[] {android.R.attr.state_pressed}, shape(pressedColor, strokeColor, cornerRadius, strokeWidth));
        addState(new int[0], shape(fillColor, strokeColor, cornerRadius, strokeWidth));
    }

    private static GradientDrawable shape(int fill, int stroke, float radius, float width) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radius);
        d.setStroke(Math.max(1, Math.round(width)), stroke);
        return d;
    }
}
