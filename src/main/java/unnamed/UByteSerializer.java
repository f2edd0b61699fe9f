/*
 * Serializes an unsigned byte as an inline value over the built-in byte serializer, under the
 * descriptor name "kotlin.UByte". serialize extracts the raw bits and writes them through
 * encodeInline. deserialize reads a byte through decodeInline and boxes it.
 */
package unnamed;

import kotlin.jvm.internal.ByteCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptorKt;

public final class UByteSerializer implements KSerializer {
  public static final UByteSerializer INSTANCE = new UByteSerializer();
  public static final SerialDescriptor descriptor =
      InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UByte", BuiltinSerializersKt.serializer(ByteCompanionObject.INSTANCE));

  @Override
  public final Object deserialize(Decoder decoder) {
    // The signed byte carries the same 8 bits, so an unsigned 200 travels as -56.
    byte b = decoder.decodeInline(descriptor).decodeByte();
    return UByteValue.box(b);
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    // The bits are written unchanged, with no range conversion.
    byte b = UByteValue.bits(value);
    encoder.encodeInline(descriptor).encodeByte(b);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
