/*
 * Holds a ComponentHolder and a ComponentRegistry in final fields; the constructor takes the
 * holder first.
 */
package unnamed;

public final class ResultPair {
    public final ComponentRegistry registry;
    public final ComponentHolder holder;

    public ResultPair(ComponentHolder holder, ComponentRegistry registry) {
        super();
        this.holder = holder; this.registry = registry;
    }
}
