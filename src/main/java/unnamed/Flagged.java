package unnamed;

/**
 * Implementers count as inactive unless they override isActive.
 */
public interface Flagged {
    default boolean isActive() {
        return false;
    }

    /** Billing status of a signed-in account with no PRO plan in force. */
    final class NoPlan implements Flagged {
        public static final NoPlan INSTANCE = new NoPlan();
    }

    /** Billing status when signed out or blocked. */
    final class SignedOut implements Flagged {
        public static final SignedOut INSTANCE = new SignedOut();
    }

    /** Billing status of a PRO subscription whose payment is past due. */
    final class PaymentOverdue implements Flagged {
        public static final PaymentOverdue INSTANCE = new PaymentOverdue();
    }

    /** Billing status of an active PRO subscription that renews itself. */
    final class ActiveSubscription implements Flagged {
        public static final ActiveSubscription INSTANCE = new ActiveSubscription();
    }

    /** Billing status of a cancelling PRO plan within two days of its end: whole days left. */
    final class DaysUntilRenewal implements Flagged {
        public final int days;

        public DaysUntilRenewal(int days) {
            this.days = days;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof DaysUntilRenewal && ((DaysUntilRenewal) other).days == days;
        }

        @Override
        public int hashCode() {
            return days;
        }
    }

    /** Billing status of a cancelling PRO plan: the Unix second it ends. */
    final class RenewalDate implements Flagged {
        public final long expiresAt;

        public RenewalDate(long expiresAt) {
            this.expiresAt = expiresAt;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof RenewalDate && ((RenewalDate) other).expiresAt == expiresAt;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(expiresAt);
        }
    }

    /** Billing status of a PRO plan that does not renew itself (a trial): the Unix second it ends. */
    final class TrialEnds implements Flagged {
        public final long expiresAt;

        public TrialEnds(long expiresAt) {
            this.expiresAt = expiresAt;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof TrialEnds && ((TrialEnds) other).expiresAt == expiresAt;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(expiresAt);
        }
    }
}
