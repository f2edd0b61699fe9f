// kotlinx-serialization's missing-field error (PluginExceptionsKt.throwMissingFieldException) under the names the decoding constructors call.
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class SerialUtils {
    private SerialUtils() {
    }

    /**
     * Throws for each required field whose bit is set in goldenMask but not in seen, with
     * descriptor giving the field names; it never returns normally, and it does the same as
     * throwMissingFields below.
     */
    public static void throwMissingFieldException(int seen, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }

    /**
     * The same call as throwMissingFieldException above under the second name; both must keep
     * passing the three arguments through unchanged.
     */
    public static void throwMissingFields(int seen, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }
}
