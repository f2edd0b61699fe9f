// Compose's rememberComposableLambda and Modifier.testTag, under the name the screens call them by; the install-permission prompt's button labels.
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposeStrings {
    /** The install-permission prompt's buttons: open the system setting, and not now. */
    public static final Function3<RowScope, Composer, Integer, Unit> primaryButtonContent = label(R.string.install_permission_open);
    public static final Function3<RowScope, Composer, Integer, Unit> secondaryButtonContent = label(R.string.install_permission_dismiss);

    private ComposeStrings() {
    }

    /**
     * A tracked composable lambda remembered under the key, typed as the Function2 or Function3
     * the receiving parameter takes.
     */
    @SuppressWarnings("unchecked")
    public static <T> T rememberLambda(int key, Object block, Composer composer) {
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static Modifier testTag(Modifier modifier, String tag) {
        return TestTagKt.testTag(modifier, tag);
    }

    /** The label of the found-videos panel's button that looks the page up with yt-dlp (a TextButton's content). */
    public static final kotlin.jvm.functions.Function3 commonAction = (kotlin.jvm.functions.Function3<Object, Composer, Integer, kotlin.Unit>) (row, composer, changed) -> {
        TextView2.text(StringResources.getString(dev.pridara.videodownloader.R.string.found_find_ytdlp, composer), Modifier.Companion, composer, 0);
        return kotlin.Unit.INSTANCE;
    };

    /** The label of the found-videos panel's button that clears the found videos (a TextButton's content). */
    public static final kotlin.jvm.functions.Function3 commonTitle = (kotlin.jvm.functions.Function3<Object, Composer, Integer, kotlin.Unit>) (row, composer, changed) -> {
        TextView2.text(StringResources.getString(dev.pridara.videodownloader.R.string.found_clear, composer), Modifier.Companion, composer, 0);
        return kotlin.Unit.INSTANCE;
    };

    /** testTag under the name the browser screen calls it by. */
    public static Modifier tagged(Modifier modifier, String tag) {
        return testTag(modifier, tag);
    }

    /** testTag under the name ComposeContentLambda calls it by. */
    public static Modifier describe(Modifier modifier, String tag) {
        return testTag(modifier, tag);
    }

    /** kotlin.io's InputStream.copyTo(output) with its default buffer, under the name the update installer calls it by. */
    public static long copy(java.io.InputStream input, java.io.OutputStream output) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
    }

    /** A button's content: the string as its label. */
    public static Function3<RowScope, Composer, Integer, Unit> label(int id) {
        return (row, composer, changed) -> {
            TextView2.text(StringResources.getString(id, composer), Modifier.Companion, composer, 48);
            return Unit.INSTANCE;
        };
    }

    /** rememberLambda under the name the browser screen calls it by. */
    public static <T> T composable(int key, Object block, Composer composer) {
        return rememberLambda(key, block, composer);
    }

    /** rememberLambda under the name the job card calls it by. */
    public static <T> T composableLambda(int key, Object block, Composer composer) {
        return rememberLambda(key, block, composer);
    }

    /** Modifier.graphicsLayer(block) */
    public static Modifier withLayer(Modifier modifier, kotlin.jvm.functions.Function1 block) {
        return androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(modifier, block);
    }

    /** Modifier.imePadding(): the content keeps clear of the on-screen keyboard. */
    public static Modifier withInsets(Modifier modifier) {
        return androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.imePadding(modifier);
    }
}
