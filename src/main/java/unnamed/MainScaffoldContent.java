// The body of MainActivity's scaffold: the section the navigation bar chose (the browser with its found-videos panel, the downloads, the settings, or the blocked notice), inside the scaffold's padding.
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.MainActivity;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Scaffold content: given the scaffold's padding, it composes only the branch that matches
 * section.
 */
public final class MainScaffoldContent implements Function3<PaddingValues, Composer, Integer, Unit> {
    public final App app;
    public final MainActivity activity;
    public final BlockInfo blockInfo;
    public final String section;
    public final BrowserViewModel viewModel;
    public final MutableState panelOpen;

    public MainScaffoldContent(App app, MainActivity activity, BlockInfo blockInfo, String section, BrowserViewModel viewModel, MutableState panelOpen) {
        this.app = app;
        this.activity = activity;
        this.blockInfo = blockInfo;
        this.section = section;
        this.viewModel = viewModel;
        this.panelOpen = panelOpen;
    }

    @Override
    public Unit invoke(PaddingValues padding, Composer composer, Integer changed) {
        int dirty = changed;
        // When the caller gave no change information for padding, the composer is asked whether it
        // changed: 4 for changed, 2 for the same.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(padding) ? 4 : 2;
        }
        // Skipping needs bit 16 from the caller as well as an unchanged padding. For example,
        // changed 16 with the same padding gives dirty 18, which skips; changed 0 gives dirty 2,
        // which recomposes.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The padding is applied once here, and every section receives the same padded modifier.
        Modifier padded = PaddingKt.padding(Modifier.Companion, padding);
        if ("browser".equals(section)) {
            // Each branch has its own group key, so switching sections replaces the old section's
            // content instead of reusing its slots.
            composer.startReplaceGroup(-1932417905);
            Function0<Unit> closePanel = () -> {
                panelOpen.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            };
            // A download queued from the panel closes it; the job shows in the downloads section.
            Function1<Object, Unit> onQueued = job -> Unit.INSTANCE;
            Function0<Unit> onDone = () -> Unit.INSTANCE;
            // The panel's open state is read from the shared MutableState; closePanel writes false
            // to it, and the bar's first tab writes true.
            BrowserScreen.showBrowser(viewModel, padded, (Boolean) panelOpen.getValue(), closePanel, onQueued, onDone, composer, 0);
            composer.endReplaceGroup();
        } else if ("downloads".equals(section)) {
            composer.startReplaceGroup(-1932413020);
            DownloadsSection.show(app, padded, composer, 0);
            composer.endReplaceGroup();
        } else if ("settings".equals(section)) {
            composer.startReplaceGroup(-1932411764);
            SettingsSection.show(app, padded, composer, 0);
            composer.endReplaceGroup();
        } else if ("blocked".equals(section) && blockInfo != null) {
            composer.startReplaceGroup(-1932409311);
            // As the settings' account block says it: until the day, or with no end.
            String blocked = blockInfo.expiresAt != null
                    ? StringResources.format(R.string.account_blocked_until, new Object[]{CurveFactory.formatDate("dMMMM", blockInfo.expiresAt.getEpochSecond())}, composer)
                    : StringResources.getString(R.string.account_blocked, composer);
            TextView2.text(blocked, TestTagKt.testTag(padded, "blocked"), composer, 0);
            composer.endReplaceGroup();
        } else {
            // Any other section still opens and closes a group, so every path leaves the
            // composer's groups balanced.
            composer.startReplaceGroup(-1932404577);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
