// Compose's semantics property setters (SemanticsPropertiesKt) under the names the Java semantics blocks call them by.
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Sets Compose semantics properties on a SemanticsPropertyReceiver. The two inline-class setters
 * are reached through method handles resolved once when the class loads; the other setters are
 * called directly.
 */
public final class PreferenceWriter {
    /** setLiveRegion-hR3wRGc and setRole-kuIjeqM take the inline classes' ints (not callable by name from Java). */
    private static final MethodHandle SET_LIVE_REGION = find("setLiveRegion-hR3wRGc");
    private static final MethodHandle SET_ROLE = find("setRole-kuIjeqM");

    private PreferenceWriter() {
    }

    /**
     * Looks up a public static void method of SemanticsPropertiesKt that takes a receiver and an
     * int. A missing method fails class initialization, with an IllegalStateException as the
     * cause.
     */
    private static MethodHandle find(String name) {
        try {
            return MethodHandles.publicLookup().findStatic(SemanticsPropertiesKt.class, name,
                    MethodType.methodType(void.class, SemanticsPropertyReceiver.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Rethrows unchecked exceptions from the target unchanged and wraps any checked one in
     * IllegalStateException, so callers face no checked exceptions.
     */
    private static void call(MethodHandle handle, SemanticsPropertyReceiver receiver, int value) {
        try {
            handle.invoke(receiver, value);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** contentDescription = value */
    public static void clearKey(SemanticsPropertyReceiver receiver, String value) {
        SemanticsPropertiesKt.setContentDescription(receiver, value);
    }

    /** paneTitle = value */
    public static void putString(SemanticsPropertyReceiver receiver, String value) {
        SemanticsPropertiesKt.setPaneTitle(receiver, value);
    }

    /** liveRegion = LiveRegionMode(mode) */
    public static void setVersion(SemanticsPropertyReceiver receiver, int mode) {
        // mode is passed through as the raw int of the live-region mode.
        call(SET_LIVE_REGION, receiver, mode);
    }

    /** role = Role(role) */
    public static void setLimit(SemanticsPropertyReceiver receiver, int role) {
        // role is passed through as the raw int of the Role value.
        call(SET_ROLE, receiver, role);
    }
}
