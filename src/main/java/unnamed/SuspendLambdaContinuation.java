package unnamed;

/**
 * Holds the result and label needed to resume the suspended call on l4.
 */
public final class SuspendLambdaContinuation extends vc0 {
    public Object result;
    public int label;
    public final l4 owner;

    public SuspendLambdaContinuation(l4 owner, uc0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // Mark the call as resumed so the state machine continues.
        label |= Integer.MIN_VALUE;
        return owner.h(null, this);
    }
}
