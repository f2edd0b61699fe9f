/*
 * Resuming this continuation stores the value, sets the sign bit of label, and calls
 * client.completeSignIn again with null arguments and this continuation.
 */
package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SavezyUploadContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SavezyClient client;

    public SavezyUploadContinuation2(SavezyClient savezyClient, ContinuationImpl contImpl) {
        super(contImpl);
        client = savezyClient;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // For example, label 1 becomes Integer.MIN_VALUE | 1, which is a negative value.
        label |= Integer.MIN_VALUE;
        return client.completeSignIn(null, null, this);
    }
}
