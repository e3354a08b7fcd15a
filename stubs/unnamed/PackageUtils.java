// Stand-in for the ad SDK's package lookup (not rebuilt): nothing is ever found here.
package unnamed;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** Always null: this stand-in knows no packages. */
    public static Object find(long id) {
        return null;
    }
}
