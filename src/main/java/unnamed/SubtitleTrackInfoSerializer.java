// Serializer for SubtitleTrackInfo in the persisted job list: label required, url and language may be null.
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SubtitleTrackInfoSerializer implements GeneratedSerializer {
    public static final SubtitleTrackInfoSerializer INSTANCE = new SubtitleTrackInfoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The descriptor's serial name is the class's qualified Java name, so moving or renaming
        // the class changes it.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(SubtitleTrackInfo.class.getName(), INSTANCE, 3);
        // None of the three elements is optional: each key must appear in the input, though url
        // and language may hold null.
        builder.addElement("url", false);
        builder.addElement("label", false);
        builder.addElement("language", false);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        SubtitleTrackInfo track = (SubtitleTrackInfo) obj;
        // The nullable wrapper lets a null url or language be written as null rather than
        // rejected.
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeNullableSerializableElement(descriptor, 0, nullableString, track.url);
        structure.encodeStringElement(descriptor, 1, track.label);
        structure.encodeNullableSerializableElement(descriptor, 2, nullableString, track.language);
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        // The order follows element indices 0 to 2: url, label, language.
        return new KSerializer[]{nullableString, StringSerializer.INSTANCE, nullableString};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        String url = null;
        String label = null;
        String language = null;
        // Elements arrive in whatever order the decoder reports them, until DECODE_DONE.
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                // An explicit null still counts as seen, so "url": null decodes while a missing
                // url key does not.
                case 0: url = (String) structure.decodeNullableSerializableElement(descriptor, 0, nullableString, null); break;
                case 1: label = structure.decodeStringElement(descriptor, 1); break;
                case 2: language = (String) structure.decodeNullableSerializableElement(descriptor, 2, nullableString, null); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Each element sets its own bit, so reading only url and label gives 3.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // With seen at 3, 3 & 7 is not 7, so the missing-field exception names language; all three
        // present give 7 and pass.
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, descriptor);
        }
        // Arguments go in the constructor's order: url, label, language.
        return new SubtitleTrackInfo(url, label, language);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
