package unnamed;

public final class FetchContinuation extends BaseContinuation {
   public Object result;
   public int label;
   public final HttpFetcher pipeline;

   public FetchContinuation(HttpFetcher fetcher, BaseContinuation continuation) {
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
