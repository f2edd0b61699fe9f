/*
 * Stateless marker: every instance equals every other and all share one constant hash code.
 */
package unnamed;

public final class PrimaryNotEditable {
    @Override
    public final boolean equals(Object other) {
        if (other instanceof PrimaryNotEditable) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1790663445;
    }

    @Override
    public final String toString() {
        return "PrimaryNotEditable";
    }
}
