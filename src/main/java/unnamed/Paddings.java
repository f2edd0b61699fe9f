// Compose's Modifier.padding (all, horizontal/vertical, each edge: mangled names Java can't call), for the screens written in Java.
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Reaches Compose's padding functions through method handles, because their compiled names carry
 * hyphenated suffixes that Java source cannot write; each handle is looked up once, when the class
 * loads.
 */
public final class Paddings {
    /**
     * If any lookup fails, class initialization throws, so the first use of Paddings fails with
     * ExceptionInInitializerError rather than on a later call.
     */
    private static final MethodHandle PADDING = find();
    /**
     * The $default variants take the public parameters plus an int mask and an Object marker; the
     * mask says which arguments take their declared defaults.
     */
    private static final MethodHandle PADDING_HV = find("padding-VpY3zN4$default", float.class, float.class, int.class, Object.class);
    private static final MethodHandle PADDING_EDGES = find("padding-qDBjuR0$default", float.class, float.class, float.class, float.class, int.class, Object.class);

    private Paddings() {
    }

    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(PaddingKt.class, "padding-3ABfNKs", MethodType.methodType(Modifier.class, Modifier.class, float.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MethodHandle find(String name, Class<?>... params) {
        // Puts the receiver Modifier first, because an extension function compiles to a static
        // method that takes it as its first argument.
        Class<?>[] all = new Class<?>[params.length + 1];
        all[0] = Modifier.class;
        System.arraycopy(params, 0, all, 1, params.length);
        try {
            return MethodHandles.publicLookup().findStatic(PaddingKt.class, name, MethodType.methodType(Modifier.class, all));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * invokeWithArguments adapts the boxed arguments to the handle's type; for example, a Float
     * argument unboxes to a float parameter.
     */
    private static Modifier call(MethodHandle handle, Object... args) {
        try {
            return (Modifier) handle.invokeWithArguments(args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** modifier.height(height.dp) (FoundPanel.height) */
    public static Modifier height(Modifier modifier, float height) {
        return FoundPanel.height(modifier, height);
    }

    /** modifier.padding(horizontal, vertical); mask bit 1 leaves horizontal, bit 2 vertical at 0. */
    public static Modifier padding(Modifier modifier, float horizontal, float vertical, int mask) {
        // The trailing null fills the $default marker parameter.
        return call(PADDING_HV, modifier, horizontal, vertical, mask, null);
    }

    /** modifier.padding(start, top, end, bottom); mask bits 1, 2, 4, 8 leave those edges at 0. */
    public static Modifier paddingEdges(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return call(PADDING_EDGES, modifier, start, top, end, bottom, mask, null);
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
