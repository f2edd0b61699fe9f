package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The link in shared text opens in the browser; sentence punctuation around it is not part of it. */
public class UrlExtractorTest {
    @Test
    public void extractFindsTheFirstLinkInSharedText() {
        assertEquals("https://example.com/v/1?t=2", UrlExtractor.extract("Look (https://example.com/v/1?t=2), then http://b.org"));
        assertNull(UrlExtractor.extract("no link here"));
    }
}
