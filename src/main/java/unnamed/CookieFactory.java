package unnamed;

import kotlinx.serialization.KSerializer;

/** CloudFetchCookie's companion: hands out its serializer. */
public final class CookieFactory {
    public final KSerializer serializer() {
        return CookieSerializer.INSTANCE;
    }
}
