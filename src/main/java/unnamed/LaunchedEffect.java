// The report button the cards and the found-videos panel share: for a route ("job:<id>:<error>", a page's key), the state
// of its report once it is on its way or sent, else a button that sends the report its supplier builds (TaskRunner kind 27);
// and the app's fixed button labels ComposeContentLambda reads by this name: the update prompt's later, auto-update and now,
// and the cloud list's download all.
package unnamed;

import android.content.Context;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LaunchedEffect {
    public static final Function3<RowScope, Composer, Integer, Unit> laterIcon = ComposeStrings.label(R.string.update_later);
    public static final Function3<RowScope, Composer, Integer, Unit> autoIcon = ComposeStrings.label(R.string.update_auto);
    public static final Function3<RowScope, Composer, Integer, Unit> nowIcon = ComposeStrings.label(R.string.update_now);
    public static final Function3<RowScope, Composer, Integer, Unit> downloadAllIcon = ComposeStrings.label(R.string.cloud_download_all);

    private LaunchedEffect() {
    }

    public static void run(String route, Function0 report, Modifier modifier, Composer composer, int changed) {
        composer.startReplaceGroup(-1402285102);
        Modifier base = modifier != null ? modifier : Modifier.Companion;
        App app = (App) ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getApplicationContext();
        Object status = ((Map) Preconditions.collectAsState(app.getReports().statuses, composer).getValue()).get(route);
        if (status == Sent.INSTANCE || status == Queued.INSTANCE) {
            composer.startReplaceGroup(-1402279841);
            int label = status == Sent.INSTANCE ? R.string.report_sent : R.string.report_sending;
            TextView2.text(StringResources.getString(label, composer), TestTagKt.testTag(base, "reportState"), composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1402273502);
            Function0 send = new TaskRunner(app, route, report, (byte) 27);
            Function3<RowScope, Composer, Integer, Unit> content = (row, inner, innerChanged) -> {
                TextView2.text(StringResources.getString(R.string.report_send, inner), Modifier.Companion, inner, 0);
                return Unit.INSTANCE;
            };
            IconButtonPanel.textButton(send, TestTagKt.testTag(base, "report"), false, null, null, null,
                    ComposeStrings.rememberLambda(-1402268013, content, composer), composer, 0, 508);
            composer.endReplaceGroup();
        }
        composer.endReplaceGroup();
    }
}
