// Reads the format a page script names for a request ("hls", "dash", ...) as a StreamType.
package unnamed;

import java.util.Locale;

public final class StreamTypes {
    private StreamTypes() {
    }

    /** The StreamType the hint names, ignoring case and surrounding spaces, or null when it names none. */
    public static StreamType detect(String hint) {
        String name = hint.trim().toUpperCase(Locale.ROOT);
        for (StreamType type : StreamType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
