// The reload button's icon (kind 3): a stop cross while the page loads, the reload arrow otherwise.
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content lambda for the reload button's icon; the same class carries a kind byte, but
 * only kind 3 draws anything.
 */
public final class ZeroBox implements Function2<Composer, Integer, Unit> {
    public final State loading;
    public final byte kind;

    public ZeroBox(State loading, byte kind) {
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Any kind other than 3 throws, naming that kind.
        if (kind != 3) {
            throw new IllegalStateException("kind " + kind);
        }
        // When the low two bits of changed are 2 and the composer is skipping, the previous output
        // stays.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The loading state must hold a Boolean. Each branch opens its own replace group with a
        // distinct key, so Compose swaps the icon when loading flips.
        if ((Boolean) loading.getValue()) {
            composer.startReplaceGroup(-1304416517);
            IconView.icon(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources.getString(R.string.browser_stop, composer), composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1304412001);
            IconView.icon(RefreshKt.getRefresh(Icons.Filled.INSTANCE), StringResources.getString(R.string.browser_reload, composer), composer, 0);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
