package unnamed;

public final class DeleteAllCommand implements EditCommand {
   @Override
   public final void apply(EditingBuffer board) {
      // Replacing the whole range with an empty string clears the buffer.
      board.replace(0, ((ValueHolder) board.text).length(), "");
   }

   /**
    * All instances are equal, which matches the class-based hashCode.
    */
   @Override
   public final boolean equals(Object other) {
      return other instanceof DeleteAllCommand;
   }

   @Override
   public final int hashCode() {
      return ClassRefs.of(DeleteAllCommand.class).hashCode();
   }

   @Override
   public final String toString() {
      return "DeleteAllCommand()";
   }
}
