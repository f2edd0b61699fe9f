/*
 * A singleton key: every StatelessKey equals every other StatelessKey, and all share one constant
 * hash code, so no fields take part.
 */
package unnamed;

public final class StatelessKey {
    public static final StatelessKey INSTANCE = new StatelessKey();

    static {
        y24.A(1);
        y24.A(2);
        y24.A(3);
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj != null && getClass() == obj.getClass()) && true);
    }

    public final int hashCode() {
        return 29791;
    }
}
