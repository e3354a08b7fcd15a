/*
 * Picks one back implementation when the class loads: PreApi34Back when ApiLevel.current is below
 * 34, otherwise Api34Back, including when that level is null.
 */
package unnamed;

public abstract class PredictiveBackHelper {
    public final static BackImpl impl;
    static {
        Integer sdkVersion = ApiLevel.current;
        impl = (sdkVersion != null && sdkVersion < 34) ? new PreApi34Back() : new Api34Back();
    }

    public PredictiveBackHelper() {}

    public PredictiveBackHelper(int i) {}
}
