// An HLS key (EXT-X-KEY / EXT-X-SESSION-KEY): method, key URL (null for data: and skd: URIs), IV and KEYFORMAT.
package unnamed;

import java.util.Locale;

public final class EncryptionKey {
    public final String method;
    public final String url;
    public final String iv;
    public final String keyFormat;

    public EncryptionKey(String method, String url, String iv, String keyFormat) {
        this.method = method;
        this.url = url;
        this.iv = iv;
        this.keyFormat = keyFormat;
    }

    /**
     * True for a key the app cannot use to decrypt: anything but plain AES-128 with a key file
     * (SAMPLE-AES, a KEYFORMAT other than "identity", or a key with no fetchable URL).
     */
    public boolean isDrm() {
        String upper = method.toUpperCase(Locale.ROOT);
        if (upper.equals("NONE")) {
            return false;
        }
        boolean identity = keyFormat == null || keyFormat.equalsIgnoreCase("identity");
        return !upper.equals("AES-128") || !identity || url == null;
    }
}
