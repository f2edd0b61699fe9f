/*
 * Converts CloudFetch values to and from kotlinx.serialization's structured form, using one
 * 16-element descriptor built in the static block and shared by every method. serialize writes id
 * and title first, writes each optional element only when the format asks for defaults or the
 * value differs from its default, and always writes both timestamps. deserialize accepts elements
 * in whatever order the decoder reports them, keeps one bit per element read in an int mask, and
 * passes that mask with the values to CloudFetch's constructor. childSerializers gives the
 * per-index serializers for the same layout, and index 4 comes from CloudFetch's lazy array in all
 * three methods.
 */
package unnamed;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import java.time.Instant;

/**
 * Serializer for CloudFetch under its serial name; the addElement order below fixes
 * element indices 0 to 15 for every method here.
 */
public final class CloudFetchSerializer implements GeneratedSerializer {
    /**
     * Singleton, passed into the descriptor below as its owning serializer, so the descriptor and
     * this instance refer to each other.
     */
    public static final CloudFetchSerializer INSTANCE = new CloudFetchSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element count 16 must match the sixteen addElement calls, the array size in
        // childSerializers and the highest mask bit in deserialize; adding a field means changing
        // all four.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.example.videodownloader.core.savezy.CloudFetch", INSTANCE, 16);
        // The boolean marks an element as optional. Only id, title, createdAt and updatedAt are
        // required here, which is why serialize writes those four with no default check.
        builder.addElement("id", false);
        builder.addElement("title", false);
        builder.addElement("variantLabel", true);
        builder.addElement("audioLabel", true);
        builder.addElement("status", true);
        builder.addElement("progress", true);
        builder.addElement("bytesDownloaded", true);
        builder.addElement("totalBytes", true);
        builder.addElement("speedBytesPerSecond", true);
        builder.addElement("error", true);
        builder.addElement("errorCode", true);
        builder.addElement("errorDetails", true);
        builder.addElement("cloudFileId", true);
        builder.addElement("sourceDeviceId", true);
        // createdAt and updatedAt are required, so input lacking either still reaches the
        // constructor, with a null local and its mask bit clear.
        builder.addElement("createdAt", false);
        builder.addElement("updatedAt", false);
        descriptor = builder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CloudFetch value = (CloudFetch) obj;
        String sourceDeviceId = value.sourceDeviceId;
        SerialDescriptor descriptor = CloudFetchSerializer.descriptor;
        // Every write below must fall between beginStructure and the endStructure call at the end
        // of this method.
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        Lazy[] childSerializers = CloudFetch.childSerializers;
        String id = value.id;
        String cloudFileId = value.cloudFileId;
        String errorDetails = value.errorDetails;
        String errorCode = value.errorCode;
        String error = value.error;
        Long speedBytesPerSecond = value.speedBytesPerSecond;
        Long totalBytes = value.totalBytes;
        long bytesDownloaded = value.bytesDownloaded;
        double progress = value.progress;
        DownloadStatus status = value.status;
        String audioLabel = value.audioLabel;
        String variantLabel = value.variantLabel;
        // Required strings are written with no default check, so id and title appear in every
        // encoded value.
        structure.encodeStringElement(descriptor, 0, id);
        structure.encodeStringElement(descriptor, 1, value.title);
        // Optional elements use this rule: write if the format wants defaults, or if the value is
        // not the default. A null variantLabel with defaults off is left out, and on decoding mask
        // bit 4 stays clear.
        if (structure.shouldEncodeElementDefault(descriptor, 2) || variantLabel != null) {
            structure.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, variantLabel);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 3) || audioLabel != null) {
            structure.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, audioLabel);
        }

        // The default compared here is DownloadStatus.UNKNOWN rather than null, and status is
        // written with the non-null element call.
        if (structure.shouldEncodeElementDefault(descriptor, 4) || status != DownloadStatus.UNKNOWN) {
            structure.encodeSerializableElement(descriptor, 4, (KSerializer) childSerializers[4].getValue(), status);
        }

        // Double.compare separates -0.0 from 0.0 and counts NaN as unequal to 0.0, so a progress
        // of -0.0 or NaN is still written while exactly 0.0 is skipped.
        if (structure.shouldEncodeElementDefault(descriptor, 5) || Double.compare(progress, 0.0) != 0) {
            structure.encodeDoubleElement(descriptor, 5, progress);
        }

        // bytesDownloaded is a primitive long whose default is 0, unlike totalBytes and
        // speedBytesPerSecond, which are nullable and default to null.
        if (structure.shouldEncodeElementDefault(descriptor, 6) || bytesDownloaded != 0L) {
            structure.encodeLongElement(descriptor, 6, bytesDownloaded);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 7) || totalBytes != null) {
            structure.encodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, totalBytes);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 8) || speedBytesPerSecond != null) {
            structure.encodeNullableSerializableElement(descriptor, 8, LongSerializer.INSTANCE, speedBytesPerSecond);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 9) || error != null) {
            structure.encodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, error);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 10) || errorCode != null) {
            structure.encodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, errorCode);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 11) || errorDetails != null) {
            structure.encodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, errorDetails);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 12) || cloudFileId != null) {
            structure.encodeNullableSerializableElement(descriptor, 12, StringSerializer.INSTANCE, cloudFileId);
        }

        if (structure.shouldEncodeElementDefault(descriptor, 13) || sourceDeviceId != null) {
            structure.encodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, sourceDeviceId);
        }

        // Both timestamps go through the same InstantSerializer that childSerializers and
        // deserialize use at indices 14 and 15.
        InstantSerializer instantSerializer = InstantSerializer.INSTANCE;
        structure.encodeSerializableElement(descriptor, 14, instantSerializer, value.createdAt);
        structure.encodeSerializableElement(descriptor, 15, instantSerializer, value.updatedAt);
        structure.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializers = CloudFetch.childSerializers;
        // One slot per descriptor index; each slot's serializer must match what serialize and
        // deserialize use at that index.
        Object[] serializers = new KSerializer[16];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        // Nullable wrappers match the nullable element calls in serialize; index 6 keeps the plain
        // LongSerializer because bytesDownloaded is a primitive.
        serializers[2] = SerializerBuilders.nullable(stringSerializer);
        serializers[3] = SerializerBuilders.nullable(stringSerializer);
        // getValue on the lazy entry returns the status serializer that serialize and deserialize
        // also fetch at index 4.
        serializers[4] = childSerializers[4].getValue();
        serializers[5] = DoubleSerializer.INSTANCE;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        serializers[6] = longSerializer;
        serializers[7] = SerializerBuilders.nullable(longSerializer);
        serializers[8] = SerializerBuilders.nullable(longSerializer);
        serializers[9] = SerializerBuilders.nullable(stringSerializer);
        serializers[10] = SerializerBuilders.nullable(stringSerializer);
        serializers[11] = SerializerBuilders.nullable(stringSerializer);
        serializers[12] = SerializerBuilders.nullable(stringSerializer);
        serializers[13] = SerializerBuilders.nullable(stringSerializer);
        InstantSerializer instantSerializer = InstantSerializer.INSTANCE;
        serializers[14] = instantSerializer;
        serializers[15] = instantSerializer;
        return (KSerializer[]) serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = CloudFetchSerializer.descriptor;
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        Lazy[] childSerializers = CloudFetch.childSerializers;
        // Locals start at the same defaults that serialize skips, and any element absent from the
        // input keeps this initial value.
        double progress = 0.0;
        long bytesDownloaded = 0L;
        String sourceDeviceId = null;
        String cloudFileId = null;
        String errorDetails = null;
        String errorCode = null;
        Instant createdAt = null;
        DownloadStatus status = null;
        Long totalBytes = null;
        Long speedBytesPerSecond = null;
        String error = null;
        // Bit n is set once element n is read, that is 1 << n. Input holding only id, title,
        // createdAt and updatedAt gives 1 | 2 | 16384 | 32768 = 49155.
        int mask = 0;
        Instant updatedAt = null;
        String title = null;
        String variantLabel = null;
        String audioLabel = null;
        String id = null;
        boolean reading = true;

        while (reading) {
            // The decoder reports the next element's index, or -1 once the structure holds no more
            // elements.
            int index = structure.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = structure.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    title = structure.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    // The current local is passed as the old value, so an element that appears
                    // twice is decoded with the earlier value available.
                    variantLabel = (String) structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, variantLabel);
                    mask |= 4;
                    break;
                case 3:
                    audioLabel = (String) structure.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, audioLabel);
                    mask |= 8;
                    break;
                case 4:
                    // The status serializer is fetched lazily from CloudFetch's array, the same
                    // entry serialize uses.
                    status = (DownloadStatus) structure.decodeSerializableElement(descriptor, 4, (KSerializer) childSerializers[4].getValue(), status);
                    mask |= 16;
                    break;
                case 5:
                    progress = structure.decodeDoubleElement(descriptor, 5);
                    mask |= 32;
                    break;
                case 6:
                    bytesDownloaded = structure.decodeLongElement(descriptor, 6);
                    mask |= 64;
                    break;
                case 7:
                    totalBytes = (Long) structure.decodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, totalBytes);
                    mask |= 128;
                    break;
                case 8:
                    speedBytesPerSecond = (Long) structure.decodeNullableSerializableElement(descriptor, 8, LongSerializer.INSTANCE, speedBytesPerSecond);
                    mask |= 256;
                    break;
                case 9:
                    error = (String) structure.decodeNullableSerializableElement(descriptor, 9, StringSerializer.INSTANCE, error);
                    mask |= 512;
                    break;
                case 10:
                    errorCode = (String) structure.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, errorCode);
                    mask |= 1024;
                    break;
                case 11:
                    errorDetails = (String) structure.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, errorDetails);
                    mask |= 2048;
                    break;
                case 12:
                    cloudFileId = (String) structure.decodeNullableSerializableElement(descriptor, 12, StringSerializer.INSTANCE, cloudFileId);
                    mask |= 4096;
                    break;
                case 13:
                    sourceDeviceId = (String) structure.decodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, sourceDeviceId);
                    mask |= 8192;
                    break;
                case 14:
                    createdAt = (Instant) structure.decodeSerializableElement(descriptor, 14, InstantSerializer.INSTANCE, createdAt);
                    mask |= 16384;
                    break;
                case 15:
                    updatedAt = (Instant) structure.decodeSerializableElement(descriptor, 15, InstantSerializer.INSTANCE, updatedAt);
                    mask |= 32768;
                    break;
                // Indices outside 0 to 15 go to throwUnknownIndex and never reach the constructor.
                default:
                    SerializationErrors.throwUnknownIndex(index);
                    return null;
            }
        }

        // endStructure runs only after the loop has seen -1.
        structure.endStructure(descriptor);
        // The mask goes in first because the locals alone cannot tell an absent optional element
        // from one read as null or as its default.
        return new CloudFetch(
            mask, id, title, variantLabel, audioLabel, status, progress, bytesDownloaded, totalBytes, speedBytesPerSecond, error, errorCode, errorDetails, cloudFileId, sourceDeviceId, createdAt, updatedAt
        );
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
