// The app's panels built from material3 buttons: the required-update gate MainActivity shows instead of its screen; the job card's button labels and destination icons; the cloud-fetch card's buttons;
// the queue of cloud files being copied to the device.
package unnamed;

import android.content.Context;
import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimatableKt;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.PhoneKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.R;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class IconButtonPanel {
    /** The background-work card's button: open the app's system settings. */
    public static final Function3<RowScope, Composer, Integer, Unit> defaultTint = ComposeStrings.label(R.string.settings_background_open);

    private IconButtonPanel() {
    }

    /**
     * The required-update gate: the title and a button, labelled with the version the server
     * offers, that installs it through the update manager from the given screen; a failed install says why above it.
     */
    public static void showUpdateRequired(UpdateManager updates, UpdateInfo host, BuildFlavor flavor, Composer composer, int changed) {
        composer.startRestartGroup(-781544305);
        int dirty = changed | (composer.changedInstance(updates) ? 4 : 2) | (composer.changedInstance(host) ? 32 : 16);
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            UpdateState state = updates.getState().getValue();
            TextView2.text(StringResources.getString(R.string.update_required_title, composer), TestTagKt.testTag(Modifier.Companion, "updateRequired"), composer, 48);
            AppVersionInfo info = state.getInfo();
            String latest = info != null ? info.latest : null;
            String version = StringResources.format(R.string.update_required_install, new Object[]{latest != null ? latest : ""}, composer);
            // A failed install says why above the button that starts it again.
            Object install = Preconditions.collectAsState(updates.getInstaller().getState(), composer).getValue();
            if (install instanceof Failed) {
                composer.startReplaceGroup(-781536113);
                TextView2.text(((Failed) install).text, TestTagKt.testTag(Modifier.Companion, "updateFailed"), composer, 48);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-781534571);
                composer.endReplaceGroup();
            }
            Function0<Unit> onInstall = () -> {
                updates.install(host);
                return Unit.INSTANCE;
            };
            Function3<RowScope, Composer, Integer, Unit> label = (row, labelComposer, labelChanged) -> {
                TextView2.text(version, Modifier.Companion, labelComposer, 48);
                return Unit.INSTANCE;
            };
            ButtonKt.Button(onInstall, TestTagKt.testTag(Modifier.Companion, "updateInstall"), false, null, null, null, null, null, null,
                    ComposeStrings.rememberLambda(-781530250, label, composer), composer, 805306416, 508);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, ignored) -> {
                showUpdateRequired(updates, host, flavor, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * material3 IconButton(onClick, modifier, enabled, colors, interactionSource, content). The
     * caller's change bits and default mask count a shape parameter before content, which this
     * material3 version does not have: content's bits move down one slot and the shape bit goes.
     */
    public static void iconButton(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, MutableInteractionSource interactionSource,
            Function2 content, Composer composer, int changed, int defaults) {
        IconButtonKt.IconButton(onClick, modifier, enabled, colors, interactionSource, content, composer, (changed & 0x7fff) | ((changed >> 3) & 0x70000), defaults & 31);
    }

    /**
     * material3 Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content) in ComposeContentLambda's
     * argument shape: the interaction source, which it leaves out, at its default (the default mask counts it).
     */
    public static void iconButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation,
            BorderStroke border, PaddingValues contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, null, content, composer, changed, defaults);
    }

    /** material3 TextButton(onClick, modifier, enabled, shape, colors, elevation, border, content): a button without a background. */
    public static void iconButtonNoBackground(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, null, null, content, composer, changed, defaults);
    }

    /** material3 TextButton(onClick, modifier, enabled, shape, colors, elevation, content); border, padding and interaction source at their defaults. */
    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation,
            Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content, composer, changed, defaults);
    }

    /** The label of the job card's Details toggle (a TextButton's content). */
    public static final Function3<RowScope, Composer, Integer, Unit> TOGGLE_CONTENT = ComposeStrings.label(R.string.error_details);

    /** The label of the job card's Copy button (a TextButton's content). */
    public static final Function3<RowScope, Composer, Integer, Unit> ACTION_CONTENT = ComposeStrings.label(R.string.job_copy);

    /** iconButton under the name the cloud-fetch card's buttons (ComposeContentLambda kind 5) call it by. */
    public static void smallIconButton(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Function2 content, Composer composer, int changed, int defaults) {
        iconButton(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, defaults);
    }

    /** The cloud-fetch card's cancel icon (an IconButton's content). */
    public static final Function2<Composer, Integer, Unit> cancelContent = (composer, changed) -> {
        IconView.icon(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources.getString(R.string.job_cancel, composer), composer, 0);
        return Unit.INSTANCE;
    };

    /** The cloud-fetch card's dismiss label (a TextButton's content). */
    public static final Function3<RowScope, Composer, Integer, Unit> dismissContent = ComposeStrings.label(R.string.fetch_dismiss);

    /** The cloud-fetch card's retry icon (an IconButton's content): resume for a paused fetch, else retry. */
    public static Function2<Composer, Integer, Unit> retryContent(boolean paused) {
        return (composer, changed) -> {
            IconView.icon(paused ? PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE) : RefreshKt.getRefresh(Icons.Filled.INSTANCE),
                    StringResources.getString(paused ? R.string.job_resume : R.string.job_retry, composer), composer, 0);
            return Unit.INSTANCE;
        };
    }

    /** A row of small icons, one for each place a download is kept (the device, the cloud), each described by its name. */
    public static void destinationIcons(List destinations, Composer composer, int changed) {
        Function3<RowScope, Composer, Integer, Unit> content = (row, rowComposer, rowChanged) -> {
            for (Object destination : destinations) {
                boolean cloud = destination == Location.CLOUD;
                String description = StringResources.getString(cloud ? R.string.job_in_cloud : R.string.job_on_device, rowComposer);
                IconView.icon(cloud ? Launcher.cloudIcon() : PhoneKt.getPhone(Icons.Filled.INSTANCE), description, FoundPanel.size(Modifier.Companion, 16.0F), 0L,
                        rowComposer, 384, 8);
            }
            return Unit.INSTANCE;
        };
        RowKt.Row(Modifier.Companion, FoundPanel.spacedBy(4.0F), Alignment.Companion.getCenterVertically(),
                ComposeStrings.rememberLambda(-1052830514, content, composer), composer, 3072, 0);
    }

    /** textButton under the name the found-videos panel calls it by. */
    public static void show(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation,
            Function3 content, Composer composer, int changed, int defaults) {
        textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults);
    }

    /** material3 TextButton(onClick, modifier, enabled, shape, colors, elevation, border, content); padding and interaction source at their defaults. */
    public static void actionButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation,
            androidx.compose.foundation.BorderStroke border, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, null, null, content, composer, changed, defaults);
    }

    /**
     * The queue of cloud files being copied to the device (ComposeContentLambda kind 2): a row for each (kind 1: a queued one with its
     * place, a running one with its progress, a failed one with its details) and Stop (ActionHandler kind 10: CloudUploader.stopCloudDownloads).
     */
    public static void sharedPanel(CloudQueue queue, CloudUploader uploader, Composer composer, int changed) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Boolean restricted = AccessLevel.of(context) == AccessLevel.RESTRICTED;
        TextView2.text(StringResources.getString(R.string.cloud_queue_title, composer), TestTagKt.testTag(Modifier.Companion, "cloudQueueTitle"), composer, 48);
        int place = 0;
        for (ItemEntry item : queue.items) {
            place++;
            CloudFileEntry file = item.file;
            boolean running = item.state == ItemsState.RUNNING && file.sizeBytes > 0;
            Integer percent = running ? (int) (item.bytesCopied * 100 / file.sizeBytes) : null;
            ItemState row = new ItemState(item.state == ItemsState.FAILED, file, item.state == ItemsState.QUEUED ? (Number) place : null,
                    running ? (Number) (item.bytesCopied / (float) file.sizeBytes) : null, false, queue.details.get(file.id), percent);
            composer.startMovableGroup(-1052801155, file.id);
            new ComposeContentLambda(row, context, (byte) 1).invoke(restricted, composer, 0);
            composer.endMovableGroup();
        }
        Function0 stop = new ActionHandler(0, uploader, CloudUploader.class, "stopCloudDownloads", "stopCloudDownloads()V", 0, (byte) 10);
        JobItemParts.button(stop, "cloudQueueStop", StringResources.getString(R.string.cloud_queue_stop, composer), composer);
    }

    /** animation-core's Animatable(initialValue) for a Float. */
    public static Animatable animatableOf(float initial) {
        return AnimatableKt.Animatable(initial, androidx.compose.animation.core.Spring.DefaultDisplacementThreshold);
    }
}
