// kotlin's Function0 under the name the Java code casts its no-argument actions to; the app's own actions implement it
// (invoke), and the first commit's classes that write their body as run() hand invoke on to it.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0 {
    default Object run() {
        return invoke();
    }
}
