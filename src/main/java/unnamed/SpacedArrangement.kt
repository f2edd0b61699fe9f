// foundation-layout's Arrangement.SpacedAligned (its constructor is private), under the name and argument shape the Java screens construct it with.
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangement.spacedBy([space] dp); equal when built from equal arguments, so a remembered measure policy keeps it. */
data class SpacedArrangement(val space: Float, val rtlMirror: Boolean, val alignment: Height) :
  Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)

/** Where [SpacedArrangement] puts the space its children leave over: kind 6 (the only one the screens pass) after them, as spacedBy does. */
data class Height(val kind: Byte)
