package unnamed;

public final class SerializerCompanion {
    /**
     * Always returns the shared UploadStartSerializer instance.
     */
    public final ValueSerializer serializer() {
        return UploadStartSerializer.INSTANCE;
    }
}
