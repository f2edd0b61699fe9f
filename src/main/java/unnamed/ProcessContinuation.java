package unnamed;

public final class ProcessContinuation extends vc0 {
    public DragState job;
    public ww2 plan;
    public Object input;
    public int label;

    public ProcessContinuation(uc0 continuation) {
        super(continuation);
    }

    @Override
    public final Object p(Object result) {
        this.input = result;
        // Mark the call as resumed so the state machine continues.
        label |= Integer.MIN_VALUE;
        // Re-enters measureDelay with this continuation, whose label now has its top bit set.
        return ChannelUtils.measureDelay(null, 0L, this);
    }
}
