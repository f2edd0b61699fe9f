// The count on a cloud file row's badge (ComposeContentLambda kind 1): the content of the badge's Surface.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeContent implements Function2 {
    public final long count;

    public BadgeContent(long count) {
        this.count = count;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the change bits' low pair is 2 and the composer can skip, nothing has changed, so
        // the group is skipped and the badge keeps its text.
        if ((((Integer) changedArg) & 3) != 2 || !composer.getSkipping()) {
            // A count of 12 shows as "12", with padding 4 and the test tag cloudBadge.
            TextView2.text(String.valueOf(count), TestTagKt.testTag(Paddings.padding(Modifier.Companion, 4.0F), "cloudBadge"), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
