/*
 * A scope coroutine that treats a ChildCancelledException from a child as already handled and
 * returns true without cancelling itself, while any other cause cancels this scope.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildAwareJob extends ScopeCoroutine {
   @Override
   public final boolean childCancelled(Throwable cause) {
      return cause instanceof ChildCancelledException ? true : this.cancelImpl$kotlinx_coroutines_core(cause);
   }

   public ChildAwareJob(CoroutineContext context, Continuation parent) {
      super(context, parent);
   }
}
