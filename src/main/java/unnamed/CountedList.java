/*
 * A plain holder for an item list and two long fields that start at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class CountedList {
  public final ArrayList items = new ArrayList<>();
  public long firstSeen = 0;
  public long lastSeen = 0;
}
