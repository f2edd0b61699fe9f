package unnamed;

/** State of one cloud file in the queue of copies to the device. */
public enum ItemsState {
    QUEUED,
    RUNNING,
    DONE,
    FAILED
}
