/*
 * Resumption state for HttpFetcher.fetchBytes: invokeSuspend records the result, flags label's
 * sign bit and calls fetchBytes again with this object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final HttpFetcher pipeline;

   public FetchContinuation(HttpFetcher fetcher, ContinuationImpl continuation) {
      super(continuation);
      this.pipeline = fetcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.pipeline.fetchBytes(null, null, this);
   }
}
