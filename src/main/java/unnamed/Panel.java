// material3's Surface (Surface-T9BRK9s) and the theme's colors (ColorScheme.getBackground-0d7_KjU ...), not callable by name from Java, for the browser screen's notices and the bookmark-sync row.
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function2;

/**
 * Calls material3 Surface and the ColorScheme color getters through method handles, because their
 * compiled names end in suffixes Java source cannot spell; colors come back as packed long values.
 */
public final class Panel {
    private static final MethodHandle SURFACE;
    private static final MethodHandle BACKGROUND;

    static {
        try {
            // The handle's type lists every JVM parameter: the two Color arguments compile to long
            // and the two Dp ones to float, followed by the composer and the changed and defaults
            // ints.
            SURFACE = MethodHandles.publicLookup().findStatic(SurfaceKt.class, "Surface-T9BRK9s", MethodType.methodType(void.class, Modifier.class, Shape.class,
                    long.class, long.class, float.class, float.class, BorderStroke.class, Function2.class, Composer.class, int.class, int.class));
            // findVirtual yields a handle whose first argument is the ColorScheme receiver.
            BACKGROUND = MethodHandles.publicLookup().findVirtual(ColorScheme.class, "getBackground-0d7_KjU", MethodType.methodType(long.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Panel() {
    }

    /** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border = default, content). */
    public static void surface(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation, float shadowElevation, Function2 content,
            Composer composer, int changed, int defaults) {
        try {
            // The border always goes in as null; the cast gives that argument the BorderStroke
            // type of the handle's signature.
            SURFACE.invoke(modifier, shape, color, contentColor, tonalElevation, shadowElevation, (BorderStroke) null, content, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** MaterialTheme.colorScheme.background */
    public static long background(Composer composer) {
        try {
            // The (long) cast sets invoke's call-site return type to long, so it matches the
            // handle exactly.
            return (long) BACKGROUND.invoke(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** MaterialTheme.colorScheme.error */
    public static long error(Composer composer) {
        return scheme("getError-0d7_KjU", composer);
    }

    /** MaterialTheme.colorScheme.onSurfaceVariant */
    public static long onSurfaceVariant(Composer composer) {
        return scheme("getOnSurfaceVariant-0d7_KjU", composer);
    }

    /**
     * Unlike BACKGROUND, this looks the getter up by name on every call, so an unknown getter
     * fails only when that color is first asked for, as an IllegalStateException wrapping the
     * lookup error.
     */
    private static long scheme(String getter, Composer composer) {
        try {
            return (long) MethodHandles.publicLookup().findVirtual(ColorScheme.class, getter, MethodType.methodType(long.class))
                    .invoke(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
        } catch (RuntimeException | Error e) {
            // Unchecked failures from the lookup or the getter are rethrown unchanged.
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
