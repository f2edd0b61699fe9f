// The icon of the main screen's first tab: the browser, the found videos, or a search on a blank page.
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.HomeKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabIcon implements Function2<Composer, Integer, Unit> {
    public final Navigation tab;

    public TabIcon(Navigation tab) {
        this.tab = tab;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ImageVector image;
        if (tab instanceof BrowserNavigation) {
            image = HomeKt.getHome(Icons.Filled.INSTANCE);
        } else if (tab instanceof FoundNavigation) {
            image = PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE);
        } else {
            image = SearchKt.getSearch(Icons.Filled.INSTANCE);
        }
        // The item's semantics carry the description, so the icon has none of its own.
        IconView.icon(image, null, composer, 48);
        return Unit.INSTANCE;
    }
}
