// kotlin.text.Regex under the name the redaction patterns are held by; each member hands on to it.
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexHelper {
    public final Pattern pattern;
    private final Regex regex;

    public RegexHelper(String pattern) {
        this.regex = new Regex(pattern);
        this.pattern = regex.toPattern();
    }

    public String replace(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }

    public String replaceWith(CharSequence input, Function1<? super MatchResult, ? extends CharSequence> transform) {
        return regex.replace(input, (Function1<MatchResult, CharSequence>) transform);
    }

    public MatchResult find(CharSequence input, int startIndex) {
        return regex.find(input, startIndex);
    }

    /** Every match in input, as Regex.findAll gives them. */
    public MatchSequence findAll(CharSequence input) {
        return new MatchSequence(regex.findAll(input, 0));
    }
}
