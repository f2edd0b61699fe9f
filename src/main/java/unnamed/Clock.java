// kotlin's Function0 under the name the Java code casts its no-argument actions to; the app's own actions implement it.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0 {
}
