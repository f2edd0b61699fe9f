// The name the page scan and the yt-dlp JSON reader call two helper classes by (one class in the
// shrunk build): MediaFormatUtils' manifest and URL helpers (inherited) and YtDlpUtils' JSON fields.
package unnamed;

import java.util.List;

import kotlinx.serialization.json.JsonObject;

public abstract class ManifestUtils extends MediaFormatUtils {
    public static final List defaults = YtDlpUtils.supportedSites;

    public static String getString(JsonObject json, String key) {
        return YtDlpUtils.getStringValue(json, key);
    }

    public static Integer getInt(JsonObject json, String key) {
        return YtDlpUtils.getIntValue(json, key);
    }

    public static Double getDouble(JsonObject json, String key) {
        return YtDlpUtils.getDoubleValue(json, key);
    }
}
