/*
 * Edit command that deletes up to beforeLength characters before the selection and afterLength
 * characters after it, clamped to the text bounds. The text after the selection end is deleted
 * first, so selectionStart still points at the right place when the text before it is removed.
 */
package unnamed;

public final class DeleteSurroundingTextCommand implements TextEditCommand {
    public final int beforeLength;
    public final int afterLength;

    public DeleteSurroundingTextCommand(int beforeLength, int afterLength) {
        // Both lengths must be zero or more; a zero deletes nothing on that side.
        if (!(beforeLength >= 0 && afterLength >= 0)) {
            ErrorHelper.illegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + beforeLength + " and " + afterLength + " respectively.");
        }
        this.beforeLength = beforeLength;
        this.afterLength = afterLength;
    }

    @Override
    public final void apply(EditBuffer buffer) {
        TextStorage text = (TextStorage) buffer.text;
        int selEnd = buffer.selectionEnd + this.afterLength;
        // An overflowing sum deletes up to the end of the text.
        int selEnd2 = (buffer.selectionEnd ^ selEnd) & (this.afterLength ^ selEnd);
        int end = selEnd2 < 0 ? text.length() : selEnd;
        // Example: text length 10, selectionEnd 4 and afterLength 20 give end 24, clamped to 10,
        // so characters 4 to 10 are removed.
        buffer.delete(buffer.selectionEnd, Math.min(end, text.length()));

        int selStart = buffer.selectionStart - this.beforeLength;
        // An overflowing difference deletes from the start of the text.
        int selStart2 = (this.beforeLength ^ buffer.selectionStart) & (buffer.selectionStart ^ selStart);
        int start = selStart2 < 0 ? 0 : selStart;
        // Example: selectionStart 3 and beforeLength 5 give -2, raised to 0, so characters 0 to 3
        // are removed.
        buffer.delete(Math.max(0, start), buffer.selectionStart);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeleteSurroundingTextCommand)) return false;

        DeleteSurroundingTextCommand command = (DeleteSurroundingTextCommand) other;
        if (beforeLength != command.beforeLength) return false;
        return this.afterLength == command.afterLength;
    }

    @Override
    public final int hashCode() {
        // Combines the two lengths with multiplier 31, using the same fields that equals compares.
        return this.beforeLength * 31 + this.afterLength;
    }

    @Override
    public final String toString() {
        return HashMixer.concat("DeleteSurroundingTextCommand(lengthBeforeCursor=", this.beforeLength, ", lengthAfterCursor=", this.afterLength, ")");
    }
}
