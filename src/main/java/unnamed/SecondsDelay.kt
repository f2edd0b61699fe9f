package unnamed

import kotlinx.coroutines.delay

/** Delays for the given number of whole seconds. */
val secondsDelay: suspend (Long) -> Unit = { seconds -> delay(seconds * 1_000) }
