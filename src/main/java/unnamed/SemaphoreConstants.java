package unnamed;

/**
 * These values are read from system properties once, when the class loads. Later changes have no
 * effect.
 */
public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = MiscUtils.systemPropInt(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final NamedMarker PERMIT = new NamedMarker("PERMIT", (byte) 2);
    public static final NamedMarker TAKEN = new NamedMarker("TAKEN", (byte) 2);
    public static final NamedMarker BROKEN = new NamedMarker("BROKEN", (byte) 2);
    public static final NamedMarker CANCELLED = new NamedMarker("CANCELLED", (byte) 2);
    public static final int SEGMENT_SIZE = MiscUtils.systemPropInt(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
