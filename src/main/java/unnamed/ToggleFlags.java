/*
 * Immutable pair of a byte value and a boolean flag with value-based equality; DEFAULT holds 0 and
 * false.
 */
package unnamed;

public final class ToggleFlags {
    public static final ToggleFlags DEFAULT = new ToggleFlags(0, false);
    public final boolean flag;
    public final byte value;

    public ToggleFlags(int i, boolean flag) {
        // The int is narrowed to a byte, so 256 stores 0 and equals an instance built with 0.
        this.value = (byte) i;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || ToggleFlags.class != other.getClass()) {
            return false;
        }
        ToggleFlags toggleFlags = (ToggleFlags) other;
        return this.value == toggleFlags.value && this.flag == toggleFlags.flag;
    }

    @Override
    public final int hashCode() {
        // Shifts the value left one bit and adds the flag, e.g. value 3 with flag true hashes to
        // 7.
        return (this.value << 1) + (this.flag ? 1 : 0);
    }
}
