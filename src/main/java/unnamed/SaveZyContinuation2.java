package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;

public final class SaveZyContinuation2 extends BaseContinuation {
   public Object result;
   public int label;
   public Request request;
   public final SavezyClient saver;

   public SaveZyContinuation2(SavezyClient saver, BaseContinuation continuation) {
      super(continuation);
      this.saver = saver;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.saver.pollDeviceToken(null, this);
   }
}
