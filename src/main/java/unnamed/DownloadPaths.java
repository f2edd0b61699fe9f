// Where a saved download lies, told as text: the folder link's answer when no app shows the folder (ActionRunner kind 4).
package unnamed;

import android.os.Environment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DownloadPaths {
    /** The shared folders downloads are saved to (the save-location setting's Downloads and Movies). */
    public static final Set<String> knownFolders = new HashSet<>(Arrays.asList(Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MOVIES));

    private DownloadPaths() {
    }

    /** The file's path from the volume root, e.g. "Download/Video Tracker/clip.mp4". */
    public static String describe(String displayName, List pathParts) {
        List<String> parts = new ArrayList<>();
        for (Object part : pathParts) {
            parts.add(String.valueOf(part));
        }
        parts.add(displayName);
        return String.join("/", parts);
    }
}
