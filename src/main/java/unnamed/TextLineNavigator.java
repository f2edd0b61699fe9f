/*
 * An accessibility text iterator that moves by pages instead of characters. A page is the height
 * of the semantics node's bounds in root. following returns the range from the current offset to
 * the end of the last line that fits within one page below. preceding returns the range from the
 * line one page above up to the current offset. Both need layoutResult and node set first; each
 * read of an unset field throws through FlowUtils.throwUninitialized.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.AccessibilityIterators;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.style.ResolvedTextDirection;

public final class TextLineNavigator
extends AccessibilityIterators.AbstractTextSegmentIterator {
    public static TextLineNavigator instance;
    public static final ResolvedTextDirection rtlDirection = ResolvedTextDirection.Rtl;
    public static final ResolvedTextDirection ltrDirection = ResolvedTextDirection.Ltr;
    /**
     * Must hold the layout of the text being iterated; line lookups use it for every offset.
     */
    public TextLayoutResult layoutResult;
    /**
     * Gives the page height through its bounds in root.
     */
    public SemanticsNode node;

    @Override
    public final int[] following(int current) {
        // Empty text, or an offset already at or past the end, has no following page.
        if (this.getText().length() > 0 && current < this.getText().length()) {
            int pageHeight;
            try {
                SemanticsNode node = this.node;
                if (node == null) {
                    FlowUtils.throwUninitialized("node");
                    throw null;
                }
                Rect bounds = node.getBoundsInRoot();
                pageHeight = Math.round(bounds.getBottom() - bounds.getTop());
            }
            catch (IllegalStateException illegalStateException) {
                return null;
            }
            if (current <= 0) {
                current = 0;
            }
            TextLayoutResult layout = this.layoutResult;
            if (layout == null) {
                FlowUtils.throwUninitialized("layoutResult");
                throw null;
            }
            int currentLine = layout.getMultiParagraph().getLineForOffset(current);
            TextLayoutResult layout1 = this.layoutResult;
            if (layout1 == null) {
                FlowUtils.throwUninitialized("layoutResult");
                throw null;
            }
            float targetTop = layout1.getMultiParagraph().getLineTop(currentLine) + pageHeight;
            TextLayoutResult layout2 = this.layoutResult;
            if (layout2 == null) {
                FlowUtils.throwUninitialized("layoutResult");
                throw null;
            }
            MultiParagraph paragraphs = layout2.getMultiParagraph();
            float lastLineTop = paragraphs.getLineTop(paragraphs.getLineCount() - 1);
            TextLayoutResult layout3 = this.layoutResult;
            int endLine;
            if (targetTop < lastLineTop) {
                if (layout3 == null) {
                    FlowUtils.throwUninitialized("layoutResult");
                    throw null;
                }
                endLine = layout3.getMultiParagraph().getLineForVerticalPosition(targetTop);
            } else {
                if (layout3 == null) {
                    FlowUtils.throwUninitialized("layoutResult");
                    throw null;
                }
                endLine = layout3.getMultiParagraph().getLineCount();
            }
            endLine--;
            // For a left-to-right paragraph this is the line end, as an exclusive bound; for a
            // right-to-left paragraph it is the line start plus one.
            return this.getRange(current, this.lineIndexAtDirection(endLine, ltrDirection) + 1);
        }
        return null;
    }

    @Override
    public final int[] preceding(int current) {
        // At offset 0 or with empty text there is nothing before, so null is returned.
        if (this.getText().length() > 0 && current > 0) {
            int pageHeight;
            try {
                SemanticsNode node = this.node;
                if (node == null) {
                    FlowUtils.throwUninitialized("node");
                    throw null;
                }
                Rect bounds = node.getBoundsInRoot();
                pageHeight = Math.round(bounds.getBottom() - bounds.getTop());
            }
            catch (IllegalStateException illegalStateException) {
                return null;
            }
            int length = this.getText().length();
            // Offsets past the end are pulled back to the text length so line lookup stays in
            // range.
            if (length <= current) {
                current = length;
            }
            TextLayoutResult layout = this.layoutResult;
            if (layout == null) {
                FlowUtils.throwUninitialized("layoutResult");
                throw null;
            }
            int currentLine = layout.getMultiParagraph().getLineForOffset(current);
            TextLayoutResult layout1 = this.layoutResult;
            if (layout1 == null) {
                FlowUtils.throwUninitialized("layoutResult");
                throw null;
            }
            float targetTop = layout1.getMultiParagraph().getLineTop(currentLine) - pageHeight;
            int startLine;
            if (targetTop > 0.0f) {
                TextLayoutResult layout2 = this.layoutResult;
                if (layout2 == null) {
                    FlowUtils.throwUninitialized("layoutResult");
                    throw null;
                }
                startLine = layout2.getMultiParagraph().getLineForVerticalPosition(targetTop);
            } else {
                startLine = 0;
            }
            // When the offset is at the very end of the text and the page spans more than one
            // line, the start moves one line down. For a left-to-right paragraph the range starts
            // at that line's start.
            return this.getRange(this.lineIndexAtDirection(current == this.getText().length() && startLine < currentLine ? startLine + 1 : startLine, rtlDirection), current);
        }
        return null;
    }

    // Start of the line when the paragraph runs against the given direction, otherwise its last index.
    public final int lineIndexAtDirection(int line, ResolvedTextDirection direction) {
        TextLayoutResult layout = this.layoutResult;
        if (layout == null) {
            FlowUtils.throwUninitialized("layoutResult");
            throw null;
        }
        // The paragraph direction is read at the line's first offset, so a mixed-direction line
        // takes the direction of the paragraph it starts in.
        int lineStart = layout.getLineStart(line);
        TextLayoutResult layout1 = this.layoutResult;
        if (layout1 == null) {
            FlowUtils.throwUninitialized("layoutResult");
            throw null;
        }
        ResolvedTextDirection paragraphDirection = layout1.getParagraphDirection(lineStart);
        TextLayoutResult layout2 = this.layoutResult;
        if (direction != paragraphDirection) {
            if (layout2 == null) {
                FlowUtils.throwUninitialized("layoutResult");
                throw null;
            }
            return layout2.getLineStart(line);
        }
        if (layout2 == null) {
            FlowUtils.throwUninitialized("layoutResult");
            throw null;
        }
        // getLineEnd with visibleEnd false includes trailing whitespace, so subtracting one gives
        // the line's last character offset.
        return layout2.getMultiParagraph().getLineEnd(line, false) - 1;
    }
}
