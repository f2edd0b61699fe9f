package unnamed;

public final class JsonElementSerializer implements Serializer {
   public static final JsonElementSerializer INSTANCE;
   public static final SimpleDescriptor descriptor;

   /**
    * Dispatches to the serializer for the concrete subtype. Any other subtype reaches
    * Unreachable.fail.
    */
   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      JsonTreeElement element = (JsonTreeElement) value;
      // Only a JSON encoder is accepted.
      JsonCodecs.requireJsonEncoder(encoder);
      if (element instanceof JsonScalar) {
         encoder.encodeWith(JsonScalarSerializer.INSTANCE, element);
         return;
      }
      if (element instanceof JsonMap) {
         encoder.encodeWith(JsonMapSerializer.INSTANCE, element);
         return;
      }
      if (element instanceof JsonList) {
         encoder.encodeWith(JsonListSerializer.INSTANCE, element);
         return;
      }
      Unreachable.fail();
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      // Decoding needs a JSON decoder and reads one whole element.
      return JsonCodecs.requireJsonDecoder(decoder).decodeElement();
   }

   @Override
   public final Descriptor getDescriptor() {
      return descriptor;
   }

   static {
      INSTANCE = new JsonElementSerializer();
      Descriptor[] typeParameters = new Descriptor[0];
      BoxWriter builderAction = new ElementsBuilder((byte) 14);
      // With this fixed non-blank name and the sealed kind, both checks pass, so descriptor
      // receives the built value.
      boolean blank = StringHelpers.isBlank("kotlinx.serialization.json.JsonElement");
      SimpleDescriptor built = null;
      if (!blank) {
         ClassKind classKind = ClassKind.INSTANCE;
         SealedKind sealedKind = SealedKind.INSTANCE;
         if (!sealedKind.equals(classKind)) {
            DescriptorBuilder builder = new DescriptorBuilder("kotlinx.serialization.json.JsonElement");
            builderAction.invoke(builder);
            // The element count comes from the names the builder action added.
            built = new SimpleDescriptor("kotlinx.serialization.json.JsonElement", sealedKind, builder.elementNames.size(), ArrayHelpers.asList(typeParameters), builder);
         } else {
            Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
         }
      } else {
         Errors.illegalArgument("Blank serial names are prohibited");
      }
      descriptor = built;
   }
}
