// Kotlin's Function0 under the name the Java code gives it: its classes and lambdas write run(), which invoke() calls.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0<Object> {
    Object run();

    @Override
    default Object invoke() {
        return run();
    }
}
