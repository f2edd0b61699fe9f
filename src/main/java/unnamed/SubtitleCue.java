// One subtitle cue: its text and the span it is shown, start to end in milliseconds (WebVTT parsing, MP4 subtitle tracks).
package unnamed;

import java.util.Objects;

public final class SubtitleCue {
    public final String text;
    public final long start;
    public final long end;

    public SubtitleCue(String text, long start, long end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubtitleCue)) {
            return false;
        }
        SubtitleCue cue = (SubtitleCue) other;
        return text.equals(cue.text) && start == cue.start && end == cue.end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, start, end);
    }

    @Override
    public String toString() {
        return "SubtitleCue(text=" + text + ", start=" + start + ", end=" + end + ")";
    }
}
