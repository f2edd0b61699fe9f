// Host comparison for the support report's log filter.
package unnamed;

public final class HostUtils {
    private HostUtils() {
    }

    /** Whether host is allowedHost or one of its subdomains (cdn.example.com under example.com). */
    public static boolean matchesHost(String host, String allowedHost) {
        return host.equals(allowedHost) || host.endsWith("." + allowedHost);
    }
}
