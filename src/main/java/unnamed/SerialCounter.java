/*
 * Shares one static AtomicLong across all instances; the constructor ignores its argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SerialCounter {
  public static final AtomicLong counter = new AtomicLong();

  public SerialCounter(CounterSource source) {
  }
}
