package unnamed;

/**
 * Traversable modifier node that carries a {@link PrefetchState}; its
 * traversal key is the node's class name.
 */
public final class TraversablePrefetchNode extends Slot implements Traversable {

  public PrefetchState prefetchState;

  @Override
  public final Object nodeName() {
    // The key is a constant, so all instances share it.
    return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
  }
}
