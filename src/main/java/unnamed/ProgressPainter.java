/*
 * Acts as a draw modifier node: it paints a cached Painter at the stored size and then draws the
 * node's content on top. The painter is rebuilt through a PaintTask only when the render node's
 * timestamp, the layout direction or the alignment has changed since the last draw; otherwise the
 * cached painter is reused. reset clears those cache keys, so the next draw rebuilds the painter.
 */
package unnamed;

import java.util.Objects;

public final class ProgressPainter extends Slot implements DrawModifier, PlacementListener, Persistable {

    public long lastSize;

    public Alignment alignment;
    public Alignment lastAlignment;
    public Painter cachedPainter;
    public long lastTimestamp;
    public LayoutDirection lastDirection;
    public Painter pendingPainter;

    @Override
    public final void reset() {
        // unset value
        lastTimestamp = 9205357640488583168L;
        lastDirection = null;
        cachedPainter = null;
        lastAlignment = null;
        JobHandles.release(this);
    }

    @Override
    public final boolean isReusable() {
        return false;
    }

    @Override
    public final void draw(DrawScope scope) {
        RenderNode renderNode = scope.renderNode;
        Painter painter;

        // With the UNSET alignment no painter is used. Only a layer of lastSize is drawn, unless
        // the size is EMPTY, and then the content.
        if (alignment == FailureUtils.UNSET) {
            if (!LongEquality.isEqual(lastSize, TimeConstants.EMPTY)) {
                RenderNode.drawLayer(scope, lastSize, 0L, 0L, 0.0F, 126);
            }
            scope.drawContent();
            return;
        } else if (TimestampUtils.same(renderNode.getTimestamp(), lastTimestamp) && scope.getLayoutDirection() == lastDirection && FlowUtils.equalsNullable(lastAlignment, alignment)) {
            painter = cachedPainter;
            Objects.requireNonNull(painter);
        } else {
            // runOnce must leave the new painter in pendingPainter. It is read and cleared here,
            // and requireNonNull below fails if none was set.
            SerialUtils.runOnce(this, new PaintTask(this, scope, (byte) 9));
            painter = pendingPainter;
            pendingPainter = null;
        }

        // Storing these keys lets the next draw with the same timestamp, direction and alignment
        // reuse this painter.
        cachedPainter = painter;
        lastTimestamp = renderNode.getTimestamp();
        lastDirection = scope.getLayoutDirection();
        lastAlignment = alignment;
        Objects.requireNonNull(painter);

        if (!LongEquality.isEqual(lastSize, TimeConstants.EMPTY)) {
            SerialUtils.drawPainter(scope, painter, lastSize);
        }
        scope.drawContent();
    }

    @Override
    public final void writeTo(PreferencesEditor editor) {
        PreferenceWriter.write(editor, alignment);
    }
}
