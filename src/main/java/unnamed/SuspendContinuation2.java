package unnamed;

public final class SuspendContinuation2 extends vc0 {
    public Object result;
    public int label;
    public final CloudUploader owner;

    public SuspendContinuation2(CloudUploader cloudUploader, vc0 continuation) {
        super(continuation);
        this.owner = cloudUploader;
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // Mark the call as resumed so the state machine continues.
        label |= Integer.MIN_VALUE;
        // Resumes by calling fetchAccount again with this continuation, which carries the saved
        // label and result.
        return owner.fetchAccount(this);
    }
}
