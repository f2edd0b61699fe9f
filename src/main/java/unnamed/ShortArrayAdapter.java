/*
 * Serializes short arrays element by element through a descriptor. getSize and writeElements read
 * the values of a ShortArrayValue. Decoding appends each short read to a ShortArrayBuilder that
 * createBuilder starts with room for 10.
 */
package unnamed;

public final class ShortArrayAdapter extends PrimitiveArrayAdapter {
    public static final ShortArrayAdapter INSTANCE = new ShortArrayAdapter(ShortCodec.INSTANCE);

    @Override
    public final int getSize(Object value) {
        return ((ShortArrayValue) value).values.length;
    }

    @Override
    public final void readElement(ElementReader reader, int index, Object builder) {
        ShortArrayBuilder shortBuilder = (ShortArrayBuilder) builder;
        short element = reader.inlineElement(this.descriptor, index).readShort();
        // Called before the store at position++, so the buffer needs room for one more element
        // once this returns.
        Counter.increment(shortBuilder);
        shortBuilder.buffer[shortBuilder.position++] = element;
    }

    @Override
    public final Counter createBuilder() {
        short[] buffer = new short[10];
        ShortArrayBuilder builder = new ShortArrayBuilder();
        builder.buffer = buffer;
        builder.position = 0;
        return builder;
    }

    @Override
    public final void writeElements(ElementWriter writer, Object value, int size) {
        short[] values = ((ShortArrayValue) value).values;

        // Writes only the first size elements, using the element index to pick each inline slot.
        for (int i = 0; i < size; ++i) {
            writer.inlineElement(this.descriptor, i).writeShort(values[i]);
        }

    }

    public ShortArrayAdapter(Codec codec) {
        super(codec);
    }
}
