package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds two BoxWriter values, stored as given; either may be null.
 */
public final class StatePair {
    public final Function1 first;
    public final Function1 second;

    public StatePair(Function1 boxWriter, Function1 boxWriter2) {
        super();
        this.first = boxWriter;
        this.second = boxWriter2;
    }
}
