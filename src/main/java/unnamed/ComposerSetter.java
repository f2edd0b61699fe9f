// Compose's Updater.set (set-impl, not callable by name from Java) for the node setters of a layout.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function2;

public final class ComposerSetter {
    private static final MethodHandle SET = find();

    private ComposerSetter() {
    }

    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(Updater.class, "set-impl",
                    MethodType.methodType(void.class, Composer.class, Object.class, Function2.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Updater.set: applies the setter when inserting or when the value changed. */
    public static void set(Function2 setter, Composer composer, Object value) {
        try {
            SET.invoke(composer, value, setter);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** The step the compiled layout takes between the key-hash and modifier setters; Compose 1.7 has none. */
    public static void prepare(Composer composer) {
    }

    /** prepare under the name ComposeContentLambda calls it by. */
    public static void initUpdater(Composer composer) {
        prepare(composer);
    }

    /** prepare under the name the browser screen calls it by. */
    public static void finishSetup(Composer composer) {
        prepare(composer);
    }
}
