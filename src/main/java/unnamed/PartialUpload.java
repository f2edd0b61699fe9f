package unnamed;

/** An upload that was started but not finished: the cloud upload id to resume, the percent done, and whether the user paused it. */
public final class PartialUpload {
    public final String id;
    public final int percent;
    public final boolean paused;

    public PartialUpload(String id, int percent, boolean paused) {
        this.id = id;
        this.percent = percent;
        this.paused = paused;
    }

    /** Bit 0 keeps the id (always kept), bit 1 keeps percent, bit 2 keeps paused; a clear bit takes the argument. */
    public static PartialUpload copy(PartialUpload upload, int percent, boolean paused, int mask) {
        return new PartialUpload(upload.id, (mask & 2) != 0 ? upload.percent : percent, (mask & 4) != 0 ? upload.paused : paused);
    }

    public static kotlinx.serialization.KSerializer<PartialUpload> serializer() {
        return (kotlinx.serialization.KSerializer) PartialUploadSerializer.INSTANCE;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PartialUpload)) {
            return false;
        }
        PartialUpload that = (PartialUpload) other;
        return id.equals(that.id) && percent == that.percent && paused == that.paused;
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + percent) * 31 + Boolean.hashCode(paused);
    }

    @Override
    public String toString() {
        return "PartialUpload(id=" + id + ", percent=" + percent + ", paused=" + paused + ")";
    }
}
