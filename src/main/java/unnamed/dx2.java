// kotlin.text.Regex (RegexHelper) under its shrunk name, for the call sites that name it so.
package unnamed;

import java.util.regex.Pattern;

public final class dx2 extends RegexHelper {
    /** Regex.nativePattern */
    public final Pattern f;

    public dx2(String pattern) {
        super(pattern);
        this.f = this.pattern;
    }

    /** The pattern compiled with these java.util.regex flags (0, none, at every call site). */
    public dx2(String pattern, int flags) {
        super(Pattern.compile(pattern, flags));
        this.f = this.pattern;
    }

    /** Regex.matches(input) */
    public boolean c(CharSequence input) {
        return matches(input);
    }
}
