// Composes MainActivity's content: the block setContent is given, and the restart block of renderContent.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import dev.pridara.videodownloader.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainContentLambda implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final int changed;

    public MainContentLambda(MainActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
    }

    /** The content block setContent is given (kind 1): composes the screen from the start. */
    public MainContentLambda(MainActivity activity, byte kind) {
        this(activity, 0);
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        activity.renderContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
        return Unit.INSTANCE;
    }
}
