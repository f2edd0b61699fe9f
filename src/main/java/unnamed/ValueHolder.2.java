package unnamed;

public interface ValueHolder extends PlatformSessionMarker, Clock {

   /**
    * Returns the held value.
    */
   public abstract Object get();
}
