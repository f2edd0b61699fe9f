/*
 * Text edit command that clears an editing buffer by replacing the whole range from 0 to the
 * buffer's length with an empty string.
 */
package unnamed;

import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditingBuffer;
import kotlin.jvm.internal.Reflection;

public final class DeleteAllCommand implements EditCommand {
   @Override
   public final void applyTo(EditingBuffer board) {
      board.replace$ui_text_release(0, board.getLength$ui_text_release(), "");
   }

   @Override
   public final boolean equals(Object other) {
      // Stateless, so any two instances are equal; hashCode comes from the Kotlin class, so equal
      // instances also hash alike.
      return other instanceof DeleteAllCommand;
   }

   @Override
   public final int hashCode() {
      return Reflection.getOrCreateKotlinClass(DeleteAllCommand.class).hashCode();
   }

   @Override
   public final String toString() {
      return "DeleteAllCommand()";
   }
}
