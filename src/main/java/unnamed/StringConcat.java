// The string concatenations the compiler outlines (a + b, a + b + c + d), under the name the Java code calls them by.
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
