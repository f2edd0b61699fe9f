// UrlRedactor's replacement functions for its patterns, one per kind: 11 drops a sensitive ";name=value" path parameter, 12 rewrites a URL found in text, 13 removes an authorization or cookie value.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class ReplaceTransform implements Function1<MatchResult, CharSequence> {
    public final byte kind;

    public ReplaceTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(MatchResult match) {
        String value = match.getValue();
        switch (kind) {
            case 11:
                return UrlRedactor.isSensitiveParam(value.substring(1)) ? "" : value;
            case 12: {
                // A URL that cannot be kept keeps only its scheme.
                String sanitized = UrlRedactor.sanitizeUrl(value);
                return sanitized != null ? sanitized : StringsKt.substringBefore(value, "://", value) + "://removed";
            }
            default:
                return match.getGroupValues().get(1) + ": removed";
        }
    }
}
