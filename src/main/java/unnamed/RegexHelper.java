// kotlin.text.Regex under the name the redaction patterns are held by; each member hands on to it.
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public class RegexHelper {
    public final Pattern pattern;
    private final Regex regex;

    public RegexHelper(String pattern) {
        this.regex = new Regex(pattern);
        this.pattern = regex.toPattern();
    }

    /** Regex over a compiled pattern (its constructor the stdlib publishes). */
    public RegexHelper(Pattern pattern) {
        this.regex = new Regex(pattern);
        this.pattern = pattern;
    }

    /** Regex.matchEntire: the match of the whole input, or null. */
    public MatchResult matchEntire(CharSequence input) {
        return regex.matchEntire(input);
    }

    /** Regex.matches: the whole input matches. */
    public boolean matches(CharSequence input) {
        return regex.matches(input);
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
