/*
 * Wraps an Iterator in BaseIterator and adds nothing of its own.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter extends BaseIterator {

    public IteratorAdapter(Iterator delegate) {
        super(delegate);
    }

}
