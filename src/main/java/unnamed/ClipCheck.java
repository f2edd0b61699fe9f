// The address field's focus listener (kind 8): records the focus and checks the clipboard again for the paste button.
package unnamed;

import android.content.ClipboardManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A focus-change callback that keeps two states current for the address field: whether it has
 * focus, and whether the clipboard holds text.
 */
public final class ClipCheck implements Function1 {
    public final ClipboardManager clipboard;
    public final MutableState focused;
    public final MutableState hasClip;
    public final byte kind;

    /**
     * The states arrive as Object and are cast here, so a value that is not a MutableState throws
     * ClassCastException at construction.
     */
    public ClipCheck(ClipboardManager clipboard, Object focused, Object hasClip, byte kind) {
        this.clipboard = clipboard;
        this.focused = (MutableState) focused;
        this.hasClip = (MutableState) hasClip;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object state) {
        switch (kind) {
            case 8:
                focused.setValue(((FocusState) state).isFocused());
                // The clipboard is checked again on every focus change, whether focus was gained
                // or lost, and the result of hasTextClip is stored.
                hasClip.setValue(BrowserScreen.hasTextClip(clipboard));
                return Unit.INSTANCE;
            default:
                // Only kind 8 has a body; any other kind throws on its first call.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
