package unnamed;

/** A recorded local copy of a cloud file: when it was copied, the cloud file id, and whether its file is still present. */
public final class MissingCopy {
    public final long copiedAt;
    public final String id;
    public final boolean notMissing;

    public MissingCopy(long copiedAt, String id, boolean notMissing) {
        this.copiedAt = copiedAt;
        this.id = id;
        this.notMissing = notMissing;
    }
}
