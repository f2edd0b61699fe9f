/*
 * Checks UrlRedactor on fixed inputs: sanitizeUrl for a single URL and redactSecrets for free text
 * that mixes URLs, headers and bearer tokens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** URLs in support logs lose userinfo, secret parameters and auth values. */
public class UrlRedactorTest {
    @Test
    public void sanitizeUrlDropsUserinfoSecretParamsAndFragment() {
        // The host is also lowercased, the path parameter jsessionid is dropped, and a semicolon
        // between query parameters comes back as an ampersand.
        assertEquals("https://example.com/watch/x?a=2&b=3",
                UrlRedactor.sanitizeUrl("https://user:pw@Example.COM/watch;jsessionid=abc/x?token=1&a=2;b=3&Sig=z#t=5"));
        // A content URI yields null rather than a cleaned string.
        assertNull(UrlRedactor.sanitizeUrl("content://media/external/video/1"));
    }

    @Test
    public void redactSecretsRewritesUrlsHeadersAndBearerTokens() {
        assertEquals("open https://cdn.example.com/v.m3u8?q=1 then ftp://removed",
                UrlRedactor.redactSecrets("open https://cdn.example.com/v.m3u8?q=1&key=abc then ftp://me:pw@host/f"));
        // The whole header value, both cookies included, becomes removed.
        assertEquals("Cookie: removed", UrlRedactor.redactSecrets("Cookie: sid=123; uid=9"));
        // Lowercase bearer comes back capitalized, with the token replaced.
        assertEquals("sent Bearer removed", UrlRedactor.redactSecrets("sent bearer abc.DEF-123"));
    }
}
