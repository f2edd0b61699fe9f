// Splits the storage paths Android hands back (MediaStore relative paths, document ids) into folder names.
package unnamed;

import java.util.ArrayList;

public final class StoragePaths {
    private StoragePaths() {
    }

    /** "Download/Video Tracker/" gives [Download, Video Tracker]; empty parts are dropped. */
    public static ArrayList<String> splitRelativePath(String relativePath) {
        ArrayList<String> segments = new ArrayList<>();
        for (String part : relativePath.split("/")) {
            if (!part.trim().isEmpty()) {
                segments.add(part.trim());
            }
        }
        return segments;
    }

    /**
     * The folders of a document's id, e.g. "primary:Movies/Clips/clip.mp4" gives [Movies, Clips]; null when the id
     * has no "volume:path" form.
     */
    public static ArrayList<String> parseDocumentIdPath(String documentId) {
        int colon = documentId.indexOf(':');
        if (colon < 0) {
            return null;
        }
        ArrayList<String> segments = splitRelativePath(documentId.substring(colon + 1));
        if (!segments.isEmpty()) {
            segments.remove(segments.size() - 1);
        }
        return segments;
    }
}
