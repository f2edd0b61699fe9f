// Finds the link in shared or pasted text (e.g. "Look at this https://example.com/v/1 !").
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlExtractor {
    private static final Pattern URL = Pattern.compile("https?://[^\\s<>\"]+", Pattern.CASE_INSENSITIVE);

    private UrlExtractor() {
    }

    /** The first http(s) link in the text without the punctuation that ends a sentence around it, or null. */
    public static String extract(String text) {
        Matcher matcher = URL.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String url = matcher.group();
        while (!url.isEmpty() && ".,;:!?)]}'»…".indexOf(url.charAt(url.length() - 1)) >= 0) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
