// Stand-in for an ad-SDK interface (not rebuilt) that BannerAdProvider implements: whether ads are on, install time.
package unnamed;

public interface AdProvider {
    boolean isEnabled(AdRequest adRequest);

    Object getInstallSince();
}
