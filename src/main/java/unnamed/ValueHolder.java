/*
 * Holds one final av1 and returns that same reference from both getValue and the untyped get.
 */
package unnamed;

public final class ValueHolder implements BoxWriter, PlatformSessionMarker, Clock {
    public final av1 value;

    public ValueHolder(av1 value) {
        this.value = value;
    }

    @Override
    public final av1 getValue() {
        return value;
    }

   public Object get() {
      return value;
   }
}
