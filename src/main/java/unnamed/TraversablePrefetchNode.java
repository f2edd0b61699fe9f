package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.TraversableNode;

/**
 * Traversable modifier node that carries a {@link PrefetchState}; its
 * traversal key is the node's class name.
 */
public final class TraversablePrefetchNode extends Modifier.Node implements TraversableNode {

  public LazyLayoutPrefetchState prefetchState;

  @Override
  public final Object getTraverseKey() {
    // The key is a constant, so all instances share it.
    return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
  }
}
