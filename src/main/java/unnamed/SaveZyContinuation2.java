/*
 * Resumption state for SavezyClient.pollDeviceToken, keeping the request across suspension.
 * invokeSuspend stores the result, sets label's sign bit and calls pollDeviceToken again.
 */
package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveZyContinuation2 extends ContinuationImpl {
   public Object result;
   public int label;
   public Request request;
   public final SavezyClient saver;

   public SaveZyContinuation2(SavezyClient saver, ContinuationImpl continuation) {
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
