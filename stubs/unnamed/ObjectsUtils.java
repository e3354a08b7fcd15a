// Stand-in for the ad SDK's helper class (not rebuilt): only the button-background factory BannerAdProvider calls.
package unnamed;

public final class ObjectsUtils {
    private ObjectsUtils() {
    }

    public static StyledDrawable createButtonBackground(int fillColor, int pressedColor, int textColor,
                                                        int cornerRadius, float strokeWidth) {
        return new StyledDrawable(fillColor, pressedColor, textColor, cornerRadius, strokeWidth);
    }
}
