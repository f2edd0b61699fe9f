// JobSource's companion: the serializer of a job's source inside the persisted job list.
package unnamed;

import kotlinx.serialization.KSerializer;

public final class JobSourceCompanion {
    public final KSerializer serializer() {
        return JobSourceSerializer.INSTANCE;
    }
}
