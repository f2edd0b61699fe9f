// The label of a main-screen tab.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelText implements Function2<Composer, Integer, Unit> {
    public final String label;
    /** The kind the first commit builds this label as (12). */
    public final byte kind;

    public LabelText(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        TextView2.text(label, Modifier.Companion, composer, 48);
        return Unit.INSTANCE;
    }
}
