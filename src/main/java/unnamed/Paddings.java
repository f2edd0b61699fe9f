// Compose's Modifier.padding(all) (padding-3ABfNKs, not callable by name from Java), for the screens written in Java.
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class Paddings {
    private static final MethodHandle PADDING = find();

    private Paddings() {
    }

    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(PaddingKt.class, "padding-3ABfNKs", MethodType.methodType(Modifier.class, Modifier.class, float.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** modifier.padding(all.dp) */
    public static Modifier padding(Modifier modifier, float all) {
        try {
            return (Modifier) PADDING.invoke(modifier, all);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
