// The layout node setters of ComposeUiNode.Companion and the alignment a column starts with, under the names the screens use.
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function2;

public final class ComposeKeys {
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
    public static final ComposeKey SET_MEASURE_POLICY = setMeasurePolicy::invoke;
    public static final Function2 SET_LOCALS = setLocalMap;
    public static final Function2 SET_HASH = setKeyHash;
    public static final ComposeKey SET_MODIFIER = setModifier::invoke;
    public static final ComposeKey SET_LOCAL_MAP = setLocalMap::invoke;
    public static final ComposeKey SET_COMPOSITE_KEY_HASH = setKeyHash::invoke;

    private ComposeKeys() {
    }
}
