// material3's Text (Text--4IGK_g, not callable by name from Java), under the name the screens call it by.
package unnamed;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function1;

public final class TextView2 {
    private static final MethodHandle TEXT = find();

    private TextView2() {
    }

    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(TextKt.class, "Text--4IGK_g", MethodType.methodType(void.class, String.class, Modifier.class,
                    long.class, long.class, FontStyle.class, FontWeight.class, FontFamily.class, long.class, TextDecoration.class, TextAlign.class,
                    long.class, int.class, boolean.class, int.class, int.class, Function1.class, TextStyle.class, Composer.class, int.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text(text, modifier) with every other parameter at its default. */
    public static void text(String text, Modifier modifier, Composer composer, int changed) {
        try {
            TEXT.invoke(text, modifier, 0L, 0L, (FontStyle) null, (FontWeight) null, (FontFamily) null, 0L, (TextDecoration) null, (TextAlign) null,
                    0L, 0, false, 0, 0, (Function1) null, (TextStyle) null, composer, changed, 0, 131068);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text in R8's argument shape (text, modifier, color, fontSize, fontFamily, letterSpacing, textDecoration, lineHeight, overflow,
     * softWrap, maxLines, minLines, style), the others at their defaults: the found-videos panel's, the job card's and
     * ComposeContentLambda's texts. The caller's default mask counts one slot more than this
     * material3's Text (after fontSize): that bit goes and the ones above it move down.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontFamily fontFamily, long letterSpacing,
            TextDecoration textDecoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        int mask = (defaults & 15) | ((defaults >> 1) & ~15) | 0x8230;
        try {
            TEXT.invoke(text, modifier, color, fontSize, (FontStyle) null, (FontWeight) null, fontFamily, letterSpacing, textDecoration, (TextAlign) null,
                    lineHeight, overflow, softWrap, maxLines, minLines, (Function1) null, style, composer, 0, 0, mask);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text(text) with overflow, softWrap and maxLines given, in the argument shape of the bookmark rows
     * (ComposeCallback); the other arguments are Text's defaults.
     */
    public static void show(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing, TextAlign textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed, int changed1,
            int defaults) {
        try {
            TEXT.invoke(text, (Modifier) null, 0L, 0L, (FontStyle) null, (FontWeight) null, (FontFamily) null, 0L, (TextDecoration) null, (TextAlign) null,
                    0L, overflow, softWrap, maxLines, 1, (Function1) null, (TextStyle) null, composer, 0, 0, 116734);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
