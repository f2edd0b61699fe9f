/*
 * A Compose modifier element that builds semantics from its one BoxWriter. That writer fills both
 * a fresh SemanticsConfiguration and the created or updated node, so the same writer instance
 * drives equality and hashing.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.semantics.CoreSemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsModifier;
import kotlin.jvm.functions.Function1;

public final class ReducerHolder extends ModifierNodeElement implements SemanticsModifier {
   public final BoxWriter reducer;

   public ReducerHolder(BoxWriter reducer) {
      this.reducer = reducer;
   }

   @Override
   public final SemanticsConfiguration getSemanticsConfiguration() {
      SemanticsConfiguration config = new SemanticsConfiguration();
      config.setMergingSemanticsOfDescendants(false);
      // This node's semantics do not merge descendants and do clear their semantics.
      config.setClearingSemantics(true);
      this.reducer.apply(config);
      return config;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReducerHolder)) {
         return false;
      } else {
         ReducerHolder holder = (ReducerHolder)other;
         // Identity comparison: two holders are equal only if they share the very same writer
         // instance.
         return this.reducer == holder.reducer;
      }
   }

   @Override
   public final Modifier.Node create() {
      return new CoreSemanticsModifierNode(false, true, this.reducer);
   }

   @Override
   public final void update(Modifier.Node slot) {
      CoreSemanticsModifierNode node = (CoreSemanticsModifierNode)slot;
      // Swaps in this element's writer on a reused node instead of creating a new node.
      node.setProperties(this.reducer);
   }

   public final int hashCode() {
      return this.reducer.hashCode();
   }
}
