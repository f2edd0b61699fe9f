/*
 * Resolves host names through InetAddress.getAllByName and describes itself as Dns.SYSTEM. lookup
 * returns every address found, as a list. A NullPointerException raised during the lookup becomes
 * an UnknownHostException that keeps the original as its cause. newCall hands the request to the
 * current platform's system resolver instead.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import okhttp3.Dns;
import okhttp3.internal.platform.Platform;

public final class SystemDns implements Dns {
    @Override
    public final List lookup(String str) throws UnknownHostException {
        Platform platform = Platform.Companion.get();
        // getClass() only forces a null check on the platform instance; its result is unused.
        platform.getClass();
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
    public final Dns.Call newCall(Dns.Request request) {
        Platform platform = Platform.Companion.get();
        platform.getClass();
        // Hands the request on to the platform's own resolver.
        return platform.getSystemDns().newCall(request);
    }

    @Override
    public final String toString() {
        return "Dns.SYSTEM";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the UnknownHostException is thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
