// Where a saved download lies: its folders, its name, whether the app can still write it, and the folder to open.
package unnamed;

import android.net.Uri;
import java.util.List;

public final class StorageLocation {
    /** The folders from the volume root down, e.g. [Download, Video Tracker]. */
    public final List pathParts;
    public final String displayName;
    /** The app can still write the file (it was found and is not read-only to the app). */
    public final boolean ready;
    /** The folder as a document URI to open, if known. */
    public final Uri folderUri;
    /** Saved through MediaStore, so the system downloads view shows it. */
    public final boolean inDownloads;

    public StorageLocation(List pathParts, String displayName, boolean ready, Uri folderUri, boolean inDownloads) {
        this.pathParts = pathParts;
        this.displayName = displayName;
        this.ready = ready;
        this.folderUri = folderUri;
        this.inDownloads = inDownloads;
    }
}
