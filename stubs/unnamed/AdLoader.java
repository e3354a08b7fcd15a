// Stand-in for an ad-SDK interface (not rebuilt) that BannerAdProvider implements: load state of a request.
package unnamed;

public interface AdLoader {
    void setLoaded(AdRequest adRequest, boolean justLoaded);
}
