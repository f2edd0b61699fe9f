package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

/** Node that runs its {@link ErrorDialogAction} when released. */
public final class TeardownNode extends Modifier.Node {
  public Function0 resource;

  @Override
  public final void onDetach() {
    // Throws NullPointerException if resource was never set.
    this.resource.invoke();
  }
}
