/*
 * Value object holding an Instant up to which something stays canceled; two instances are equal
 * when their instants are equal, and it prints as Canceled(until=...).
 */
package unnamed;

import java.time.Instant;

public final class CanceledUntil {
   public final Instant until;

   public CanceledUntil(Instant until) {
      this.until = until;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CanceledUntil)) {
         return false;
      } else {
         CanceledUntil canceled = (CanceledUntil) other;
         // Null-tolerant comparison, so two instances that both hold null count as equal.
         return FlowUtils.equalsNullable(this.until, canceled.until);
      }
   }

   @Override
   public final int hashCode() {
      return this.until.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Canceled(until=");
      builder.append(this.until);
      builder.append(')');
      return builder.toString();
   }
}
