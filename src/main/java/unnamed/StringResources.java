// Compose's stringResource and pluralStringResource (StringResources_androidKt), under the names the screens call them by.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class StringResources {
    private StringResources() {
    }

    public static String getString(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** getString under the name ComposeContentLambda calls it by. */
    public static String string(int id, Composer composer) {
        return getString(id, composer);
    }

    public static String format(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, args, composer, 0);
    }

    public static String plural(int id, int count, Object[] args, Composer composer) {
        return StringResources_androidKt.pluralStringResource(id, count, args, composer, 0);
    }

    /** getString under the name the job card calls it by. */
    public static String stringResource(int id, Composer composer) {
        return getString(id, composer);
    }

    /** format under the name the job card calls it by. */
    public static String formattedStringResource(int id, Object[] args, Composer composer) {
        return format(id, args, composer);
    }
}
