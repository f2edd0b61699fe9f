package unnamed;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildAwareJob extends ChildJob {
   @Override
   public final boolean handlesChildCancellation(Throwable cause) {
      return cause instanceof ChildCancelledException ? true : this.cancelWithCause(cause);
   }

   public ChildAwareJob(JobContext context, ParentJob parent) {
      super(context, parent);
   }
}
