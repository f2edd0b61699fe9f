// Kotlin's Function0 under the name the Java code gives it, with the run() call it makes (invoke hands on to it).
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0 {
    Object run();

    @Override
    default Object invoke() {
        return run();
    }
}
