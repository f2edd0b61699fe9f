// The browser screen's one-argument handlers: a bookmark picked (21), a download queued from the panel (22), the clipboard watch (23), the toolbar column's layer (24) and the touch exploration watch (25).
package unnamed;

import android.content.ClipboardManager;
import android.view.accessibility.AccessibilityManager;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Handler implements BoxWriter {
    public final Object first;
    public final Object second;
    public final byte kind;

    public Handler(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 21:
                // A bookmark picked in the dialog: the dialog closes and its page opens
                ((MutableState) second).setValue(Boolean.FALSE);
                ((Function1) first).invoke(argument);
                return Unit.INSTANCE;
            case 22:
                // A download queued from the found-videos panel closes the panel
                ((Function0) first).invoke();
                ((Function1) second).invoke(argument);
                return Unit.INSTANCE;
            case 23: {
                ClipboardManager clipboard = (ClipboardManager) first;
                MutableState hasClip = (MutableState) second;
                ClipboardManager.OnPrimaryClipChangedListener listener = () -> hasClip.setValue(BrowserScreen.hasTextClip(clipboard));
                hasClip.setValue(BrowserScreen.hasTextClip(clipboard));
                clipboard.addPrimaryClipChangedListener(listener);
                return (DisposableEffectResult) () -> clipboard.removePrimaryClipChangedListener(listener);
            }
            case 24: {
                // The toolbar column draws clipped while the toolbar slides, so the page stays inside it
                float offset = (Float) ((Animatable) first).getValue();
                ((GraphicsLayerScope) argument).setClip(offset * ((MutableIntState) second).getIntValue() > 0.0F);
                return Unit.INSTANCE;
            }
            case 25: {
                AccessibilityManager accessibility = (AccessibilityManager) first;
                MutableState touchExploration = (MutableState) second;
                if (accessibility == null) {
                    return (DisposableEffectResult) () -> {
                    };
                }
                AccessibilityManager.TouchExplorationStateChangeListener listener = touchExploration::setValue;
                accessibility.addTouchExplorationStateChangeListener(listener);
                return (DisposableEffectResult) () -> accessibility.removeTouchExplorationStateChangeListener(listener);
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
