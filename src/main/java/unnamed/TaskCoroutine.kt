package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Sets the tracker's start from [source] and [anchor], then tracks with a step and an end handler. */
internal fun trackBlock(
  tracker: Tracker,
  source: Source,
  anchor: Anchor,
  position: Long,
  listener: Listener,
): suspend (EventScope) -> Unit = { scope ->
  tracker.start = source.positionOf(anchor, position)
  tracker.track(
    StepHandler(source, tracker, listener, scope),
    EndHandler(source, tracker, anchor),
  )
}

/**
 * Measures [text] on the loader's context and, when the scaled result differs from [previous] and
 * [state] still shows the same text and metrics, stores the new size in [state].
 */
internal fun resizeBlock(
  loader: Loader,
  text: String,
  size: PackedSize,
  previous: PackedSize?,
  state: FieldState,
  metrics: Metrics,
): suspend CoroutineScope.() -> Unit = {
  val measured: PackedSize? =
    if (text.length != 0 && !size.isUnspecified) {
      val request = SizeRequest(size, null, loader, text)
      withContext(loader.context) { loader.measure(request) }
    } else {
      // For empty text or an unspecified size there is no measurement and the state is left
      // untouched.
      null
    }
  if (measured != null) {
    val packed = measured.packed
    val scaled =
      packSize(metrics.scale((packed shr 32).toInt()), metrics.scale((packed and 0xffffffffL).toInt()))
    // The result is stored only if the state still shows the measured text and the same metrics
    // instance, so a stale measurement is dropped.
    if (scaled != previous && state.snapshot().value.text == text && metrics === state.metrics) {
      state.listener.onChange(FieldState.withSize(state.snapshot().value, scaled))
      state.lastSize = scaled
    }
  }
}
