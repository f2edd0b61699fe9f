package unnamed;

/** Serializer for {@code long[]} arrays, read element by element into a {@link LongBuilder}. */
public final class LongArraySerializer extends TypeAdapter {

  public static final LongArraySerializer INSTANCE = new LongArraySerializer(LongDescriptors.DESCRIPTOR);

  public LongArraySerializer(Codec elementSerializer) {
    super(elementSerializer);
  }

  @Override
  public final int getSize(Object obj) {
    return ((long[]) obj).length;
  }

  /** Returns an empty builder with room for ten values. */
  @Override
  public final Counter newBuilder() {
    // A new builder starts with capacity 10 and size 0.
    long[] arr = new long[10];
    LongBuilder builder = new LongBuilder();
    builder.values = arr;
    builder.size = 0;
    return builder;
  }

  /** Decodes one long and appends it to the builder. */
  @Override
  public final void readElement(Reader decoder, int index, Object builderObj) {
    LongBuilder builder = (LongBuilder) builderObj;
    long value = decoder.decodeLongElement(this.descriptor, index);
    Counter.increment(builder);
    // size is read before it is incremented, so values fill slots 0, 1, 2 and onward in decode
    // order.
    builder.values[builder.size++] = value;
  }

  /** Encodes the first {@code size} elements in order. */
  @Override
  public final void writeElements(Writer encoder, Object obj, int size) {
    long[] arr = (long[]) obj;
    // Only the first size elements are written, so arr may be longer than size.
    for (int i = 0; i < size; i++) {
      encoder.encodeLongElement(this.descriptor, i, arr[i]);
    }
  }
}
