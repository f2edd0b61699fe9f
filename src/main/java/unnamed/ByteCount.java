/*
 * Mutable serializable byte count whose string form is the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class ByteCount implements Serializable {
    public long bytes;

    @Override
    public final String toString() {
        return String.valueOf(this.bytes);
    }
}
