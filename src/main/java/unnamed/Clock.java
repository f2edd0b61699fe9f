// Kotlin's Function0 under the name the Java code gives it, with the run() call it makes. An implementer writes
// run() (the first commit's classes) or invoke(); each of the two hands on to the other.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0<Object> {
    default Object run() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return run();
    }
}
