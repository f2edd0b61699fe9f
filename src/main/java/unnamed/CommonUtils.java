// Shared helpers the compiled code calls under one name; each hands on to the library.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The view model built by its no-argument constructor (lifecycle's NewInstanceFactory). */
    public static ViewModel newInstance(Class cls) {
        return new ViewModelProvider.NewInstanceFactory().create(cls);
    }

    /** The changed flags a restart lambda hands back to its composable (the Compose runtime's updateChangedFlags). */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
