// material3's NavigationBarItem (NavigationBarKt), under the name and argument list the main screen calls it with (no interaction source).
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.NavigationBarItemColors;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationBarItems {
    private NavigationBarItems() {
    }

    public static void item(RowScope scope, boolean selected, Function0 onClick, Function2 icon, Modifier modifier, boolean enabled,
            Function2 label, boolean alwaysShowLabel, NavigationBarItemColors colors, Composer composer, int changed, int defaults) {
        NavigationBarKt.NavigationBarItem(scope, selected, onClick, icon, modifier, enabled, label, alwaysShowLabel, colors, null, composer, changed, defaults);
    }
}
