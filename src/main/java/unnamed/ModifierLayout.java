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
