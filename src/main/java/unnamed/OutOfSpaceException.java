package unnamed;

import java.io.IOException;

/**
 * Thrown when writing to a flat byte array ran out of space.
 */
public final class OutOfSpaceException extends IOException {

    /**
     * The given message is appended after the fixed text, separated by ": ".
     */
    public OutOfSpaceException(final String message, IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(message), e);
    }

    public OutOfSpaceException(IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
    }
}
