// material3's ColorScheme (MaterialTheme.colorScheme) with the colors the cards read, as packed Color longs under the names
// it reads them by (the ColorScheme getters are mangled -0d7_KjU names, not callable by name from Java).
package unnamed;

import androidx.compose.material3.ColorScheme;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class ColorTokens {
    private static final MethodHandle PRIMARY = find("getPrimary-0d7_KjU");
    private static final MethodHandle ERROR = find("getError-0d7_KjU");
    private static final MethodHandle ON_SURFACE_VARIANT = find("getOnSurfaceVariant-0d7_KjU");

    public final long primary;
    public final long error;
    public final long onSurfaceVariant;

    public ColorTokens(ColorScheme scheme) {
        this.primary = color(PRIMARY, scheme);
        this.error = color(ERROR, scheme);
        this.onSurfaceVariant = color(ON_SURFACE_VARIANT, scheme);
    }

    private static MethodHandle find(String name) {
        try {
            return MethodHandles.publicLookup().findVirtual(ColorScheme.class, name, MethodType.methodType(long.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long color(MethodHandle getter, ColorScheme scheme) {
        try {
            return (long) getter.invoke(scheme);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
