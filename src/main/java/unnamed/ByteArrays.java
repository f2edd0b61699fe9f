// Kotlin's array helpers (kotlin.collections.ArraysKt: ByteArray joinToString, plus and copyInto with their default-argument masks, an
// array as a list or a set), under the name the Java code calls them by.
package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ByteArrays {
    private ByteArrays() {
    }

    /** ByteArray.plus: the two arrays joined. */
    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    /**
     * ByteArray.copyInto(destination, destinationOffset, startIndex, endIndex) in its $default shape: mask bit 4
     * leaves startIndex at 0, bit 8 endIndex at the source's size.
     */
    public static byte[] copyInto(byte[] source, int destinationOffset, int startIndex, byte[] destination, int endIndex, int mask) {
        return ArraysKt.copyInto(source, destination, destinationOffset, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? source.length : endIndex);
    }

    /** The bytes, each through [transform], joined by [separator]; the mask leaves prefix, postfix and limit at their defaults. */
    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }

    public static <T> Set<T> toSet(T[] items) {
        return ArraysKt.toSet(items);
    }
}
