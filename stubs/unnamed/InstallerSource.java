// Stand-in for the ad SDK's installer code (not rebuilt): 1 for the Play Store package, else 0.
package unnamed;

public final class InstallerSource {
    private InstallerSource() {
    }

    public static int fromPackage(String packageName) {
        return "com.android.vending".equals(packageName) ? 1 : 0;
    }
}
