// The layer of the browser's page area (kind 0): while the toolbar slides out the page moves up with it, by the toolbar's offset (0 shown, 1 hidden) times the bar's height.
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationTask implements Function1 {
    public final Animatable offset;
    public final State shown;
    public final MutableIntState barHeight;
    public final byte kind;

    public AnimationTask(Animatable offset, State shown, MutableIntState barHeight, byte kind) {
        this.offset = offset;
        this.shown = shown;
        this.barHeight = barHeight;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object layer) {
        switch (kind) {
            case 0: {
                // Once the toolbar is gone the page already sits at the top
                float moved = (Boolean) shown.getValue() ? (Float) offset.getValue() * barHeight.getIntValue() : 0.0F;
                ((GraphicsLayerScope) layer).setTranslationY(-moved);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
