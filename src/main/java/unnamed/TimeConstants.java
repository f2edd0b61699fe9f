// Compose's Color boxed (an inline class Java can't box itself): its packed value, as the job card takes its status colour; and Color.copy(alpha)
// (copy-wmQWz5c, not callable by name from Java) for the cloud row's badge.
package unnamed;

import androidx.compose.ui.graphics.Color;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class TimeConstants {
    private static final MethodHandle COPY = copyHandle();

    public final long value;

    public TimeConstants(long value) {
        this.value = value;
    }

    private static MethodHandle copyHandle() {
        try {
            return MethodHandles.publicLookup().findStatic(Color.class, "copy-wmQWz5c$default", MethodType.methodType(long.class, long.class, float.class,
                    float.class, float.class, float.class, int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The colour with its alpha replaced (red, green and blue kept: the $default mask 14). */
    public static long withAlpha(float alpha, long color) {
        try {
            return (long) COPY.invoke(color, alpha, 0.0F, 0.0F, 0.0F, 14, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
