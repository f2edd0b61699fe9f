package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class SystemDns implements Dns {
    @Override
    public final List lookup(String str) throws UnknownHostException {
        Platform platform = LoggedNativeBase.instance;
        // getClass throws NullPointerException if the platform instance is null.
        LoggedNativeBase.instance.getClass();
        try {
            InetAddress[] inetAddressArrAllByName = InetAddress.getAllByName(str);
            return ByteArrays.asList(inetAddressArrAllByName);
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + str);
            unknownHostException.initCause(e);
            throw sneakyThrow(unknownHostException);
        }
    }

    @Override
    public final RouteLookup resolve(RouteRequest request) {
        Platform platform = LoggedNativeBase.instance;
        LoggedNativeBase.instance.getClass();
        NoopEventListener listener = NoopEventListener.INSTANCE;
        // Always returns an empty route list, whatever the request.
        return new RouteLookup(Lists.EMPTY, listener, request);
    }

    @Override
    public final String toString() {
        return "Dns.SYSTEM";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
