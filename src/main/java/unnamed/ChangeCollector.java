/*
 * Keeps a SnapshotStateList of interactions that are currently active. It adds each start
 * interaction and removes it again when the matching end or cancel arrives, using the start object
 * that the end carries. kind picks which families are tracked: 0 tracks hover, focus and press, 1
 * adds drag to those, and any other value tracks only press and drag. Interactions outside the
 * chosen families are ignored, and emit returns Unit without suspending.
 */
package unnamed;

import androidx.compose.foundation.interaction.DragInteraction;
import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.HoverInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChangeCollector implements FlowCollector {
  /** Selects which set of change types {@link #emit} handles (0, 1, or any other value). */
  public final byte kind;

  /** Collection that added changes are put into and removed ones taken out of. */
  public final SnapshotStateList target;

  /**
   * kind is fixed here, so one collector tracks the same families for its whole life.
   */
  public ChangeCollector(SnapshotStateList set, byte kind) {
    this.kind = kind;
    this.target = set;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    byte selector = this.kind;
    final Unit unit = Unit.INSTANCE;
    SnapshotStateList target = this.target;
    switch (selector) {
      // For example, a Press is added; its Release returns that same Press from getPress, so the
      // remove takes out exactly the object that was added and the list is empty again.
      case 0: {
        Interaction change = (Interaction) value;
        if (change instanceof HoverInteraction.Enter) {
          target.add(change);
        }
        else if (change instanceof HoverInteraction.Exit) {
          // Removal uses the Enter object the Exit carries, so an Exit whose Enter was never added
          // leaves the list unchanged.
          target.remove(((HoverInteraction.Exit)change).getEnter());
        }
        else if (change instanceof FocusInteraction.Focus) {
          target.add(change);
        }
        else if (change instanceof FocusInteraction.Unfocus) {
          target.remove(((FocusInteraction.Unfocus)change).getFocus());
        }
        else if (change instanceof PressInteraction.Press) {
          target.add(change);
        }
        else if (change instanceof PressInteraction.Release) {
          target.remove(((PressInteraction.Release)change).getPress());
        }
        else if (change instanceof PressInteraction.Cancel) {
          // A Cancel ends a press just as a Release does.
          target.remove(((PressInteraction.Cancel)change).getPress());
        }
        return unit;
      }
      // Same as kind 0 plus drag, where Stop and Cancel both remove the Start they carry.
      case 1: {
        Interaction change = (Interaction) value;
        if (change instanceof HoverInteraction.Enter) {
          target.add(change);
        }
        else if (change instanceof HoverInteraction.Exit) {
          target.remove(((HoverInteraction.Exit)change).getEnter());
        }
        else if (change instanceof FocusInteraction.Focus) {
          target.add(change);
        }
        else if (change instanceof FocusInteraction.Unfocus) {
          target.remove(((FocusInteraction.Unfocus)change).getFocus());
        }
        else if (change instanceof PressInteraction.Press) {
          target.add(change);
        }
        else if (change instanceof PressInteraction.Release) {
          target.remove(((PressInteraction.Release)change).getPress());
        }
        else if (change instanceof PressInteraction.Cancel) {
          target.remove(((PressInteraction.Cancel)change).getPress());
        }
        else if (change instanceof DragInteraction.Start) {
          target.add(change);
        }
        else if (change instanceof DragInteraction.Stop) {
          target.remove(((DragInteraction.Stop)change).getStart());
        }
        else if (change instanceof DragInteraction.Cancel) {
          target.remove(((DragInteraction.Cancel)change).getStart());
        }
        return unit;
      }
      // Hover and focus interactions fall through every test here and change nothing.
      default: {
        Interaction change = (Interaction) value;
        if (change instanceof PressInteraction.Press) {
          target.add(change);
        }
        else if (change instanceof PressInteraction.Release) {
          target.remove(((PressInteraction.Release)change).getPress());
        }
        else if (change instanceof PressInteraction.Cancel) {
          target.remove(((PressInteraction.Cancel)change).getPress());
        }
        else if (change instanceof DragInteraction.Start) {
          target.add(change);
        }
        else if (change instanceof DragInteraction.Stop) {
          target.remove(((DragInteraction.Stop)change).getStart());
        }
        else if (change instanceof DragInteraction.Cancel) {
          target.remove(((DragInteraction.Cancel)change).getStart());
        }
        return unit;
      }
    }
  }
}
