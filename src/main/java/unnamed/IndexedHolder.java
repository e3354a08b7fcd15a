/*
 * Passes its int straight to IntStateBase and adds nothing else.
 */
package unnamed;

public final class IndexedHolder extends IntStateBase {
    public IndexedHolder(int i) {
            super(i);
        }
}
