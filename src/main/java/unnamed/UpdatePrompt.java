// MainActivity's update prompt over its screen (or under the required-update panel): an available update (UpdateManager's PROMPT or INSTALL)
// with the first commit's later / auto-update / now buttons (ComposeContentLambda's default kind) and why a failed install failed, and the wait for «Install unknown apps» (kind 6).
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.MainActivity;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Every start call below is paired with its end call on each path, so a change to one branch must
 * keep that pairing or the composer's groups no longer line up.
 */
public final class UpdatePrompt {
    private UpdatePrompt() {
    }

    /** The prompt at the bottom of the screen while there is one to show; nothing otherwise. */
    public static void show(App app, MainActivity activity, Composer composer, int changed) {
        composer.startRestartGroup(-1290614127);
        // Example: with changed 0 and neither app nor activity changed, dirty = 2|16 = 18; if app
        // changed, dirty = 4|16 = 20.
        int dirty = changed | (composer.changedInstance(app) ? 4 : 2) | (composer.changedInstance(activity) ? 32 : 16);
        // Skips only when dirty & 19 equals 18 and the composer allows skipping: 18 & 19 = 18 can
        // skip, while 20 & 19 = 16 draws again.
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            UpdateManager updates = app.getUpdates();
            UpdateState state = (UpdateState) Preconditions.collectAsState(updates.getState(), composer).getValue();
            Object install = Preconditions.collectAsState(updates.getInstaller().getState(), composer).getValue();
            UpdateStatus status = state.getStatus();
            // The permission wait is checked first, so it replaces the update card even when the
            // status is PROMPT or INSTALL.
            if (install instanceof AwaitingPermission) {
                composer.startReplaceGroup(-1290607340);
                Clock openSetting = () -> {
                    // Opens the system setting for installing unknown apps; the "package:" URI
                    // scopes that setting to this app.
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
                    return Unit.INSTANCE;
                };
                Clock dismiss = () -> {
                    updates.getInstaller().dismiss();
                    return Unit.INSTANCE;
                };
                // Kind 6 gets the two actions: open the setting, or dismiss the wait through the
                // installer.
                card("installPermission", ComposeStrings.rememberLambda(-1290603211, new ComposeContentLambda(openSetting, dismiss, (byte) 6), composer), composer);
                composer.endReplaceGroup();
            } else if (status == UpdateStatus.PROMPT || status == UpdateStatus.INSTALL) {
                composer.startReplaceGroup(-1290598017);
                AppVersionInfo info = state.getInfo();
                // Falls back to "" when the server gave no app info or no latest version.
                String version = StringResources.format(R.string.update_notification_text, new Object[]{info != null && info.latest != null ? info.latest : ""}, composer);
                // A failed install says why over the buttons that start it again.
                String failure = install instanceof Failed ? ((Failed) install).text : null;
                Function3<ColumnScope, Composer, Integer, Unit> content = (column, columnComposer, columnChanged) -> {
                    TextView2.text(StringResources.getString(R.string.update_notification_title, columnComposer), Paddings.padding(Modifier.Companion, 12.0F, 0.0F, 2),
                            columnComposer, 48);
                    TextView2.text(version, TestTagKt.testTag(Paddings.padding(Modifier.Companion, 12.0F, 0.0F, 2), "appUpdateVersion"), columnComposer, 48);
                    if (failure != null) {
                        columnComposer.startReplaceGroup(-1290591022);
                        TextView2.text(failure, TestTagKt.testTag(Paddings.padding(Modifier.Companion, 12.0F, 0.0F, 2), "appUpdateFailed"), columnComposer, 48);
                        columnComposer.endReplaceGroup();
                    } else {
                        // An empty group keeps the two sides of the if at one group each at this
                        // spot.
                        columnComposer.startReplaceGroup(-1290589988);
                        columnComposer.endReplaceGroup();
                    }
                    RowKt.Row(Paddings.padding(Modifier.Companion, 4.0F), Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(),
                            ComposeStrings.rememberLambda(-1290589745, new ComposeContentLambda(updates, activity, (byte) 13), columnComposer), columnComposer, 3072, 0);
                    return Unit.INSTANCE;
                };
                card("appUpdate", ComposeStrings.rememberLambda(-1290592356, content, composer), composer);
                composer.endReplaceGroup();
            } else {
                // NONE or REQUIRED with no permission wait shows no card, only an empty group.
                composer.startReplaceGroup(-1290585014);
                composer.endReplaceGroup();
            }
        } else {
            // Nothing relevant changed, so the composer keeps what this group drew last time.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // The scope is null when nothing read here can ask for a redraw; otherwise it reruns show
        // with the same app and activity and the low bit of changed set.
        if (scope != null) {
            scope.updateScope((restartComposer, ignored) -> {
                show(app, activity, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /** A card with the content, tagged, at the bottom of the screen above the navigation bar. */
    private static void card(String tag, Function3 content, Composer composer) {
        Function3<Object, Composer, Integer, Unit> box = (scope, boxComposer, boxChanged) -> {
            // The card fills the width and carries the tag ("appUpdate" or "installPermission")
            // that tests find it by.
            Modifier modifier = TestTagKt.testTag(Paddings.paddingEdges(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 8.0F, 0.0F, 8.0F, 96.0F, 0), tag);
            CardKt.Card(modifier, null, null, null, null, content, boxComposer, 196608, 30);
            return Unit.INSTANCE;
        };
        // The Box fills the screen and aligns its content bottom center, which puts the card at
        // the bottom.
        BoxKt.Box(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), Alignment.Companion.getBottomCenter(), false, ComposeStrings.rememberLambda(-1290577671, box, composer),
                composer, 0, 4);
    }
}
