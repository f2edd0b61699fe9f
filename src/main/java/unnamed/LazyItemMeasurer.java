/*
 * Contract for a measured layout item, read by index, key, size and spans, and positioned through
 * place.
 */
package unnamed;

import java.util.List;

public interface LazyItemMeasurer {
    int getColumn();

    int getRow();

    List getPlaceables();

    int getLaneCount();

    void place(int x, int y, int z);

    long getSpanOf(int i);

    int getSize();

    Object getKey();

    int getIndex();

    void reset();
}
