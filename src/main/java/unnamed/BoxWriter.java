// Kotlin's Function1 under the name the Java code gives it, with the write(value), apply(value) and writeTo(value) calls it makes (invoke).
package unnamed;

import kotlin.jvm.functions.Function1;

public interface BoxWriter extends Function1 {
    default Object write(Object value) {
        return invoke(value);
    }

    default Object apply(Object value) {
        return invoke(value);
    }

    default Object writeTo(Object value) {
        return invoke(value);
    }
}
