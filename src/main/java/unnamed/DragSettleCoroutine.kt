package unnamed

// Runs the fling along the drag axis and writes the remaining value back on that axis only.
internal suspend fun DragState.settle(
    session: DragSession,
    currentOffset: CloudSyncManager,
    velocity: CloudFileEntry,
) {
    val scope = SettleScope(this, session, 2)
    val start = currentOffset.bytes
    val remaining = toFloat(
        animationSpec.animate(
            scope,
            toFloat(
                if (orientation == Orientation.Horizontal) {
                    velocity.horizontal
                } else {
                    velocity.vertical
                },
            ),
        ),
    )
    // The other axis keeps the value read before the fling started.
    currentOffset.bytes = if (orientation == Orientation.Horizontal) {
        start.copy(horizontal = remaining)
    } else {
        start.copy(vertical = remaining)
    }
}
