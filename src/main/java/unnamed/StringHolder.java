/*
 * Modifier node that publishes its mutable text as the test-tag semantics property each time
 * semantics are applied, so a change to text shows up at the next application.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class StringHolder extends Modifier.Node implements SemanticsModifierNode {
   public String text;

   @Override
   public final void applySemantics(SemanticsPropertyReceiver receiver) {
      String text = this.text;
      SemanticsPropertyKey key = SemanticsProperties.INSTANCE.getTestTag();
      receiver.set(key, text);
   }

   public StringHolder() {
      super();
   }
}
