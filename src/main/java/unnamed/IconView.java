// material3's Icon for an ImageVector (Icon-ww6aTOc, not callable by name from Java), shared by the screens.
package unnamed;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class IconView {
    private static final MethodHandle ICON = find();

    private IconView() {
    }

    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(IconKt.class, "Icon-ww6aTOc",
                    MethodType.methodType(void.class, ImageVector.class, String.class, Modifier.class, long.class, Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Icon(image, description) with the default modifier and tint. */
    public static void icon(ImageVector image, String description, Composer composer, int changed) {
        try {
            ICON.invoke(image, description, (Modifier) null, 0L, composer, changed, 12);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** Icon(image, description, modifier, tint); defaults marks the ones left out (bit 2 modifier, bit 3 tint). */
    public static void icon(ImageVector image, String description, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        try {
            ICON.invoke(image, description, modifier, tint, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
