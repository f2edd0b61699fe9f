// material3 SheetState's suspend moves under the names DispatchSuspend calls them by.
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** partialExpand(): to the partially expanded anchor (the Java caller's tag 0). */
suspend fun SheetState.load() = partialExpand()

/** hide() (tag 1: the caller then runs its dismiss callback). */
suspend fun SheetState.reload() = hide()

/** show() */
suspend fun SheetState.update() = show()

/** expand() */
suspend fun SheetState.save() = expand()
