package unnamed;

public final class UByteSerializer implements Codec {
  public static final UByteSerializer INSTANCE = new UByteSerializer();
  public static final PrimitiveDescriptor descriptor =
      Descriptors.primitive(SerialKind.INSTANCE, "kotlin.UByte");

  @Override
  public final Object deserialize(Decoder decoder) {
    // The signed byte carries the UByte's bits unchanged in both directions.
    byte b = decoder.decodeInline(descriptor).decodeByte();
    return new UByteValue(b);
  }

  @Override
  public final void serialize(Writer encoder, Object value) {
    byte b = ((UByteValue) value).value;
    encoder.encodeInline(descriptor).encodeByte(b);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
