// The two-part string concatenation the compiler outlines (a + b), under the name the yt-dlp reader calls it by.
package unnamed;

public final class StringJoin {
    private StringJoin() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
