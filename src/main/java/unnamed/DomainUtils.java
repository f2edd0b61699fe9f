// Host names a cookie for a page may be stored under: the page's host and each parent domain.
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DomainUtils {
    private DomainUtils() {
    }

    /** For "https://m.example.com/x": m.example.com, example.com. Empty for a null or unparsable url. */
    public static List<String> hostVariants(String url) {
        List<String> hosts = new ArrayList<>();
        String host;
        try {
            host = url != null ? new URI(url).getHost() : null;
        } catch (Exception e) {
            host = null;
        }
        if (host == null) {
            return hosts;
        }
        host = host.toLowerCase(Locale.ROOT);
        while (host.indexOf('.') > 0) {
            hosts.add(host);
            host = host.substring(host.indexOf('.') + 1);
        }
        return hosts;
    }
}
