/*
 * Holds the suspended state of a coroutine that calls client.getAccessToken. Its fields keep
 * values across suspension points. invokeSuspend stores the resumed result and sets the sign bit
 * of label. It then calls getAccessToken(false, this) again, so the call resumes from the saved
 * label.
 */
package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;
import dev.pridara.videodownloader.core.savezy.SavezyException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class SavezyUploadContinuation extends ContinuationImpl {
    public boolean isCanceled;
    public Session uploadState;
    public Mutex response;
    public String uploadId;
    public Object result;
    public int label;
    public final SavezyClient client;

    public SavezyUploadContinuation(SavezyClient savezyClient, ContinuationImpl continuation) {
        super(continuation);
        this.client = savezyClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the call as resumed so the state machine continues.
        label |= 0x80000000;
        return client.getAccessToken(false, this);
    }
}
