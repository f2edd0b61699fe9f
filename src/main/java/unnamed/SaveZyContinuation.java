/*
 * Continuation for the repository's deleteAccount suspend call: when resumed it stores the result,
 * sets label's top bit and calls deleteAccount again with itself.
 */
package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveZyContinuation extends ContinuationImpl {
    public final SavezyClient repository;

    public int label;

    public Object input;

    public SaveZyContinuation(SavezyClient repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // The top bit tells deleteAccount that this continuation is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.deleteAccount(this);
    }
}
