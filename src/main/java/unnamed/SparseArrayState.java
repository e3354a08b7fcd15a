/*
 * Saves a SparseArray of Parcelable values along with the superclass state. The write step stores
 * the count, the key array and the value array in that order, and the parcel constructor reads
 * them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseArrayState extends SavedStateBase {

    public static final Parcelable.Creator<SparseArrayState> CREATOR = new SavedStateCreator(3);

    public SparseArray sparseValues;

    public SparseArrayState(Parcel in, final ClassLoader loader) {
        super(in, loader);
        // Must be read in the same order writeToParcel writes: count, keys, then values.
        final int size = in.readInt();
        final int[] keys = new int[size];
        in.readIntArray(keys);
        final Parcelable[] values = in.readParcelableArray(loader);

        sparseValues = new SparseArray(size);
        for (int i = 0; i < size; i++) {

            // Keys arrive in the ascending keyAt order they were written in, which suits
            // SparseArray.append.
            sparseValues.append(keys[i], values[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // A null array is written with size 0, so it reads back as an empty, non-null array.
        int size = sparseValues != null ? sparseValues.size() : 0;
        parcel.writeInt(size);
        final int[] keys = new int[size];
        final Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = sparseValues.keyAt(i);
            // Every stored value must be Parcelable, or this cast throws.
            values[i] = (Parcelable) sparseValues.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    /**
     * This constructor leaves sparseValues null until a caller sets it.
     */
    public SparseArrayState(Parcelable superState) {
        super(superState);
    }
}
