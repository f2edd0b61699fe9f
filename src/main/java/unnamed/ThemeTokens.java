// Compose's layout node constructor (ComposeUiNode.Companion.getConstructor()), under the name the browser screen reads it by.
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

public final class ThemeTokens {
    public static final Function0<ComposeUiNode> NODE_CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    public static final NodeFactory layoutNodeFactory = NODE_CONSTRUCTOR::invoke;

    private ThemeTokens() {
    }
}
