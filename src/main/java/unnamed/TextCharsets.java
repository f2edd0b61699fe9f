// kotlin.text.Charsets under the name the box writers read it by.
package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class TextCharsets {
    public static final Charset US_ASCII = Charsets.US_ASCII;
    public static final Charset UTF_8 = Charsets.UTF_8;

    private TextCharsets() {
    }
}
