package unnamed;

import java.time.Instant;
import java.util.List;

public final class UploadPlanSerializer implements m91 {
    public static final UploadPlanSerializer INSTANCE;
    private static final m93 descriptor;

    static {
        UploadPlanSerializer uploadPlanSerializer = new UploadPlanSerializer();
        INSTANCE = uploadPlanSerializer;
        // The five elements are registered in this order. The indexes 0 to 4 used in a, b and c
        // must follow it.
        gp2 generatedDescriptor = new gp2("dev.example.videodownloader.core.savezy.UploadPlan", uploadPlanSerializer, 5);
        generatedDescriptor.k("file", false);
        generatedDescriptor.k("partSizeBytes", false);
        generatedDescriptor.k("parts", false);
        generatedDescriptor.k("expiresAt", false);
        generatedDescriptor.k("storage", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void a(ak3 encoder, Object value) {
        UploadPlan plan = (UploadPlan) value;
        plan.getClass();
        m93 serialDesc = descriptor;
        ak3 beginStructure = encoder.a(serialDesc);
        br1[] childSerializers = UploadPlan.CHILD_SERIALIZERS;
        beginStructure.r(serialDesc, 0, CloudFileEntrySerializer.INSTANCE, plan.file);
        // partSizeBytes is written as a primitive long, the only element with no serializer
        // object.
        beginStructure.o(serialDesc, 1, plan.partSizeBytes);
        beginStructure.r(serialDesc, 2, (qo1) childSerializers[2].getValue(), plan.parts);
        beginStructure.r(serialDesc, 3, InstantSerializer.INSTANCE, plan.expiresAt);
        beginStructure.r(serialDesc, 4, StorageInfoSerializer.INSTANCE, plan.storage);
        beginStructure.w(serialDesc);
    }

    @Override
    public final qo1[] b() {
        br1[] childSerializers = UploadPlan.CHILD_SERIALIZERS;
        // The order matches the element indexes, with uy1.a at index 1 for the long field.
        return new qo1[]{CloudFileEntrySerializer.INSTANCE, uy1.a, (qo1) childSerializers[2].getValue(), InstantSerializer.INSTANCE, StorageInfoSerializer.INSTANCE};
    }

    @Override
    public final Object c(wh0 decoder) {
        m93 serialDesc = descriptor;
        z90 beginStructure = decoder.q(serialDesc);
        br1[] childSerializers = UploadPlan.CHILD_SERIALIZERS;
        boolean reading = true;
        // Bit mask of the fields read so far.
        int i = 0;
        CloudFileEntry cloudFileEntry = null;
        List list = null;
        Instant instant = null;
        StorageInfo storageInfo = null;
        // This stays 0 when partSizeBytes is absent, and the 2 bit of the mask tells the
        // constructor whether it was read.
        long j = 0;
        while (reading) {
            // -1 ends the loop. Every other index sets its own bit, so a full read gives
            // 1+2+4+8+16 = 31.
            int e = beginStructure.e(serialDesc);
            if (e != -1) {
                if (e != 0) {
                    if (e != 1) {
                        if (e != 2) {
                            if (e != 3) {
                                if (e == 4) {
                                    storageInfo = (StorageInfo) beginStructure.n(serialDesc, 4, StorageInfoSerializer.INSTANCE, storageInfo);
                                    i |= 16;
                                } else {
                                    // Any index outside 0 to 4 goes to ry0.i and returns null
                                    // without ending the structure.
                                    ry0.i(e);
                                    return null;
                                }
                            } else {
                                instant = (Instant) beginStructure.n(serialDesc, 3, InstantSerializer.INSTANCE, instant);
                                i |= 8;
                            }
                        } else {
                            list = (List) beginStructure.n(serialDesc, 2, (qo1) childSerializers[2].getValue(), list);
                            i |= 4;
                        }
                    } else {
                        j = beginStructure.A(serialDesc, 1);
                        i |= 2;
                    }
                } else {
                    cloudFileEntry = (CloudFileEntry) beginStructure.n(serialDesc, 0, CloudFileEntrySerializer.INSTANCE, cloudFileEntry);
                    i |= 1;
                }
            } else {
                reading = false;
            }
        }
        // This runs only after -1 has been reached, closing the structure opened by q.
        beginStructure.l(serialDesc);
        // UploadPlan receives the mask so it can tell which fields were present.
        return new UploadPlan(i, cloudFileEntry, j, list, instant, storageInfo);
    }

    @Override
    public final m93 d() {
        return descriptor;
    }
}
