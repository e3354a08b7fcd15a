// Stand-in for the ad SDK's banner colour set (not rebuilt): the colours BannerAdProvider reads.
package unnamed;

public class AdStyle {
    public int titleColor = 0xFF000000;
    public int backgroundColor = 0xFFEEEEEE;
    public int backgroundColorDark = 0xFFEEEEEE;
    public int buttonColor = 0xFF4CAF50;
    public int buttonPressedColor = 0xFF388E3C;
    public int buttonTextColor = 0xFFFFFFFF;
}
