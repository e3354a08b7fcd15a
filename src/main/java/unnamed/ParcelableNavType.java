/*
 * A navigation argument type for one class that must implement Parcelable or Serializable, which
 * the constructor checks. Reading returns the raw bundle value for a key. Writing chooses
 * putParcelable or putSerializable by the value's runtime type. Equality and hashing rest only on
 * the wrapped class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Argument type for Parcelable and Serializable classes
 */
public final class ParcelableNavType extends cy {
    public final Class type;

    public ParcelableNavType(Class type) {
        super(true);

        if (!Parcelable.class.isAssignableFrom(type) &&
                !Serializable.class.isAssignableFrom(type)) {
            Assertions.fail(type, " does not implement Parcelable or Serializable.");
            throw null;
        }
        this.type = type;
    }

    @Override
    public final Object a(String key, Bundle bundle) {
        // Both calls throw on null before the bundle is read.
        bundle.getClass();
        key.getClass();
        return bundle.get(key);
    }

    @Override
    public final String b() {
        return type.getName();
    }

    @Override
    public final Object c(String string) {
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override
    public final void e(Bundle bundle, String key, Object value) {
        key.getClass();
        // Throws ClassCastException before anything is written if the value is not an instance of
        // the wrapped class.
        type.cast(value);
        // A null value is stored through putParcelable. A class implementing both interfaces also
        // goes this way, because Parcelable is tested first.
        if (value == null || value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires this exact class, so an instance of any subclass never compares equal.
        if (other == null || !ParcelableNavType.class.equals(other.getClass())) {
            return false;
        }
        ParcelableNavType otherType = (ParcelableNavType) other;
        return DrawableFactory.areEqual(type, otherType.type);
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }
}
