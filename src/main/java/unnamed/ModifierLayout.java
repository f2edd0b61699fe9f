// Compose's materializeModifier (ComposedModifierKt), under the name the screens call it by; and the found-videos panel's card,
// the composable the first commit's ForwardingInvoker restarts.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class ModifierLayout {
    private ModifierLayout() {
    }

    /** FoundPanel.showRequest under the name the found-videos panel calls it by. */
    public static void showRequest(dev.pridara.videodownloader.App app, Object status, kotlin.jvm.functions.Function0 onRequest, Composer composer, int changed) {
        FoundPanel.showRequest(app, status, onRequest, composer, changed);
    }

    /** FoundPanel.showOffer under the name the found-videos panel calls it by. */
    public static void showOffer(kotlin.jvm.functions.Function0 onAccept, kotlin.jvm.functions.Function0 onDismiss, Composer composer, int changed) {
        FoundPanel.showOffer(onAccept, onDismiss, composer, changed);
    }

    /** FoundPanel.streamsDialog under the name the browser screen calls it by. */
    public static void streamsDialog(unnamed.BrowserViewModel viewModel, java.util.List streams, kotlin.jvm.functions.Function0 onDismiss,
            kotlin.jvm.functions.Function1 onStart, kotlin.jvm.functions.Function0 onComplete, Composer composer, int changed) {
        FoundPanel.streamsDialog(viewModel, streams, onDismiss, onStart, onComplete, composer, changed);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /**
     * The card of one found video (VideoListContent.videoRow draws it): with the settings it defaults to, whether more than one
     * quality can be chosen, whether the qualities are listed, the chosen one's id, its own state, its actions and the choice.
     */
    public static void render(VideoCandidate video, FetchResponse settings, boolean choosable, boolean open, String chosen, FieldConfig config,
            FieldActions actions, Function1 onChoose, Composer composer, int changed) {
        composer.startRestartGroup(-1215541937);
        VideoListContent.videoRow(video, settings, choosable, open, chosen, config, actions, onChoose, composer);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ForwardingInvoker(video, settings, choosable, open, chosen, config, actions, onChoose, changed));
        }
    }
}
