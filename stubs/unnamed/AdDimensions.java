// Stand-in for the ad SDK's size helper (not rebuilt): dp to px by a scale factor.
package unnamed;

public class AdDimensions {
    public final float scale;

    public AdDimensions(float scale) {
        this.scale = scale;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * scale);
    }

    public float dpToPxExact(float dp) {
        return dp * scale;
    }
}
