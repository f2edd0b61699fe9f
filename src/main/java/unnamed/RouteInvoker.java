/*
 * Compose entry point that receives a Composer and an int. For mode 0 it calls
 * CurveFactory.ShowScreen, and for any other mode CurveFactory.ShowOverlay, with the stored state,
 * scope and flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RouteInvoker implements Function2 {
  /**
   * Selects the composable to call: 0 calls {@code CurveFactory.ShowScreen},
   * any other value {@code CurveFactory.ShowOverlay}.
   */
  public final byte mode;

  public final AccountState state;

  public final Clock scope;

  public final int flags;

  public RouteInvoker(AccountState state, Clock scope, int flags, byte mode) {
    this.mode = mode;
    this.state = state;
    this.scope = scope;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object consumer, Object unused) {
    byte selector = this.mode;
    final Unit unit = Unit.INSTANCE;
    int flags = this.flags;

    // The second argument must be an Integer; its value is unboxed and then ignored.
    Composer composer = (Composer) consumer;
    ((Integer) unused).intValue();

    switch (selector) {
      case 0:
        // Bit 0 is set before updateChangedFlags; stored flags of 6 are passed as 7.
        CurveFactory.ShowScreen(this.state, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return unit;
      case 1:
        CurveFactory.ShowOverlay(this.state, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return unit;
      default:
        CurveFactory.ShowOverlay(this.state, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return unit;
    }
  }
}
