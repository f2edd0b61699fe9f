package unnamed;

import kotlinx.serialization.KSerializer;

/** CloudFetchTrack's companion: hands out its serializer. */
public final class CloudFetchTrackCompanion {
    public final KSerializer serializer() {
        return CloudFetchTrackSerializer.INSTANCE;
    }
}
