// Serializer for JobSource: url to userAgent are required, the rest fall back to JobSource's defaults when absent.
package unnamed;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Writes and reads JobSource field by field, and JobSourceCompanion hands out its single INSTANCE.
 */
public final class JobSourceSerializer implements GeneratedSerializer {
    public static final JobSourceSerializer INSTANCE = new JobSourceSerializer();
    private static final SerialDescriptor descriptor;
    /**
     * Each position here is an element's index in the descriptor, in childSerializers, in the
     * serialize and deserialize value arrays and in the seen bitmask, so all of these must keep
     * this order.
     */
    private static final String[] NAMES = {"url", "audioUrl", "headers", "capturedPlaylists", "userAgent", "formatSelector",
            "audioOnly", "audioLanguage", "extraAudio", "subtitles"};

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(JobSource.class.getName(), INSTANCE, NAMES.length);
        for (int i = 0; i < NAMES.length; i++) {
            // Elements 0 to 4 (url to userAgent) are added as required and 5 to 9 as optional.
            builder.addElement(NAMES[i], i >= 5);
        }
        descriptor = builder;
    }

    /**
     * Takes the serializer JobSource itself holds for that index, used for headers,
     * capturedPlaylists, extraAudio and subtitles.
     */
    private static KSerializer child(int index) {
        return (KSerializer) JobSource.childSerializers[index].getValue();
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        // audioUrl, formatSelector and audioLanguage share one nullable string serializer, so a
        // null there is written and read back as null.
        return new KSerializer[]{StringSerializer.INSTANCE, nullableString, child(2), child(3), StringSerializer.INSTANCE,
                nullableString, BooleanSerializer.INSTANCE, nullableString, child(8), child(9)};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        JobSource source = (JobSource) obj;
        KSerializer[] children = childSerializers();
        Object[] values = {source.url, source.audioUrl, source.headers, source.capturedPlaylists, source.userAgent,
                source.formatSelector, source.audioOnly, source.audioLanguage, source.extraAudio, source.subtitles};
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        for (int i = 0; i < values.length; i++) {
            // The default is false for audioOnly (6), an empty list for extraAudio and subtitles
            // (8, 9), and null for the rest.
            boolean isDefault = i == 6 ? !((Boolean) values[i]) : i >= 8 ? ((List) values[i]).isEmpty() : values[i] == null;
            // Required elements are always written; an optional one at its default is skipped
            // unless the format asks for defaults, so audioOnly false with empty subtitles leaves
            // both out.
            if (i < 5 || structure.shouldEncodeElementDefault(descriptor, i) || !isDefault) {
                structure.encodeSerializableElement(descriptor, i, children[i], values[i]);
            }
        }
        structure.endStructure(descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        KSerializer[] children = childSerializers();
        Object[] values = new Object[NAMES.length];
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        // Bit i is set once element i is read: with only url and userAgent present, seen is 1 | 16
        // = 17.
        int seen = 0;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            // Any index outside 0 to 9, negative ones included, ends decoding with an error.
            if (index < 0 || index >= NAMES.length) {
                SerializationErrors.throwUnknownIndex(index);
            }
            // If a key appears twice, the later value replaces the earlier one.
            values[index] = structure.decodeSerializableElement(descriptor, index, children[index], null);
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // An absent audioOnly is still null here and becomes false.
        return new JobSource(seen, (String) values[0], (String) values[1], (Map) values[2], (Map) values[3], (String) values[4],
                (String) values[5], values[6] != null && (Boolean) values[6], (String) values[7], (List) values[8], (List) values[9]);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
