// A URL split by UrlRedactor.parseUrl: lowercased scheme and host, the rest of the authority (":8080"), path and raw query.
package unnamed;

public final class ParsedUrl {
    public final String scheme;
    public final String host;
    public final String portPart;
    public final String path;
    public final String query;

    public ParsedUrl(String scheme, String host, String portPart, String path, String query) {
        this.scheme = scheme;
        this.host = host;
        this.portPart = portPart;
        this.path = path;
        this.query = query;
    }

    /** The URL without userinfo, query and fragment. */
    public final String withoutQuery() {
        return scheme + "://" + host + portPart + path;
    }

    /** The URL as a report may show it: its query without sensitive parameters (UrlRedactor.sanitizeUrl). */
    public final String format() {
        return UrlRedactor.sanitizeUrl(withoutQuery() + "?" + query);
    }
}
