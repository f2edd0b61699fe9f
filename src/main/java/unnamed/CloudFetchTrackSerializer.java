/*
 * Serializes and rebuilds a CloudFetchTrack as a three-element structure in the order url, label,
 * language. The descriptor fixes those indexes, and serialize, childSerializers and deserialize
 * must all keep that order. On reading, which elements arrived is tracked as a bit mask that is
 * handed to the CloudFetchTrack constructor along with the values.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for CloudFetchTrack (a track link of a cloud fetch): url, label and language, all required, url and language nullable. */
public final class CloudFetchTrackSerializer implements GeneratedSerializer {
    public static final CloudFetchTrackSerializer INSTANCE = new CloudFetchTrackSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // All three elements are marked non-optional, so none of them has a default to fall back
        // on when it is absent.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.CloudFetchTrack", INSTANCE, 3);
        builder.addElement("url", false);
        builder.addElement("label", false);
        builder.addElement("language", false);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        CloudFetchTrack track = (CloudFetchTrack) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        // url and language may be null, so they go through the nullable element path. label is
        // written as a plain string.
        structure.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, track.url);
        structure.encodeStringElement(descriptor, 1, track.label);
        structure.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, track.language);
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        // One nullable wrapper serves both index 0 and index 2. The array order must match the
        // descriptor's element indexes.
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        return new KSerializer[]{nullableString, StringSerializer.INSTANCE, nullableString};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        String url = null;
        String label = null;
        String language = null;
        // Elements can come in any order; the loop runs until the decoder reports DECODE_DONE.
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: url = (String) structure.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, url); break;
                case 1: label = structure.decodeStringElement(descriptor, 1); break;
                case 2: language = (String) structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, language); break;
                // Any index other than 0 to 2 goes to SerializationErrors.throwUnknownIndex.
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Bit i records element i. For example, a body with only url and label gives seen = 1
            // | 2 = 3.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        return new CloudFetchTrack(seen, url, label, language);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
