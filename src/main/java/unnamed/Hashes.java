// Guava's Longs.hashCode, under the name MotionPhotoMetadata's hashCode calls it by.
package unnamed;

import com.google.common.primitives.Longs;

public final class Hashes {
    private Hashes() {
    }

    public static int hashLong(long value) {
        return Longs.hashCode(value);
    }
}
