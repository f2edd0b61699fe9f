// Compose's rememberSaveable, material3's Scaffold (Scaffold-TvnljyQ, not callable by name from Java) and foundation-layout's FlowRow, under the
// names the screens call them by; DateUtils' elapsed time for the TV player and the job card's time left.
package unnamed;

import android.text.format.DateUtils;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LayoutUtils {
    private static final MethodHandle REMEMBER_SAVEABLE = find(RememberSaveableKt.class, "rememberSaveable",
            MethodType.methodType(Object.class, Object[].class, Saver.class, String.class, Function0.class, Composer.class, int.class, int.class));
    private static final MethodHandle SCAFFOLD = find(ScaffoldKt.class, "Scaffold-TvnljyQ",
            MethodType.methodType(void.class, Modifier.class, Function2.class, Function2.class, Function2.class, Function2.class,
                    int.class, long.class, long.class, WindowInsets.class, Function3.class, Composer.class, int.class, int.class));

    private LayoutUtils() {
    }

    private static MethodHandle find(Class<?> owner, String name, MethodType type) {
        try {
            return MethodHandles.publicLookup().findStatic(owner, name, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A time in seconds as the elapsed-time text of android.text.format.DateUtils ("2:05", "1:02:05"). */
    public static String formatSeconds(double seconds) {
        return DateUtils.formatElapsedTime((long) seconds);
    }

    /**
     * rememberSaveable(inputs, init) with the default saver and key. The change bits of init move
     * from this call's second slot to rememberSaveable's fourth.
     */
    public static Object rememberSaved(Object[] inputs, Function0 init, Composer composer, int changed) {
        try {
            return REMEMBER_SAVEABLE.invoke(inputs, (Saver) null, (String) null, init, composer, (changed & 14) | ((changed & 112) << 6), 6);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * material3 Scaffold with the modifier, bottom bar and content given; the top bar, snackbar
     * host, floating action button, its position, both colors and the insets take their defaults.
     */
    public static void scaffold(Modifier modifier, Function2 topBar, Function2 bottomBar, Function2 snackbarHost, Function2 floatingActionButton,
            int floatingActionButtonPosition, long containerColor, long contentColor, WindowInsets insets, Function3 content, Composer composer, int changed) {
        try {
            SCAFFOLD.invoke(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition, containerColor, contentColor,
                    insets, content, composer, changed, 506);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * foundation-layout's FlowRow in the argument shape of the job card, whose newer FlowRow takes an item alignment in
     * the fourth slot: that argument and its change and default bits go; the overflow takes its default.
     */
    public static void flowRow(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement,
            Alignment.Vertical itemVerticalAlignment, int maxItemsInEachRow, int maxLines, Function3 content, Composer composer, int changed, int defaults) {
        FlowLayoutKt.FlowRow(modifier, horizontalArrangement, verticalArrangement, maxItemsInEachRow, maxLines, null, content, composer,
                (changed & 0x3ff) | ((changed >> 3) & 0xfc00) | (changed & 0x380000), (defaults & 7) | ((defaults >> 1) & 0x18) | 0x20);
    }

    /** formatSeconds under the name the job card calls it by (its time left). */
    public static String formatDuration(double seconds) {
        return formatSeconds(seconds);
    }
}
