package unnamed;

/**
 * Implementers count as inactive unless they override isActive.
 */
public interface Flagged {
    default boolean isActive() {
        return false;
    }
}
