// Serializer for Job (the persisted job list): id to source are required, the rest fall back to Job's defaults when absent.
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.List;

public final class JobSerializer implements GeneratedSerializer {
    public static final JobSerializer INSTANCE = new JobSerializer();
    private static final SerialDescriptor descriptor;
    /**
     * The position in NAMES is each element's index: NAMES, childSerializers, the values array in
     * serialize and the Job constructor arguments must keep the same order, and inserting a name
     * shifts every later index and every bit in the seen mask.
     */
    private static final String[] NAMES = {"id", "createdAt", "kind", "title", "pageUrl", "site", "variantLabel", "audioLabel",
            "fileName", "source", "status", "progress", "bytesDownloaded", "totalBytes", "speedBytesPerSecond", "error",
            "errorDetails", "fileUri", "deletedAt", "cloudChoice", "uploadToCloud", "subtitlesMissing", "subtitlesError"};

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(Job.class.getName(), INSTANCE, NAMES.length);
        for (int i = 0; i < NAMES.length; i++) {
            // The second argument marks an element optional, so every element from status (index
            // 10) onward is optional; this matches the i < 10 test in serialize.
            builder.addElement(NAMES[i], i >= 10);
        }
        descriptor = builder;
    }

    /**
     * This reads Job's serializer held at that index through getValue; only kind, status and
     * subtitlesMissing take theirs from there.
     */
    private static KSerializer child(int index) {
        return (KSerializer) Job.childSerializers[index].getValue();
    }

    @Override
    public KSerializer[] childSerializers() {
        // Nullable and plain serializers follow the field types: for example, bytesDownloaded
        // (index 12) uses a plain Long, while totalBytes and speedBytesPerSecond (13, 14) use
        // nullable ones.
        KSerializer string = StringSerializer.INSTANCE;
        KSerializer nullableString = BuiltinSerializersKt.getNullable(string);
        KSerializer nullableLong = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
        KSerializer nullableError = BuiltinSerializersKt.getNullable(Formatter2Serializer.INSTANCE);
        return new KSerializer[]{string, LongSerializer.INSTANCE, child(2), string, string, string, nullableString, nullableString,
                string, JobSourceSerializer.INSTANCE, child(10), DoubleSerializer.INSTANCE, LongSerializer.INSTANCE, nullableLong,
                nullableLong, nullableString, nullableError, nullableString, nullableLong,
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BooleanSerializer.INSTANCE, child(21), nullableError};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        Job job = (Job) obj;
        KSerializer[] children = childSerializers();
        Object[] values = {job.id, job.createdAt, job.kind, job.title, job.pageUrl, job.site, job.variantLabel, job.audioLabel,
                job.fileName, job.source, job.status, job.progress, job.bytesDownloaded, job.totalBytes, job.speedBytesPerSecond,
                job.error, job.errorDetails, job.fileUri, job.deletedAt, job.cloudChoice, job.uploadToCloud, job.subtitlesMissing,
                job.subtitlesError};
        // Every element is written between beginStructure and endStructure.
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        for (int i = 0; i < values.length; i++) {
            // Optional fields are written only when they differ from their default (or when the format asks for defaults).
            if (i < 10 || structure.shouldEncodeElementDefault(descriptor, i) || !isDefault(i, values[i])) {
                structure.encodeSerializableElement(descriptor, i, children[i], values[i]);
            }
        }
        structure.endStructure(descriptor);
    }

    /**
     * The defaults compared against are status QUEUED, progress 0.0, bytesDownloaded 0,
     * uploadToCloud false, an empty subtitlesMissing list, and null for every other optional
     * field; a new job with status QUEUED and progress 0.0 therefore writes neither field.
     */
    private static boolean isDefault(int index, Object value) {
        switch (index) {
            case 10:
                return value == DownloadStatus2.QUEUED;
            case 11:
                return ((Double) value) == 0.0;
            case 12:
                return ((Long) value) == 0L;
            case 20:
                return !((Boolean) value);
            case 21:
                return ((List) value).isEmpty();
            default:
                return value == null;
        }
    }

    @Override
    public Object deserialize(Decoder decoder) {
        KSerializer[] children = childSerializers();
        Object[] values = new Object[NAMES.length];
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        // Elements are read in whatever order the decoder yields them, until it reports
        // DECODE_DONE.
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            // Any index outside 0..22 is passed to throwUnknownIndex.
            if (index < 0 || index >= NAMES.length) {
                SerializationErrors.throwUnknownIndex(index);
            }
            values[index] = structure.decodeSerializableElement(descriptor, index, children[index], null);
            // Each decoded element sets its own bit: a record holding only id, createdAt and
            // status gives bits 0, 1 and 10, that is 1 + 2 + 1024 = 1027.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // The seen mask is the first constructor argument. Slots that hold primitives get
        // zero-like values when they were absent (createdAt 0, progress 0.0, bytesDownloaded 0,
        // uploadToCloud false), so a null never reaches an unboxing; every other slot stays null.
        return new Job(seen, (String) values[0], values[1] == null ? 0L : (Long) values[1], (JobKind) values[2], (String) values[3],
                (String) values[4], (String) values[5], (String) values[6], (String) values[7], (String) values[8],
                (JobSource) values[9], (DownloadStatus2) values[10], values[11] == null ? 0.0 : (Double) values[11],
                values[12] == null ? 0L : (Long) values[12], (Long) values[13], (Long) values[14], (String) values[15],
                (Formatter2) values[16], (String) values[17], (Long) values[18], (Boolean) values[19],
                values[20] != null && (Boolean) values[20], (List) values[21], (Formatter2) values[22]);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
