/*
 * Gives callers the UploadStartSerializer singleton through serializer().
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return UploadStartSerializer.INSTANCE;
    }
}
