/*
 * Serializer for any JSON element. Encoding dispatches on whether the element is a primitive, an
 * object or an array and hands it to the matching serializer. Decoding asks the JSON decoder for a
 * whole element. The descriptor is a sealed polymorphic descriptor named
 * kotlinx.serialization.json.JsonElement, built once in the static initializer with
 * ElementsBuilder adding its elements, and INSTANCE is the shared instance.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializersKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonElementSerializer implements KSerializer {
   public static final JsonElementSerializer INSTANCE;
   public static final SerialDescriptor descriptor;

   @Override
   public final void serialize(Encoder encoder, Object value) {
      JsonElement element = (JsonElement) value;
      // Called for its check only: the kotlinx.serialization helper throws when the encoder is not
      // a JSON encoder, so other formats fail before anything is written.
      JsonElementSerializersKt.asJsonEncoder(encoder);
      if (element instanceof JsonPrimitive) {
         encoder.encodeSerializableValue(JsonPrimitiveSerializer.INSTANCE, element);
         return;
      }
      if (element instanceof JsonObject) {
         encoder.encodeSerializableValue((KSerializer) JsonObjectSerializer.INSTANCE, element);
         return;
      }
      if (element instanceof JsonArray) {
         encoder.encodeSerializableValue(CollectionSerializer.INSTANCE, element);
         return;
      }
      // Reached only for a JsonElement that is none of the three subtypes.
      Unreachable.unreachable();
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      // Reading a whole element lets the JSON decoder determine its kind from the input itself.
      return JsonElementSerializersKt.asJsonDecoder(decoder).decodeJsonElement();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      INSTANCE = new JsonElementSerializer();
      SerialDescriptor[] typeParameters = new SerialDescriptor[0];
      Function1 builderAction = new ElementsBuilder();
      // These checks mirror the library's descriptor builder, which rejects a blank serial name or
      // the CLASS kind; with this constant name and the SEALED kind, the building branch is the
      // one taken.
      boolean blank = StringHelpers.isBlank("kotlinx.serialization.json.JsonElement");
      SerialDescriptor built = null;
      if (!blank) {
         StructureKind.CLASS classKind = StructureKind.CLASS.INSTANCE;
         PolymorphicKind.SEALED sealedKind = PolymorphicKind.SEALED.INSTANCE;
         if (!sealedKind.equals(classKind)) {
            ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlinx.serialization.json.JsonElement");
            builderAction.invoke(builder);
            // The element count is the number of names the builder action registered, and the type
            // parameter list is empty.
            built = new SerialDescriptorImpl("kotlinx.serialization.json.JsonElement", sealedKind, builder.getElementNames$kotlinx_serialization_core().size(), ArraysKt.toList(typeParameters), builder);
         } else {
            Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
         }
      } else {
         Errors.illegalArgument("Blank serial names are prohibited");
      }
      descriptor = built;
   }
}
