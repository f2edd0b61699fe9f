package unnamed;

/** A cloud file kept in the sync list: id, creation time, and when it was copied to the device (null when it is not on the device). */
public final class KeptCopy {
    public final String id;
    public final long createdAt;
    public final Long copiedAt;

    public KeptCopy(String id, long createdAt, Long copiedAt) {
        this.id = id;
        this.createdAt = createdAt;
        this.copiedAt = copiedAt;
    }
}
