/*
 * Composable lambda that calls ModifierLayout.render with the eight values it captured when it was
 * built. The stored flags are passed on with bit 0 set, after going through
 * CommonUtils.updateChangedFlags. The integer the composer hands in is only cast and is not
 * otherwise used.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ForwardingInvoker implements Function2 {
    public final VideoCandidate source;
    public final FetchResponse target;
    public final boolean enabled;
    public final boolean visible;
    public final String callback;
    public final FieldConfig config;
    public final FieldActions option;
    public final BoxWriter label;
    private final int flags;

    public ForwardingInvoker(VideoCandidate source,
                             FetchResponse target,
                             boolean enabled,
                             boolean visible,
                             String callback,
                             FieldConfig config,
                             FieldActions option,
                             BoxWriter label,
                             int flags) {
        this.source = source;
        this.target = target;
        this.enabled = enabled;
        this.visible = visible;
        this.callback = callback;
        this.config = config;
        this.option = option;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object hint) {
        Composer composer2 = (Composer) composer;
        ((Integer) hint).getClass();
        int changedFlags = CommonUtils.updateChangedFlags(this.flags | 1);
        ModifierLayout.render(this.source, this.target, this.enabled, this.visible, this.callback, this.config, this.option, this.label, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
