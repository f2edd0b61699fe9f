/*
 * Returns a RowMeasurePolicy for a horizontal arrangement and a vertical alignment during
 * composition. The default Start/Top pair returns one shared static instance and stores nothing.
 * Any other pair is cached in the composer's remembered slot and rebuilt only when an argument
 * changes or the slot is empty.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public abstract class RememberHelper {
    public static final RowMeasurePolicy DEFAULT_VALUE = new RowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop());

    public static final RowMeasurePolicy rememberValue(Arrangement.Horizontal modifier, Alignment.Vertical resultType, Composer composer, int changedFlags) {
        if (modifier.equals(Arrangement.INSTANCE.getStart()) && FlowUtils.equalsNullable(resultType, Alignment.Companion.getTop())) {
            // The two branches open different replace groups, so switching between the default and
            // a custom pair does not reuse the other branch's slot.
            composer.startReplaceGroup(-1073830487);
            composer.endReplaceGroup();
            return DEFAULT_VALUE;
        } else {
            composer.startReplaceGroup(-1073779616);
            // An argument counts as changed when the flags say so or the composer reports it
            boolean modifierChanged = ((changedFlags & 0xe ^ 6) > 4 && composer.changed(modifier)) || (changedFlags & 6) == 4;

            boolean resultTypeChanged = ((changedFlags & 0x70 ^ 0x30) > 32 && composer.changed(resultType)) || (changedFlags & 0x30) == 32;

            Object value = composer.rememberedValue();
            // An empty slot returns ComposeEmpty.EMPTY, so the first run always creates and stores
            // the policy.
            if (modifierChanged || resultTypeChanged || value == ComposeEmpty.EMPTY) {
                value = new RowMeasurePolicy(modifier, resultType);
                composer.updateRememberedValue(value);
            }

            RowMeasurePolicy spec = (RowMeasurePolicy) value;
            composer.endReplaceGroup();
            return spec;
        }
    }
}
