// The sign-in's shared random source (HashUtils.random) and Android's Uri.encode under the names the TV sign-in calls them by.
package unnamed;

import android.net.Uri;
import java.security.SecureRandom;

public final class CodeEncoder {
    public static final SecureRandom RANDOM = HashUtils.random;

    private CodeEncoder() {
    }

    public static String encode(String text) {
        return Uri.encode(text);
    }
}
