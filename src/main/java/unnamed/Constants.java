/*
 * Defines NONE as zero on a ParcelableBase subtype.
 */
package unnamed;

public abstract class Constants extends ParcelableBase{

    public static final int NONE = 0;

}
