// The layout node setters of ComposeUiNode.Companion, the alignment a column starts with and the cloud row's box alignments, under the names the
// screens use.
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
    /** The cloud row's icon box: its icon in the centre, the count badge at the top end, the on-device dot at the top start, the bar at the bottom. */
    public static final Alignment contentAlignment = Alignment.Companion.getCenter();
    public static final Alignment iconSpacing = Alignment.Companion.getTopEnd();
    public static final Alignment iconKey = Alignment.Companion.getTopStart();
    public static final Alignment statusKey = Alignment.Companion.getBottomCenter();

    private ComposeKeys() {
    }

    /** The setter as a NodeSetter, the type the screens give it. */
    private static NodeSetter setter(Function2 set) {
        return set::invoke;
    }
}
