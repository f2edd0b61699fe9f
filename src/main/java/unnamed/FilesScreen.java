// The downloads list's log (the first commit's list screen was FilesScreen; DownloadsSection hosts its cards now).
package unnamed;

import java.util.Collections;

public final class FilesScreen {
    /** Entries about the list's actions, tagged "files". */
    public static final Logger2 logger = new Logger2(Collections.emptyMap(), "files");

    private FilesScreen() {
    }
}
