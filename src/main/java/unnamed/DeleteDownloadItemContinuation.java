/*
 * A Kotlin coroutine continuation for SavezyClient.deleteDownloadItem: when resumed, it records
 * the result and calls back into that suspend function with itself, so the call continues where it
 * left off.
 */
package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteDownloadItemContinuation
extends ContinuationImpl {
    public Object result;
    public int state;
    public final SavezyClient savezyHandler;

    public DeleteDownloadItemContinuation(SavezyClient savezyHandler, ContinuationImpl baseContinuation) {
        super(baseContinuation);
        this.savezyHandler = savezyHandler;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The result is stored before re-entry so the resumed function can read it from this
        // object.
        this.result = object;
        // Sign bit marks the continuation as resumed.
        this.state |= Integer.MIN_VALUE;
        return this.savezyHandler.deleteDownloadItem(null, this);
    }
}
