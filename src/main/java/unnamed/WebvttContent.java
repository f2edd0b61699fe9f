// A parsed WebVTT document: its X-TIMESTAMP-MAP offset in milliseconds (null without one) and its cues.
package unnamed;

import java.util.List;

public final class WebvttContent {
    public final Double offset;
    public final List cues;

    public WebvttContent(Double offset, List cues) {
        this.offset = offset;
        this.cues = cues;
    }
}
