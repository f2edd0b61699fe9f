// Kotlin's ByteArray.joinToString with its default-argument mask (kotlin.collections.ArraysKt), under the name the Java code calls it by.
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ByteArrays {
    private ByteArrays() {
    }

    /** The bytes, each through [transform], joined by [separator]; the mask leaves prefix, postfix and limit at their defaults. */
    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
