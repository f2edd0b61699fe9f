package unnamed;

import java.time.Instant;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** A device signed in to the account, as the cloud API lists it. */
public final class Device {
    public final String id;
    public final String name;
    public final String platform;
    public final String edition;
    public final String appVersion;
    public final Instant lastSeenAt;

    /** Built by DeviceSerializer: bit i of seen is set when element i was read; all six are required. */
    public Device(int seen, String id, String name, String platform, String edition, String appVersion, Instant lastSeenAt) {
        if ((seen & 63) != 63) {
            PluginExceptionsKt.throwMissingFieldException(seen, 63, DeviceSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.edition = edition;
        this.appVersion = appVersion;
        this.lastSeenAt = lastSeenAt;
    }

    public static KSerializer<Device> serializer() {
        return (KSerializer) DeviceSerializer.INSTANCE;
    }
}
