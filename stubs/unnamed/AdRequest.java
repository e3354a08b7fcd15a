// Stand-in for the ad SDK's request type (not rebuilt); BannerAdProvider only passes it around.
package unnamed;

public class AdRequest {
}
