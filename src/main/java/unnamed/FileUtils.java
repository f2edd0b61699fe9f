package unnamed;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Kotlin's file helpers (kotlin.io), under the name the Java code calls them by. */
public final class FileUtils {
    private FileUtils() {
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    /** The file's text, or null when it can't be read. */
    public static String readTextOrNull(File file) {
        try {
            return readText(file);
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies [source] over [target] (kotlin.io's File.copyTo with overwrite). */
    public static File copy(File source, File target) {
        return FilesKt.copyTo(source, target, true, 8192);
    }

    /** True for a WebM file (by its extension), which is remuxed into WebM rather than MP4. */
    public static boolean isWebm(File file) {
        return FilesKt.getExtension(file).equalsIgnoreCase("webm");
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
