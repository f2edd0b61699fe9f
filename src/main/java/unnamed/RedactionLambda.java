// The functions the support report's host filter (VideoSourceLoader kind 0) walks a log line with, one per kind:
// 14 parses a URL match (null when it does not parse), 6 tells a null apart, 15 keeps web (http, https) URLs,
// 16 takes a URL's host, 17 takes a match's text, 5 hands a sequence on as it is and 4 iterates it.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;

public final class RedactionLambda implements Function1<Object, Object> {
    public final byte kind;

    public RedactionLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 4:
                return ((Sequence) value).iterator();
            case 5:
                return value;
            case 6:
                return value == null;
            case 14:
                return UrlRedactor.parseUrl(((MatchResult) value).getValue());
            case 15: {
                String scheme = ((ParsedUrl) value).scheme;
                return scheme.equals("http") || scheme.equals("https");
            }
            case 16:
                return ((ParsedUrl) value).host;
            default:
                return ((MatchResult) value).getValue();
        }
    }
}
