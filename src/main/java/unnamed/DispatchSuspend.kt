/*
 * Wraps a SheetState as a suspend function object: invoking it with a coroutine scope calls one of
 * the sheet state's load, reload, update or save operations, chosen by the byte tag fixed at
 * construction. The scope argument is not used.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DispatchSuspend(
    private val source: SheetState,
    private val tag: Byte,
) : suspend (CoroutineScope) -> Unit {

    /** The Java callers' shape (sheet state, completion, tag); the completion is not used. */
    constructor(source: SheetState, completion: Continuation<*>?, tag: Byte) : this(source, tag)

    override suspend fun invoke(scope: CoroutineScope) {
        // Tags share operations: 1 and 3 reload, 2 and 5 update, 4 and 6 save, while 0 and any
        // value outside 0 to 6 load.
        when (tag.toInt()) {
            0 -> {
                source.load()
            }

            1 -> {
                source.reload()
            }

            2 -> {
                source.update()
            }

            3 -> {
                source.reload()
            }

            4 -> {
                source.save()
            }

            5 -> {
                source.update()
            }

            6 -> {
                source.save()
            }

            else -> {
                source.load()
            }
        }
    }
}
