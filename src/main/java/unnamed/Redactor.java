// UrlRedactor under the name the support report calls it by; each member hands on to it.
package unnamed;

public final class Redactor {
    private Redactor() {
    }

    public static String redactUrl(String url) {
        return UrlRedactor.sanitizeUrl(url);
    }

    public static String redact(String text) {
        return UrlRedactor.redactSecrets(text);
    }

    public static ParsedUrl parseUrl(String url) {
        return UrlRedactor.parseUrl(url);
    }

    public static String normalizeHost(String host) {
        return UrlRedactor.normalizeHost(host);
    }
}
