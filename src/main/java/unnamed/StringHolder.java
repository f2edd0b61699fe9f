package unnamed;

public final class StringHolder extends Slot implements SerializableFields {
   public String text;

   @Override
   public final void serializeFields(PropertyReceiver receiver) {
      String text = this.text;
      PlatformSessionMarker[] properties = PropertyAccessors.PROPERTIES;
      PropertyKey key = PropertyKeys.TEXT;
      PlatformSessionMarker property = PropertyAccessors.PROPERTIES[15];
      receiver.set(key, text);
   }

   public StringHolder() {
      super();
   }
}
