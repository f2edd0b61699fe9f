/*
 * Encodes and decodes UploadPlan with kotlinx.serialization as a five-element structure: file,
 * partSizeBytes, parts, expiresAt and storage, at indexes 0 to 4. The static block builds one
 * shared INSTANCE and one descriptor. serialize writes each element in index order. deserialize
 * reads elements in whatever order the decoder reports them and records each one in a bit mask.
 * The serializer for the parts list comes lazily from slot 2 of UploadPlan.CHILD_SERIALIZERS, so
 * encoding, decoding and childSerializers all use the same instance.
 */
package unnamed;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import java.time.Instant;
import java.util.List;

public final class UploadPlanSerializer implements GeneratedSerializer {
    public static final UploadPlanSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        UploadPlanSerializer uploadPlanSerializer = new UploadPlanSerializer();
        INSTANCE = uploadPlanSerializer;
        // The descriptor is created with room for 5 elements, and each addElement call takes the
        // next index. Passing false marks the element as not optional. The order here must match
        // the indexes used below.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("dev.example.videodownloader.core.savezy.UploadPlan", uploadPlanSerializer, 5);
        generatedDescriptor.addElement("file", false);
        generatedDescriptor.addElement("partSizeBytes", false);
        generatedDescriptor.addElement("parts", false);
        generatedDescriptor.addElement("expiresAt", false);
        generatedDescriptor.addElement("storage", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UploadPlan plan = (UploadPlan) value;
        // A null plan fails here with NullPointerException before anything is written.
        plan.getClass();
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
        Lazy[] childSerializers = UploadPlan.CHILD_SERIALIZERS;
        beginStructure.encodeSerializableElement(serialDesc, 0, CloudFileEntrySerializer.INSTANCE, plan.file);
        // partSizeBytes is a primitive long, so it is written with encodeLongElement rather than
        // through a serializer.
        beginStructure.encodeLongElement(serialDesc, 1, plan.partSizeBytes);
        beginStructure.encodeSerializableElement(serialDesc, 2, (KSerializer) childSerializers[2].getValue(), plan.parts);
        beginStructure.encodeSerializableElement(serialDesc, 3, InstantSerializer.INSTANCE, plan.expiresAt);
        beginStructure.encodeSerializableElement(serialDesc, 4, StorageInfoSerializer.INSTANCE, plan.storage);
        // endStructure must follow the last element so the encoder can close the structure.
        beginStructure.endStructure(serialDesc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializers = UploadPlan.CHILD_SERIALIZERS;
        // The order matches the element indexes, with LongSerializer at index 1 for the long field.
        return new KSerializer[]{CloudFileEntrySerializer.INSTANCE, LongSerializer.INSTANCE, (KSerializer) childSerializers[2].getValue(), InstantSerializer.INSTANCE, StorageInfoSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
        Lazy[] childSerializers = UploadPlan.CHILD_SERIALIZERS;
        boolean reading = true;
        // Bit mask of the fields read so far.
        int i = 0;
        CloudFileEntry cloudFileEntry = null;
        List list = null;
        Instant instant = null;
        StorageInfo storageInfo = null;
        // j stays 0 if partSizeBytes never appears, and the object fields stay null. The mask
        // tells UploadPlan which of them were actually read.
        long j = 0;
        while (reading) {
            // decodeElementIndex returns the next element's index, or -1 (DECODE_DONE) when the
            // structure has no more elements.
            int e = beginStructure.decodeElementIndex(serialDesc);
            if (e != -1) {
                if (e != 0) {
                    if (e != 1) {
                        if (e != 2) {
                            if (e != 3) {
                                if (e == 4) {
                                    // The earlier value is passed back in, so a repeated element
                                    // is decoded with the previous one available to the
                                    // serializer.
                                    storageInfo = (StorageInfo) beginStructure.decodeSerializableElement(serialDesc, 4, StorageInfoSerializer.INSTANCE, storageInfo);
                                    // Bits 1, 2, 4, 8 and 16 mark indexes 0 to 4, so a complete
                                    // structure gives a mask of 31. A plan missing expiresAt gives
                                    // 1 + 2 + 4 + 16 = 23.
                                    i |= 16;
                                } else {
                                    // Any index outside 0 to 4 goes to throwUnknownIndex and returns null
                                    // without ending the structure.
                                    SerializationErrors.throwUnknownIndex(e);
                                    return null;
                                }
                            } else {
                                instant = (Instant) beginStructure.decodeSerializableElement(serialDesc, 3, InstantSerializer.INSTANCE, instant);
                                i |= 8;
                            }
                        } else {
                            list = (List) beginStructure.decodeSerializableElement(serialDesc, 2, (KSerializer) childSerializers[2].getValue(), list);
                            i |= 4;
                        }
                    } else {
                        j = beginStructure.decodeLongElement(serialDesc, 1);
                        i |= 2;
                    }
                } else {
                    cloudFileEntry = (CloudFileEntry) beginStructure.decodeSerializableElement(serialDesc, 0, CloudFileEntrySerializer.INSTANCE, cloudFileEntry);
                    i |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(serialDesc);
        // The mask goes to UploadPlan's masked constructor together with every decoded value.
        return new UploadPlan(i, cloudFileEntry, j, list, instant, storageInfo);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
