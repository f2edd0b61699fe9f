/*
 * Immutable holder that pairs two BoxWriter references as first and second.
 */
package unnamed;

public final class StatePair {
    public final BoxWriter first;
    public final BoxWriter second;

    public StatePair(BoxWriter boxWriter, BoxWriter boxWriter2) {
        super();
        this.first = boxWriter;
        this.second = boxWriter2;
    }
}
