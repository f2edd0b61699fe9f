// A parsed WebVTT document: its X-TIMESTAMP-MAP offset in milliseconds (null without one) and its cues.
package unnamed;

import java.util.List;

public final class WebvttContent {
    public final Double offset;
    public final List cues;

    /** kind: R8's kind of the merged pair class the parser builds (7); this class holds that kind alone. */
    public WebvttContent(Double offset, List cues, byte kind) {
        this.offset = offset;
        this.cues = cues;
    }
}
