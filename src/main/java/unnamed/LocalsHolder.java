// Compose's LocalFocusManager, LocalDensity and LocalSoftwareKeyboardController (CompositionLocalsKt), under the names the browser screen reads them by.
package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.unit.Density;

/**
 * Each constant holds Compose's own CompositionLocal, read once when the class loads. The names
 * differ from what the fields hold: LOCAL_DISMISSER is the focus manager and LOCAL_DISPOSABLE is
 * the software keyboard controller.
 */
public final class LocalsHolder {
    public static final ProvidableCompositionLocal<FocusManager> LOCAL_DISMISSER = CompositionLocalsKt.getLocalFocusManager();
    public static final ProvidableCompositionLocal<Density> LOCAL_DENSITY = CompositionLocalsKt.getLocalDensity();
    public static final ProvidableCompositionLocal<SoftwareKeyboardController> LOCAL_DISPOSABLE = CompositionLocalsKt.getLocalSoftwareKeyboardController();

    private LocalsHolder() {
    }
}
