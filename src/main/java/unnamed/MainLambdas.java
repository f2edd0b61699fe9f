// Recomposes one tab of MainActivity's navigation bar (the restart block of renderTabBadge).
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import dev.pridara.videodownloader.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one renderTabBadge call, so Compose can rerun that tab on its own without
 * redrawing the whole bar.
 */
public final class MainLambdas implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final RowScope scope;
    public final Navigation tab;
    public final Function0 onClick;
    public final int changed;

    public MainLambdas(MainActivity activity, RowScope scope, Navigation tab, Function0 onClick, int changed) {
        this.activity = activity;
        this.scope = scope;
        this.tab = tab;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The saved flags are passed with bit 0 set and through updateChangedFlags, the form
        // Compose's restart blocks use. The flags Compose hands to invoke are ignored.
        activity.renderTabBadge(scope, tab, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
