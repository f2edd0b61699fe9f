package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;
import dev.pridara.videodownloader.core.savezy.SavezyException;

/**
 * Keeps the call's locals and label across suspension so the upload flow can resume where it
 * stopped.
 */
public final class SavezyUploadContinuation extends vc0 {
    public boolean isCanceled;
    public af2 uploadState;
    public sa2 response;
    public String uploadId;
    public Object result;
    public int label;
    public final SavezyClient client;

    public SavezyUploadContinuation(SavezyClient savezyClient, vc0 continuation) {
        super(continuation);
        this.client = savezyClient;
    }

    @Override
    public final Object p(Object result) throws SavezyException.Http, SavezyException.InvalidResponse, SavezyException.NotSignedIn {
        this.result = result;
        // Mark the call as resumed so the state machine continues.
        label |= 0x80000000;
        // Re-enters getAccessToken with this continuation, whose label now has its top bit set.
        return client.getAccessToken(false, this);
    }
}
