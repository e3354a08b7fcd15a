// Stand-in for an ad-SDK interface (not rebuilt) that BannerAdProvider implements: events and release.
package unnamed;

public interface AdLifecycle {
    void onEvent(int event, Object data);

    void release();
}
