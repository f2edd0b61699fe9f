// The address field's trailing clear action: the text empties and the field keeps focus with the keyboard up.
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ClearKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for the address field's trailing slot: a clear icon button whose tap resets
 * the field.
 */
public final class Callback implements Function2<Composer, Integer, Unit> {
    public final MutableState addressText;
    public final SoftwareKeyboardController keyboard;
    public final FocusRequester focusRequester;

    public Callback(MutableState addressText, SoftwareKeyboardController keyboard, FocusRequester focusRequester) {
        this.addressText = addressText;
        this.keyboard = keyboard;
        this.focusRequester = focusRequester;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the changed bits say no argument changed and the composer is allowed to skip, the
        // output from the previous composition is kept as it is.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The text is emptied first, then focus is requested, then the keyboard is shown. The
        // keyboard controller may be null, and in that case showing it is skipped.
        Function0<Unit> onClear = () -> {
            addressText.setValue("");
            focusRequester.requestFocus();
            if (keyboard != null) {
                keyboard.show();
            }
            return Unit.INSTANCE;
        };
        Function2<Composer, Integer, Unit> icon = (iconComposer, iconChanged) -> {
            // The icon's description comes from the browser_clear string resource.
            IconView.icon(ClearKt.getClear(Icons.Filled.INSTANCE), StringResources.getString(R.string.browser_clear, iconComposer), iconComposer, 0);
            return Unit.INSTANCE;
        };
        // Mask 24 leaves the button's colour and interaction parameters at their defaults.
        IconButtonPanel.iconButton(onClear, TestTagKt.testTag(Modifier.Companion, "clearAddress"), true, null, null, icon, composer, 0, 24);
        return Unit.INSTANCE;
    }
}
