package unnamed;

import kotlin.Unit;

/** An approved device code: the signed-in session (PollResult). */
public final class Done implements PollResult {
    /** kotlin.Unit under the name TaskRunner's kinds return it by: the first commit gives Unit this name too. */
    public static final Unit INSTANCE = Unit.INSTANCE;

    public final Session value;

    public Done(Session value) {
        this.value = value;
    }

    /**
     * Equal only to another Done with an equal value. A null value makes equals and hashCode
     * throw.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Done) && this.value.equals(((Done) obj).value);
        }
        return true;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "Done";
    }
}
