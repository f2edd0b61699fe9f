/*
 * Wraps an int whose 32 bits are read as an unsigned value.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int i) {
        this.value = i;
    }

    @Override
    public final int compareTo(Object other) {
        // Flipping the sign bit turns signed order into unsigned order: -1 (all bits set) becomes
        // Integer.MAX_VALUE, so it sorts above 1.
        return FlowUtils.compareInts(this.value ^ Integer.MIN_VALUE, ((UnsignedInt) other).value ^ Integer.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof UnsignedInt) && this.value == ((UnsignedInt) other).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Masking to a long prints the unsigned value, so -1 prints as 4294967295.
        return String.valueOf(this.value & 4294967295L);
    }
}
