// The layout node setters of ComposeUiNode.Companion and the alignment a column starts with, under the names the screens use.
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function2;

public final class ComposeKeys {
    public static final NodeSetter setMeasurePolicy = setter(ComposeUiNode.Companion.getSetMeasurePolicy());
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final NodeSetter setModifier = setter(ComposeUiNode.Companion.getSetModifier());
    public static final Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
    public static final Function2 SET_MEASURE_POLICY = setMeasurePolicy;
    public static final Function2 SET_LOCALS = setLocalMap;
    public static final Function2 SET_HASH = setKeyHash;
    public static final Function2 SET_MODIFIER = setModifier;
    public static final NodeSetter setCompositionLocals = setter(setLocalMap);
    public static final NodeSetter setCompositeKeyHash = setter(setKeyHash);
    public static final Alignment.Horizontal rowAlignment = startAlignment;

    private ComposeKeys() {
    }

    /** The setter as a NodeSetter, the type the screens give it. */
    private static NodeSetter setter(Function2 set) {
        return set::invoke;
    }
}
