package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** What the app tells the cloud API when it starts an upload: file name, MIME type, size and the sending device. */
public final class UploadStart {
    public final String name;
    public final String contentType;
    public final long sizeBytes;
    public final String deviceId;

    /** Built by UploadStartSerializer: bit i of seen is set when element i was read; all four are required. */
    public UploadStart(int seen, long sizeBytes, String name, String contentType, String deviceId) {
        if ((seen & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, UploadStartSerializer.INSTANCE.getDescriptor());
        }
        this.name = name;
        this.contentType = contentType;
        this.sizeBytes = sizeBytes;
        this.deviceId = deviceId;
    }

    /** In the order SavezyClient.uploadFile builds it: the sending device, the file name, its size and MIME type. */
    public UploadStart(String deviceId, String name, long sizeBytes, String contentType) {
        this(15, sizeBytes, name, contentType, deviceId);
    }

    public static kotlinx.serialization.KSerializer<UploadStart> serializer() {
        return (kotlinx.serialization.KSerializer) UploadStartSerializer.INSTANCE;
    }
}
