// kotlin's Function0 under the name the Java screens give the layout node constructor (ThemeTokens.layoutNodeFactory).
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

public interface NodeFactory extends Function0<ComposeUiNode> {
}
