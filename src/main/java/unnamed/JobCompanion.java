// Job's companion: the serializer of the persisted job list entries.
package unnamed;

import kotlinx.serialization.KSerializer;

public final class JobCompanion {
    public final KSerializer serializer() {
        return JobSerializer.INSTANCE;
    }
}
